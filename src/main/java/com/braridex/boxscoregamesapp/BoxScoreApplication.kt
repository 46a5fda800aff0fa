/*
 * Sets up process-wide state in onCreate: it publishes itself as instance, builds api from an
 * ApiClient, plants a CrashlyticsTree in Timber and starts OneSignal with a NotificationRouter for
 * opened notifications.
 */
package com.braridex.boxscoregamesapp

import android.app.Application

import com.braridex.boxscoregamesapp.networking.ApiClient
import com.braridex.boxscoregamesapp.networking.BoxScoreApi
import com.braridex.boxscoregamesapp.notifications.NotificationRouter
import com.braridex.boxscoregamesapp.utils.CrashlyticsTree
import com.onesignal.OneSignal
import timber.log.Timber

/**
 * The app's singleton: it holds the one BoxScoreApi that every screen calls.
 */
class BoxScoreApplication : Application() {

    lateinit var api: BoxScoreApi
        private set

    override fun onCreate() {
        super.onCreate()
        // Set first; reading instance or api before onCreate has run throws, as both are lateinit.
        instance = this
        api = ApiClient(this).api
        Timber.plant(CrashlyticsTree(this))
        OneSignal.startInit(this).setNotificationOpenedHandler(NotificationRouter(this)).init()
    }

    companion object {
        @JvmStatic
        lateinit var instance: BoxScoreApplication
            private set
    }
}
