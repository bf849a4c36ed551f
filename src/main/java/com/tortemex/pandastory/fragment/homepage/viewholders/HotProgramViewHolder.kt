/*
 * Holds one row of the hot program list, which has header, program and footer rows;
 * HotProgramDecoration also reads the view type constants defined here. create maps each type to a
 * layout, and the adapter calls bind for program rows and bindHeader for the header. bind fills in
 * the name, description, logo and an episode-count label, and sends clicks, together with the
 * row's image, to a ProgramClickListener.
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

class HotProgramViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        const val TYPE_HEADER = 0
        const val TYPE_ITEM = 1
        const val TYPE_FOOTER = 2

        fun create(parent: ViewGroup, type: Int): HotProgramViewHolder {
            // The header reuses the best-program header layout; any type other than header or
            // footer inflates a program row.
            val layoutId: Int = when (type) {
                TYPE_HEADER -> R.layout.layout_best_program_header
                TYPE_FOOTER -> R.layout.layout_hot_program_footer
                else -> {
                    R.layout.layout_hot_program_item
                }
            }
            val view = LayoutInflater.from(parent.context)
                .inflate(layoutId, parent, false)
            return HotProgramViewHolder(view)
        }
    }

    private fun onItemClick(programProcessor: ProgramClickListener, program: Program,
                            image: RoundedImageView, view: View) {
        programProcessor.onProgramClick(program, image)
    }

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
            // Cancelling first stops a load started for an earlier program on this recycled view
            // from replacing the default image.
            Picasso.with(image.context).cancelRequest(image)
            image.setImageResource(R.mipmap.story_banner_default_bg)
        }
        val updateView = itemView.findViewById<TextView>(R.id.program_update)
        // The label wraps program.count in fixed Chinese text, so a count of 12 gives "更新至12集".
        updateView.text = "更新至" + program.count + "集"
        itemView.setOnClickListener {
            onItemClick(programProcessor, program, image, it)
        }
    }

    fun bindHeader(headerString: String) {
        val headerView = itemView.findViewById<TextView>(R.id.header)
        headerView.text = headerString
    }
}
