/*
 * Carries one program's id, details, logo and name; list diffing compares only id, logo and name.
 */
package com.tortemex.pandastory.category.data

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class CategoryProgram(
    val id: String?,
    val programDetails: String?,
    val programLogo: String?,
    val programName: String?
) :
    Parcelable
