package com.tortemex.pandastory.program.adapter

import androidx.recyclerview.widget.DiffUtil
import com.tortemex.pandastory.model.DemandAudio

/**
 * This diff callback informs the PagingDataAdapter how to compute list differences when new
 * paged data arrives, and we use it for creating RecyclerView items as the data is paged in.
 */
class DemandAudioDiffCallback : DiffUtil.ItemCallback<DemandAudio>() {

    /**
     * Entries count as the same item only when id, title and square image all match.
     */
    override fun areItemsTheSame(oldItem: DemandAudio, newItem: DemandAudio): Boolean =
        oldItem.id == newItem.id && oldItem.title == newItem.title && oldItem.img370_370 == newItem.img370_370

    /**
     * Same rule as areItemsTheSame, so matching items never get a partial rebind.
     */
    override fun areContentsTheSame(oldItem: DemandAudio, newItem: DemandAudio): Boolean =
        areItemsTheSame(oldItem,newItem)

}
