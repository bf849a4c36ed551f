/*
 * Binds one program row of a category list by giving its data-binding layout the program to
 * display and the listener that receives the row's clicks, leaving the layout to render both.
 */
package com.tortemex.pandastory.category.viewholders

import androidx.recyclerview.widget.RecyclerView
import com.tortemex.pandastory.category.ProgramClickListener
import com.tortemex.pandastory.category.data.CategoryProgram
import com.tortemex.pandastory.databinding.LayoutItemProgramInCategoryBinding

class CategoryProgramViewHolder(private val binding: LayoutItemProgramInCategoryBinding): RecyclerView.ViewHolder(binding.root) {

    /**
     * 绑定节目信息和监听
     */
    fun bind(categoryProgram: CategoryProgram, clickListener: ProgramClickListener) {
        binding.program = categoryProgram
        binding.listener = clickListener
    }

}
