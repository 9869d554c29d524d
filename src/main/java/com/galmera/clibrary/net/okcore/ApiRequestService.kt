/*
 * Holds one instance of each connector, shared through the lazily built INSTANCES, along with the
 * application context that every request is built with. appContext must be set before the first
 * request, because reading a lateinit property that was never set throws
 * UninitializedPropertyAccessException.
 */
package com.galmera.clibrary.net.okcore

import android.annotation.SuppressLint
import android.content.Context
import com.galmera.clibrary.model.connector.CashConnector
import com.galmera.clibrary.model.connector.HomeVideoConnector
import com.galmera.clibrary.model.connector.RewardedConnector
import com.galmera.clibrary.model.connector.TaskConnector
import com.galmera.clibrary.model.connector.UserConnector

/**
 * The connectors to the app's API.
 */
class ApiRequestService {
    /**
     * The connectors are built once with the service, so every caller of INSTANCES shares the same
     * ones.
     */
    val cashConnector = CashConnector()
    val homeVideoConnector = HomeVideoConnector()
    val rewardedConnector = RewardedConnector()
    val taskConnector = TaskConnector()
    val userConnector = UserConnector()

    companion object {
        // INSTANCES is created on first access, and lazy's default synchronized mode gives racing
        // threads one instance.
        val INSTANCES by lazy { ApiRequestService() }

        /** The application context the requests go out with; the start sets it. */
        @SuppressLint("StaticFieldLeak")
        @JvmStatic
        lateinit var appContext: Context
    }
}
