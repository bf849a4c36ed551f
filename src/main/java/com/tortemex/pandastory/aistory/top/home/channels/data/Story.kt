/*
 * Holds one story's fields; isLike and likes are its only mutable fields, and likesInString
 * returns likes as text.
 */
package com.tortemex.pandastory.aistory.top.home.channels.data

class Story(val audio: String, val cover: String, val ctime: Long, val headImgBig: String, val id: Int, var isLike: Int, var likes: Int, val nickname: String,
                val status: Int, val thumbnail: String, val title: String, val userId: String, val is_public : Int,val styleId :Int , val stylename :String?) {

  fun likesInString() = likes.toString()
}
