/*
 * Callback that program rows use to report which Program was clicked, together with its
 * RoundedImageView.
 */
package com.tortemex.pandastory.fragment.homepage.adapter

import com.tortemex.pandastory.fragment.homepage.data.Program
import com.tortemex.pandastory.view.RoundedImageView

interface ProgramClickListener {
    fun onProgramClick(program: Program, image: RoundedImageView)
}
