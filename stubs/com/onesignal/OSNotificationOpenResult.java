// Stand-in for OneSignal's OSNotificationOpenResult (push service, not served): the notification a
// user opened.
package com.onesignal;

public class OSNotificationOpenResult {
    public OSNotification notification;
}
