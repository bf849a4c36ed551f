/*
 * Switches a TextView between bold and normal style, passing a null typeface family to
 * setTypeface.
 */
package com.tortemex.pandastory.category

import android.graphics.Typeface
import android.widget.TextView

fun TextView.setBold(bold : Boolean){
    if(bold){
        setTypeface(null, Typeface.BOLD)
    }else{
        setTypeface(null, Typeface.NORMAL)
    }
}
