/*
 * Pairs the token and userId that GlobalGetUserInfoViewModel sends as query parameters.
 */
package com.tortemex.pandastory.aistory.account

class UserToken(
    val token: String, val userId: String
)
