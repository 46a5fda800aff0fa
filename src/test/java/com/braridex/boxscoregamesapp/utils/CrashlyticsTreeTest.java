package com.braridex.boxscoregamesapp.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.braridex.boxscoregamesapp.BoxScoreApplication;
import com.braridex.boxscoregamesapp.TestUsers;

import java.io.IOException;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLog.LogItem;

import timber.log.Timber;

/** What Timber hears reaches the crash reporter (the stand-in writes it to the log) from warnings up. */
@RunWith(RobolectricTestRunner.class)
public class CrashlyticsTreeTest {

    @Test
    public void theAppsTreeNamesTheUserAndReportsWarningsAndErrorsButNotDebugLines() throws IOException {
        String uuid = TestUsers.signIn("Casey");
        // Robolectric keeps the trees that earlier tests' apps planted: start the app again on none
        Timber.uprootAll();
        ShadowLog.clear();
        BoxScoreApplication.getInstance().onCreate();

        Timber.d("a debug line");
        Timber.w("a warning");
        IllegalStateException error = new IllegalStateException("an error");
        Timber.e(error, "it failed");

        List<LogItem> reports = ShadowLog.getLogsForTag("Crashlytics");
        assertEquals(4, reports.size());
        assertEquals("user identifier: " + uuid, reports.get(0).msg);
        assertEquals("user name: Casey", reports.get(1).msg);
        assertEquals("a warning", reports.get(2).throwable.getMessage());
        assertSame(error, reports.get(3).throwable);
    }
}
