/*
 * Gives the channel adapters a common holder type whose bind does nothing unless a subclass
 * overrides it.
 */
package com.tortemex.pandastory.aistory.top.home.channels.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tortemex.pandastory.aistory.top.home.channels.data.ResultItem

open class ResultItemBaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    open fun bind(resultItem: ResultItem, position: Int) {}
}
