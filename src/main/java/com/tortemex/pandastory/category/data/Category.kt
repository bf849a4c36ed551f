/*
 * Holds one category's id and node name as a parcelable value.
 */
package com.tortemex.pandastory.category.data

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class Category(
    val id: String?,
    val nodeName: String?
) : Parcelable
