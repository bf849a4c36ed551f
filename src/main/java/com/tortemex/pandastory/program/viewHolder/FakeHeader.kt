/*
 * A DemandAudio that marks the header row and carries a live count.
 */
package com.tortemex.pandastory.program.viewHolder

import androidx.lifecycle.MutableLiveData
import com.tortemex.pandastory.model.DemandAudio

class FakeHeader(val count:MutableLiveData<Int>) : DemandAudio()
