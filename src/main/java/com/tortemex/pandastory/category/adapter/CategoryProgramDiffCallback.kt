/*
 * Diff rules for paged program rows: both the identity and content checks compare id, logo and
 * name, and neither looks at programDetails.
 */
package com.tortemex.pandastory.category.adapter

import androidx.recyclerview.widget.DiffUtil
import com.tortemex.pandastory.category.data.CategoryProgram

class CategoryProgramDiffCallback : DiffUtil.ItemCallback<CategoryProgram>() {

    override fun areItemsTheSame(oldItem: CategoryProgram, newItem: CategoryProgram): Boolean {
        return oldItem.id == newItem.id &&
                oldItem.programLogo == newItem.programLogo &&
                oldItem.programName == newItem.programName
    }

    /**
     * Reuses the identity check, so an item whose only change is programDetails counts as
     * unchanged and its row is not rebound.
     */
    override fun areContentsTheSame(
        oldItem: CategoryProgram,
        newItem: CategoryProgram
    ): Boolean = areItemsTheSame(oldItem, newItem)
}
