/*
 * Opens push notifications through OneSignal's open handler under Robolectric and checks which
 * activity the app starts and which extras it carries. Each case hands a JSON payload, or none, to
 * handleNotificationOpen. It then takes the next started activity from the application's shadow. A
 * third test checks that the manifest declares one notification extender service.
 */
package com.braridex.boxscoregamesapp.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.braridex.boxscoregamesapp.activities.MainActivity;
import com.braridex.boxscoregamesapp.activities.statsgame.triplethreat.TTGameBoardActivity;
import com.braridex.boxscoregamesapp.activities.statsgame.triplethreat.TripleThreatActivity;
import com.onesignal.OneSignal;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The user taps a push notification: the router that the app gave OneSignal picks the screen. */
@RunWith(RobolectricTestRunner.class)
public class NotificationRouterTest {

    /**
     * The extra key the game board reads its id from, taken from the activity's companion object,
     * so the assertions use the same key the router writes.
     */
    private static final String gameIdKey = TTGameBoardActivity.Companion.getGameIdKey();

    /** Opens a notification carrying this data (null: none); returns the activity the app starts. */
    private static Intent open(String data) throws JSONException {
        OneSignal.handleNotificationOpen(data == null ? null : new JSONObject(data));
        // getNextStartedActivity removes the intent it returns, so two opens in one test each see
        // their own start.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aTripleThreatNotificationOpensItsGameBoardOrWithoutAGameTheTripleThreatScreen() throws JSONException {
        Intent board = open("{\"gametype\":\"GAME_TYPE_TRIPLE_THREAT\",\"td_game_id\":\"9\"}");
        assertEquals(TTGameBoardActivity.class.getName(), board.getComponent().getClassName());
        assertEquals("9", board.getStringExtra(gameIdKey));

        // A blank game id counts as no game: the router falls back to the Triple Threat screen and
        // adds no id extra.
        Intent home = open("{\"gametype\":\"GAME_TYPE_TRIPLE_THREAT\",\"td_game_id\":\" \"}");
        assertEquals(TripleThreatActivity.class.getName(), home.getComponent().getClassName());
        assertFalse(home.hasExtra(gameIdKey));
    }

    @Test
    public void anyOtherNotificationOrOneWithoutDataOpensTheMainScreen() throws JSONException {
        // The game type must match exactly: the lowercase spelling is treated as any other type,
        // and null sends no payload at all; both land on the main screen.
        for (String data : new String[] {"{\"gametype\":\"game_type_triple_threat\",\"td_game_id\":\"9\"}", null}) {
            Intent main = open(data);
            assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
            assertFalse(main.hasExtra(gameIdKey));
        }
    }

    @Test
    public void oneSignalFindsTheExtenderThatLetsArrivingNotificationsShow() {
        // Finds the services declared for the extender action; none or more than one fails the
        // count below.
        List<ResolveInfo> extenders = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentServices(new Intent("com.onesignal.NotificationExtender"), 0);
        assertEquals(1, extenders.size());
        assertEquals(BaseNotificationExtender.class.getName(), extenders.get(0).serviceInfo.name);
        // Processing returns false for null data, which leaves the arriving notification to be
        // shown.
        assertFalse(new BaseNotificationExtender().onNotificationProcessing(null));
    }
}
