/*
 * Program is a paging list item that can be parcelled by hand. Each nullable Int is written as a
 * presence flag, 0 when null and 1 followed by the value. The four strings follow in declaration
 * order. createFromParcel must read in exactly the same sequence, or every later field shifts.
 */
package com.tortemex.pandastory.fragment.homepage.data

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import items.ListItem

@SuppressLint("ParcelCreator")
data class Program(
    val count:Int?,
    override val id:Int?,
    val listenNumShow:String?,
    val programLogo:String?,
    val programName:String?,
    val specialDesc:String?
):ListItem()
    ,Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // For example, count = 5 and id = null write 1, 5, 0, then the strings.
        if (count == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(count)
        }
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(id)
        }
        dest.writeString(listenNumShow)
        dest.writeString(programLogo)
        dest.writeString(programName)
        dest.writeString(specialDesc)
    }
    /**
     * The named companion serves as the Parcelable.Creator. newArray returns an array filled with
     * nulls.
     */
    companion object CREATOR:Parcelable.Creator<Program?> {
        override fun createFromParcel(source: Parcel): Program {
            return Program(
                if (source.readInt() == 0) null else source.readInt(),
                if (source.readInt() == 0) null else source.readInt(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString()
            )

        }

        override fun newArray(size: Int): Array<Program?> {
            return arrayOfNulls(size)
        }
    }
}
