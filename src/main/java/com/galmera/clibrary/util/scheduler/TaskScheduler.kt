/*
 * Posts blocks to the main thread's looper and gives each one the Android id, read at the moment
 * the block runs.
 */
package com.galmera.clibrary.util.scheduler

import android.os.Handler
import android.os.Looper
import com.galmera.clibrary.net.okcore.ApiRequestService
import com.mdid.iidentifier.utils.BiDevice

/**
 * Runs a block on the main thread with the device id.
 */
class TaskScheduler {
    private val handler = Handler(Looper.getMainLooper())

    fun schedule(block: (String) -> Unit) {
        // appContext is read inside the posted block, so it only has to be set by the time the
        // block runs.
        handler.post { block(BiDevice.getAndroidId(ApiRequestService.appContext)) }
    }

    companion object {
        @JvmField
        val instance = TaskScheduler()
    }
}
