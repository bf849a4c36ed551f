/*
 * Builds and binds the rows of a program's audio list, with one base class covering three view
 * types. create inflates the plain header or footer layout into the base class, and any other type
 * into a data-bound item wrapped in AudioSimpleViewHolder. bindHeader fills the header through
 * view lookups and a Picasso load. Base bind does nothing, so only the subclass draws audio rows.
 */
package com.tortemex.pandastory.program.viewHolder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.tortemex.pandastory.R
import com.tortemex.pandastory.databinding.LayoutItemAudioInProgramBinding
import com.tortemex.pandastory.model.DemandAudio
import com.tortemex.pandastory.program.OnDemandAudioClickListener
import com.squareup.picasso.Picasso

open class AudioListViewHolder (itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bindHeader(count: String,title: String,imgUrl:String) {
        itemView.findViewById<TextView>(R.id.count).text = count
        itemView.findViewById<TextView>(R.id.program_title).text = title
        val logoView = itemView.findViewById<ImageView>(R.id.program_logo)
        val picasso: Picasso = Picasso.with(logoView.context)
        // fit() scales the image to the view's measured size and waits for layout if the view is
        // not yet measured.
        picasso.load(imgUrl).fit().into(logoView)
    }

    /**
     * The adapter calls this only for audio rows, which create always builds as
     * AudioSimpleViewHolder.
     */
    open fun bind(demandAudio: DemandAudio, position:Int, demandAudioClickListener: OnDemandAudioClickListener,
                  highlighted:Boolean = false
    ){}

    companion object {
        /**
         * These values must match what the adapter's getItemViewType returns, because create
         * switches on them.
         */
        const val TYPE_HEADER = 0
        const val TYPE_ITEM = 1
        const val TYPE_FOOTER = 2
        fun create(parent: ViewGroup, type: Int): AudioListViewHolder {
            return when(type){
                TYPE_FOOTER-> {
                    val view = LayoutInflater.from(parent.context)
                        .inflate(
                            R.layout.layout_audio_list_in_program_footer,
                            parent,
                            false
                        )
                    AudioListViewHolder(view)
                }
                TYPE_HEADER->{
                    val view = LayoutInflater.from(parent.context)
                        .inflate(
                            R.layout.layout_audio_list_in_program_header,
                            parent,
                            false
                        )
                    AudioListViewHolder(view)
                }
                else->{
                    // Unknown types also land here, so every type besides header and footer gets
                    // an item row.
                    val binding = DataBindingUtil.inflate<LayoutItemAudioInProgramBinding>(
                        LayoutInflater.from(parent.context),
                        R.layout.layout_item_audio_in_program, parent, false
                    )
                    AudioSimpleViewHolder(binding)
                }

            }

        }
    }

}
