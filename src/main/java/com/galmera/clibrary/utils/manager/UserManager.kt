/*
 * Keeps the user returned by RxInit's init in a volatile field. getUserInfo returns null until the
 * first success.
 */
package com.galmera.clibrary.utils.manager

import com.galmera.clibrary.model.entity.UserInfo
import com.galmera.clibrary.net.okcore.ApiRequestService
import com.rp.una.RxError
import com.rp.una.RxInit
import com.rp.una.RxModelCallback

/**
 * The logged-in user: RxInit's login model.
 */
object UserManager {
    @Volatile
    private var userInfo: UserInfo? = null

    fun getUserInfo(): UserInfo? = userInfo

    /** Logs in again and keeps the user it answers. */
    fun refreshUserInfo() {
        // Each call sends a new init. Only a success replaces the stored user.
        RxInit.with(ApiRequestService.appContext).init(object : RxModelCallback<UserInfo> {
            override fun success(model: UserInfo) {
                userInfo = model
            }

            // A failure keeps the earlier user, or null if none has been stored yet.
            override fun failed(error: RxError) {
            }
        }, UserInfo::class.java)
    }
}
