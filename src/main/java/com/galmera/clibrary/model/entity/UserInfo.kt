package com.galmera.clibrary.model.entity

/**
 * The logged-in user, as the login answers it.
 */
data class UserInfo(val openid: String? = null, val token: String? = null)
