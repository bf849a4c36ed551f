/*
 * An empty DemandAudio that marks the footer row for the adapter.
 */
package com.tortemex.pandastory.program.viewHolder

import com.tortemex.pandastory.model.DemandAudio

class FakeFooter() : DemandAudio()
