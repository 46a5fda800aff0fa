package com.braridex.boxscoregamesapp

import android.app.Application

import com.braridex.boxscoregamesapp.networking.ApiClient
import com.braridex.boxscoregamesapp.networking.BoxScoreApi

/**
 * The app's singleton: it holds the one BoxScoreApi that every screen calls.
 */
class BoxScoreApplication : Application() {

    lateinit var api: BoxScoreApi
        private set

    override fun onCreate() {
        super.onCreate()
        instance = this
        api = ApiClient(this).api
    }

    companion object {
        @JvmStatic
        lateinit var instance: BoxScoreApplication
            private set
    }
}
