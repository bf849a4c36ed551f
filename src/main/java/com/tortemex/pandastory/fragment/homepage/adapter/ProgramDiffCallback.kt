package com.tortemex.pandastory.fragment.homepage.adapter

import androidx.recyclerview.widget.DiffUtil
import items.ListItem

/**
 * Rows of the same kind with the same id are the same item; a Program's content compares by its
 * data-class fields, the marker objects by identity.
 */
fun programDiffCallback() = object : DiffUtil.ItemCallback<ListItem>() {
    override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem): Boolean =
        oldItem.javaClass == newItem.javaClass && oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem): Boolean = oldItem == newItem
}
