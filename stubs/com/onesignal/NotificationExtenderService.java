// Stand-in for OneSignal's NotificationExtenderService (push service, not served): the app's service
// that sees each arriving notification, here an intent with the additional data as JSON text.
package com.onesignal;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class NotificationExtenderService extends IntentService {
    public static final String EXTRA_ADDITIONAL_DATA = "com.onesignal.additionalData";

    public NotificationExtenderService() {
        super("NotificationExtenderService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        OSNotificationReceivedResult result = new OSNotificationReceivedResult();
        result.payload = new OSNotificationPayload();
        String json = intent == null ? null : intent.getStringExtra(EXTRA_ADDITIONAL_DATA);
        try {
            result.payload.additionalData = json == null ? null : new JSONObject(json);
        } catch (JSONException e) {
            Log.w("OneSignal", "notification data is not JSON: " + json, e);
        }
        // true: the app has shown or handled it; this stand-in shows no notifications either way
        onNotificationProcessing(result);
    }

    /** Returns true when the app has dealt with the notification itself. */
    protected abstract boolean onNotificationProcessing(OSNotificationReceivedResult receivedResult);
}
