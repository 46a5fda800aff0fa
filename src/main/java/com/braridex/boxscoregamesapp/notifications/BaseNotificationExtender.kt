package com.braridex.boxscoregamesapp.notifications

import com.onesignal.k
import com.onesignal.t

class BaseNotificationExtender : k() {

    /**
     * Returns false for every notification, including null.
     */
    override fun a(notification: t?): Boolean {
        return false
    }
}
