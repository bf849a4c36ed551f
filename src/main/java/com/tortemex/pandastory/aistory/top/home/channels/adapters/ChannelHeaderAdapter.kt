/*
 * Supplies exactly one row, which shows the title given at construction through a data-binding
 * layout.
 */
package com.tortemex.pandastory.aistory.top.home.channels.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tortemex.pandastory.databinding.LayoutItemHeaderBinding

class ChannelHeaderAdapter(private val title: String) :
    RecyclerView.Adapter<ChannelHeaderAdapter.HeaderBaseViewHolder>() {

    override fun onBindViewHolder(holder: HeaderBaseViewHolder, position: Int) {
        holder.bindTitle(title)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeaderBaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = LayoutItemHeaderBinding.inflate(inflater, parent, false)
        return HeaderBaseViewHolder(binding)
    }

    /**
     * A fixed count of one means the header always takes exactly one position in a combined list.
     */
    override fun getItemCount(): Int = 1

    override fun getItemViewType(position: Int): Int = headerViewType

    /**
     * ChannelGridSpacingItemDecoration recognises headers by this holder type, so renaming it or
     * reusing it elsewhere changes their spacing.
     */
    inner class HeaderBaseViewHolder(private val binding: LayoutItemHeaderBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bindTitle(title: String) {
            binding.setTitle(title)
        }
    }
}
