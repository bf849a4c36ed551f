/*
 * Bottom sheet offering cancel and report: report notifies the optional listener with action 0 and
 * then dismisses, while cancel only dismisses. The listener is read at click time, so it can be
 * set any time before a tap.
 */
package com.tortemex.pandastory.util.bottomdialog

import android.content.Context
import android.os.Bundle
import android.widget.TextView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tortemex.pandastory.R

class MoreBottomDialog(context: Context) : BottomSheetDialog(context) {
    var listener: MoreActionListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no parent passed, the root view's layout params are not resolved against a
        // container.
        val contentView =
            this.layoutInflater.inflate(R.layout.layout_more_bottom_dialog, null)
        contentView.findViewById<TextView>(R.id.cancel)!!.setOnClickListener {
            this.dismiss()
        }
        contentView.findViewById<TextView>(R.id.report)!!.setOnClickListener {
            // With no listener set, report just closes the sheet.
            listener?.onAction(0)
            this.dismiss()
        }
        setContentView(contentView)
    }

    interface MoreActionListener {
        fun onAction(action: Int)
    }
}
