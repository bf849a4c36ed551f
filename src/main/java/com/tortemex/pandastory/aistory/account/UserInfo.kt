/*
 * Holds a user profile and makes it Parcelable by writing its eleven fields to a Parcel and
 * reading them back through the Parcel constructor, which CREATOR calls.
 */
package com.tortemex.pandastory.aistory.account

import android.os.Parcel
import android.os.Parcelable

class UserInfo() : Parcelable {
    var birthDay: String? = null
    var birthMonth: String? = null
    var birthYear: String? = null
    var headImgBig: String? = null
    var merit: String? = null
    var mobile: String? = null
    var nickname: String? = null
    var sex = 0
    var userId: String? = null
    var token: String? = null
    var currency = 0

    /**
     * Reads must follow exactly the order writeToParcel uses: seven strings, sex, userId, token,
     * then currency; adding or moving a field means changing both methods.
     */
    constructor(parcel: Parcel) : this() {
        birthDay = parcel.readString()
        birthMonth = parcel.readString()
        birthYear = parcel.readString()
        headImgBig = parcel.readString()
        merit = parcel.readString()
        mobile = parcel.readString()
        nickname = parcel.readString()
        sex = parcel.readInt()
        userId = parcel.readString()
        token = parcel.readString()
        currency = parcel.readInt()
    }


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(birthDay)
        parcel.writeString(birthMonth)
        parcel.writeString(birthYear)
        parcel.writeString(headImgBig)
        parcel.writeString(merit)
        parcel.writeString(mobile)
        parcel.writeString(nickname)
        parcel.writeInt(sex)
        parcel.writeString(userId)
        parcel.writeString(token)
        parcel.writeInt(currency)
    }

    /**
     * Zero because no field carries a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserInfo> {
        override fun createFromParcel(parcel: Parcel): UserInfo {
            return UserInfo(parcel)
        }

        /**
         * Lets the platform allocate arrays when unparcelling lists of users; every slot starts
         * null.
         */
        override fun newArray(size: Int): Array<UserInfo?> {
            return arrayOfNulls(size)
        }
    }
}
