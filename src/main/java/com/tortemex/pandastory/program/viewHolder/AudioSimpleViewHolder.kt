/*
 * Draws one audio row by giving its data, click handler, index and highlight flag to the generated
 * binding, which updates the views.
 */
package com.tortemex.pandastory.program.viewHolder

import com.tortemex.pandastory.databinding.LayoutItemAudioInProgramBinding
import com.tortemex.pandastory.model.DemandAudio
import com.tortemex.pandastory.program.OnDemandAudioClickListener

class AudioSimpleViewHolder(private val binding: LayoutItemAudioInProgramBinding) :
    AudioListViewHolder(binding.root) {

    override fun bind(demandAudio: DemandAudio, position:Int, demandAudioClickListener: OnDemandAudioClickListener,
    highlighted:Boolean){
        binding.demandAudio = demandAudio
        binding.clickHandler = demandAudioClickListener
        binding.position = position
        // The displayed number is one-based, so index 0 shows as 1.
        binding.extraText = (position + 1).toString()
        binding.highlighted = highlighted
    }

}
