/*
 * Small Intent helpers for sharing plain text and for starting an activity by class.
 */
package com.braridex.boxscoregamesapp.utils

import android.app.Activity
import android.content.Context
import android.content.Intent

fun Context.shareText(message: String) {
    val intent = Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        putExtra(Intent.EXTRA_TEXT, message)
    }

    // Without an app that can handle the send action, the call does nothing instead of throwing
    // ActivityNotFoundException.
    if (intent.resolveActivity(packageManager) != null) {
        startActivity(intent)
    }
}

fun Activity.startActivityOfClass(activityClass: Class<*>) {
    this.startActivity(Intent(this, activityClass))
}
