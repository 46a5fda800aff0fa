// Stand-in for OneSignal's OSNotificationReceivedResult (push service, not served): a notification
// as it arrives.
package com.onesignal;

public class OSNotificationReceivedResult {
    public OSNotificationPayload payload;
}
