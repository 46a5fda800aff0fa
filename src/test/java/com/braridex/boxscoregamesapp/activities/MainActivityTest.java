/*
 * Checks the lobby and the drawer of MainActivity for a user who is signed in. tap and choose
 * click a view or a drawer item and then take the next intent that Robolectric recorded on the
 * activity. name reduces that intent to a screen's simple name, or, for another app, to its action
 * and data. Neither helper settles the Phone, so the started screens are only read from the record
 * and the lobby stays on top for the whole test.
 */
package com.braridex.boxscoregamesapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;

import com.braridex.boxscoregamesapp.Phone;
import com.braridex.boxscoregamesapp.R;
import com.braridex.boxscoregamesapp.TestUsers;
import com.braridex.boxscoregamesapp.fragments.WebViewFragment;
import com.braridex.boxscoregamesapp.utils.PreferenceStore;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherWithOnboardingDoneShowsTheLobbyAndTheDrawerWithTheStoredUserName() throws IOException {
        // signIn stores the user and marks onboarding done, so launch goes straight to the lobby.
        TestUsers.signIn("Casey");

        Activity main = Phone.launch();
        // The drawer is closed, so its texts have no visible rect and do not appear in the screen
        // text.
        assertEquals(String.join("\n", MainActivity.class.getName(),
                "Camera", "Game code", "Prizes", "triple threat", "endzone", "Player photo"), Phone.screen());

        // the home button opens the drawer, whose header names the user
        shadowOf(main).clickMenuItem(android.R.id.home);
        // A second of frames lets the drawer finish sliding in, so its header and items count as
        // visible.
        Phone.frames(1000);
        assertTrue(Phone.screen().contains("\nCasey\nPrizes\nHelp center\n"));
        assertTrue(Phone.screen().endsWith("\nVersion 1.6.5 (16502)"));
    }

    @Test
    public void lobbyTilesAndTheCameraItemStartTheirScreens() throws IOException {
        TestUsers.signIn("Casey");
        Activity main = Phone.launch();

        assertEquals("EnterGameCodeActivity", tap(main, R.id.game_codeButton));
        assertEquals("PrizeHubActivity", tap(main, R.id.prizeButton));
        assertEquals("AgeGateActivity", tap(main, R.id.triple_threatRelativeLayout));
        assertEquals("EndzoneActivity", tap(main, R.id.chevron_endzone));
        assertEquals("CameraActivity", tap(main, R.id.cameraRelativeLayout));
        shadowOf(main).clickMenuItem(R.id.action_lobby_camera);
        // The action bar's camera item leads to the same screen as the camera tile.
        assertEquals("CameraActivity", name(shadowOf(main).getNextStartedActivity()));

        // once the age is confirmed, Triple Threat opens without the gate
        PreferenceStore.INSTANCE.putBoolean(main, PreferenceStore.INSTANCE.getUserConfirmedAgeKey(), true);
        assertEquals("TripleThreatActivity", tap(main, R.id.triple_threatRelativeLayout));
    }

    @Test
    public void drawerItemsStartTheirScreensWithTheirExtrasAndTheDrawerCloses() throws IOException {
        TestUsers.signIn("Casey");
        Activity main = Phone.launch();

        assertEquals("PrizeHubActivity", choose(main, R.id.nav_prizes));
        // Each expected string is the target followed by the URL, title and subject extras, in
        // that order, for those that are present.
        assertEquals("WebViewActivity http://127.0.0.1:18731/faq Help center", choose(main, R.id.nav_help_center));
        assertEquals("FriendsActivity", choose(main, R.id.nav_friends));
        assertEquals("android.intent.action.VIEW market://details?id=com.braridex.boxscoregamesapp", choose(main, R.id.nav_feedback));
        assertEquals("WebViewActivity http://127.0.0.1:18731/about About", choose(main, R.id.nav_about));
        assertEquals("android.intent.action.SENDTO mailto:support@example.com Box Score Games support", choose(main, R.id.nav_contact));
        assertEquals("WebViewActivity http://127.0.0.1:18731/terms Terms", choose(main, R.id.nav_terms));

        // without a store app, feedback opens the store's web page
        shadowOf(main.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.braridex.boxscoregamesapp"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(web, browser);
        assertEquals("android.intent.action.VIEW " + web.getData(), choose(main, R.id.nav_feedback));
    }

    /** Taps a lobby view; returns the simple name of the screen it starts. */
    private static String tap(Activity main, int id) {
        main.findViewById(id).performClick();
        return name(shadowOf(main).getNextStartedActivity());
    }

    /** The simple name of the screen an intent starts, or for another app its action and data. */
    private static String name(Intent intent) {
        // The greedy pattern removes everything up to the last dot, so a full class name such as
        // ...activities.PrizeHubActivity becomes PrizeHubActivity. For an intent without a
        // component, the result is the action, the scheme, a colon and the scheme-specific part.
        return intent.getComponent() != null ? intent.getComponent().getClassName().replaceAll(".*\\.", "")
                : intent.getAction() + " " + intent.getScheme() + ":" + intent.getData().getSchemeSpecificPart();
    }

    /** Opens the drawer and picks an item; returns where it leads (screen or action and data) with the extras. */
    private static String choose(Activity main, int item) {
        DrawerLayout drawer = main.findViewById(R.id.navDrawerLayout);
        shadowOf(main).clickMenuItem(android.R.id.home);
        Phone.frames(1000);
        // The drawer is checked as open before the item is chosen, so the check that it is closed
        // afterwards shows the item closed it.
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        ((NavigationView) main.findViewById(R.id.navigationView)).getMenu().performIdentifierAction(item, 0);
        Phone.frames(1000);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        Intent started = shadowOf(main).getNextStartedActivity();
        StringBuilder out = new StringBuilder(name(started));
        // An extra that is missing adds nothing, so a screen started without extras gives just its
        // name.
        for (String extra : new String[] {WebViewFragment.Companion.getEXTRA_URL(), WebViewFragment.Companion.getEXTRA_TITLE(), Intent.EXTRA_SUBJECT}) {
            if (started.hasExtra(extra)) {
                out.append(' ').append(started.getStringExtra(extra));
            }
        }
        return out.toString();
    }
}
