/*
 * Holds one row of a program list. create inflates either a header row or a program row by view
 * type, and the adapter then calls bindHeader or bind to match. bind writes the name, special
 * description and logo, and sends clicks, together with the row's image, to a
 * ProgramClickListener.
 */
package com.tortemex.pandastory.fragment.homepage.viewholders

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tortemex.pandastory.R
import com.tortemex.pandastory.fragment.homepage.adapter.ProgramClickListener
import com.tortemex.pandastory.fragment.homepage.data.Program
import com.tortemex.pandastory.view.RoundedImageView
import com.squareup.picasso.Picasso

class BestProgramViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        const val TYPE_HEADER = 0
        const val TYPE_ITEM = 1

        /**
         * Only TYPE_HEADER picks the header layout; any other value, not just TYPE_ITEM, yields a
         * program row.
         */
        fun create(parent: ViewGroup, type: Int): BestProgramViewHolder {
            return if (type == TYPE_HEADER) {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_best_program_header, parent, false)
                BestProgramViewHolder(view)
            } else {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_best_program_item, parent, false)
                BestProgramViewHolder(view)
            }
        }
    }

    private fun onItemClick(programProcessor: ProgramClickListener, program: Program,
                            image: RoundedImageView, view: View) {
        programProcessor.onProgramClick(program, image)
    }

    /**
     * Views are looked up on every bind rather than cached. Each lookup must succeed because its
     * result is used as non-null, so call this only on program rows.
     */
    fun bind(program: Program, programProcessor: ProgramClickListener) {
        val titleView = itemView.findViewById<TextView>(R.id.program_title)
        val descriptionView = itemView.findViewById<TextView>(R.id.program_description)
        val image = itemView.findViewById<RoundedImageView>(R.id.program_icon)
        titleView.text = program.programName
        descriptionView.text = program.specialDesc
        if (!TextUtils.isEmpty(program.programLogo)) {
            Picasso.with(image.context)
                .load(program.programLogo)
                .placeholder(R.mipmap.story_banner_default_bg)
                .into(image)
        } else {
            // With no logo, any pending load on this recycled image is cancelled first, so an
            // earlier program's logo cannot arrive after the default image is set.
            Picasso.with(image.context).cancelRequest(image)
            image.setImageResource(R.mipmap.story_banner_default_bg)
        }
        itemView.setOnClickListener {
            onItemClick(programProcessor, program, image, it)
        }
    }

    fun bindHeader(headerString: String) {
        val headerView = itemView.findViewById<TextView>(R.id.header)
        headerView.text = headerString
    }
}
