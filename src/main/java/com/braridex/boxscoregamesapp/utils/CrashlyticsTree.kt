/*
 * A Timber tree that reports warnings and errors to Crashlytics as non-fatal exceptions. At
 * construction it attaches the stored user id and name to reports.
 */
package com.braridex.boxscoregamesapp.utils

import android.util.Log
import com.braridex.boxscoregamesapp.BoxScoreApplication
import com.crashlytics.android.Crashlytics
import timber.log.Timber

class CrashlyticsTree(private val app: BoxScoreApplication) : Timber.Tree() {

    init {
        // The identity is read once, when the tree is built, and is an empty string if none has
        // been stored.
        Crashlytics.setUserIdentifier(PreferenceStore.getUserUuid(app))
        Crashlytics.setUserName(PreferenceStore.getUserName(app))
    }

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // Only warnings and more severe entries are reported
        when (priority) {
            Log.VERBOSE, Log.DEBUG, Log.INFO -> return
        }
        if (t == null) {
            // The message is wrapped in a new Exception, so the report's stack trace points here
            // and the tag is dropped.
            Crashlytics.logException(Exception(message))
        } else {
            Crashlytics.logException(t)
        }
    }
}
