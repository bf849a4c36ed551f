/*
 * ProgramBanner is a parcelable banner entry holding five nullable strings. They are written and
 * read in declaration order, and a null string comes back as null.
 */
package com.tortemex.pandastory.fragment.homepage.data

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class ProgramBanner(
    val img640_640:String?,
    val programId:String?,
    val programLogo:String?,
    val programName:String?,
    val sourceType:String?,
) :Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // This order must match the reads in createFromParcel; swapping two writes silently swaps
        // those fields after unparcelling.
        dest.writeString(img640_640)
        dest.writeString(programId)
        dest.writeString(programLogo)
        dest.writeString(programName)
        dest.writeString(sourceType)
    }
    companion object CREATOR:Parcelable.Creator<ProgramBanner?> {
        override fun createFromParcel(source: Parcel): ProgramBanner {
            // The arguments are evaluated left to right, so each readString fills the field
            // written in the same position.
            return ProgramBanner(
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString()
            )
        }

        override fun newArray(size: Int): Array<ProgramBanner?> {
            return arrayOfNulls(size)
        }
    }
}
