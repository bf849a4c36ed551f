/*
 * Callback contract that passes a tapped on-demand audio item and its list position.
 */
package com.tortemex.pandastory.program

import com.tortemex.pandastory.model.DemandAudio

interface OnDemandAudioClickListener {
    fun onDemandAudioClick(demandAudio: DemandAudio, position: Int)
}
