/*
 * Feeds paged program items into list rows. Each row is inflated from the program layout through
 * data binding, then bound to one program and the shared click listener. Incoming pages are diffed
 * with CategoryProgramDiffCallback.
 */
package com.tortemex.pandastory.category.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.paging.PagingDataAdapter
import com.tortemex.pandastory.R
import com.tortemex.pandastory.category.ProgramClickListener
import com.tortemex.pandastory.category.data.CategoryProgram
import com.tortemex.pandastory.category.viewholders.CategoryProgramViewHolder
import com.tortemex.pandastory.databinding.LayoutItemProgramInCategoryBinding

class CategoryProgramListAdapter(
    private val clickListener: ProgramClickListener
) : PagingDataAdapter<CategoryProgram, CategoryProgramViewHolder>(CategoryProgramDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryProgramViewHolder {
        // attachToParent is false because the RecyclerView attaches the row view itself; the cast
        // narrows the generic binding to this layout's binding class.
        return CategoryProgramViewHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.layout_item_program_in_category,
                parent,
                false
            ) as LayoutItemProgramInCategoryBinding
        )
    }

    override fun onBindViewHolder(holder: CategoryProgramViewHolder, position: Int) {
        // getItem gives null for a position whose page is not loaded yet, and such a row is left
        // unbound.
        getItem(position)?.let { categoryProgram ->
            holder.bind(categoryProgram, clickListener)
        }
    }
}
