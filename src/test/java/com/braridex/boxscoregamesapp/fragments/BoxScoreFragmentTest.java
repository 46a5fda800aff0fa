/*
 * Signs in a test user, launches the app, and checks the log that ShadowLog captured under the
 * FirebaseAnalytics tag for a "screen LobbyFragment" entry, so the first screen is reported by its
 * class name.
 */
package com.braridex.boxscoregamesapp.fragments;

import static org.junit.Assert.assertTrue;

import com.braridex.boxscoregamesapp.Phone;
import com.braridex.boxscoregamesapp.TestUsers;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BoxScoreFragmentTest {

    @Test
    public void theLobbyIsReportedToAnalyticsByItsClassName() throws IOException {
        TestUsers.signIn("Casey");
        Phone.launch();
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .anyMatch(item -> item.msg.equals("screen LobbyFragment")));
    }
}
