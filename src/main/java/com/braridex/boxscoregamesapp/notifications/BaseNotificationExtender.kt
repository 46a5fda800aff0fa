/*
 * Returning false from the processing hook leaves each notification untouched, so OneSignal
 * displays it as usual.
 */
package com.braridex.boxscoregamesapp.notifications

import com.onesignal.NotificationExtenderService
import com.onesignal.OSNotificationReceivedResult

class BaseNotificationExtender : NotificationExtenderService() {

    override fun onNotificationProcessing(notification: OSNotificationReceivedResult?): Boolean {
        return false
    }
}
