/*
 * Callback for a click on one program; CategoryFragment implements it.
 */
package com.tortemex.pandastory.category

import com.tortemex.pandastory.category.data.CategoryProgram

interface ProgramClickListener {

    fun onProgramClick(categoryProgram : CategoryProgram)

}
