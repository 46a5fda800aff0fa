/*
 * Drives the Triple Threat home as a user does, through the Phone helper that launches the app,
 * settles it and reads its screen as text. A small phone size is set in the config, and the
 * geocoder is replaced so any location gets the same address. Location tests grant permissions,
 * switch on the GPS provider and feed fixes six minutes apart, then wait with settleUntil for the
 * venue name or the location prompt. Other tests cover the live and history lists and opening a
 * game's board or results, the empty texts and tips, the survey, and creating a game at a venue.
 */
package com.braridex.boxscoregamesapp.activities.statsgame.triplethreat;

import static com.braridex.boxscoregamesapp.Phone.settleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.braridex.boxscoregamesapp.BoxScoreApplication;
import com.braridex.boxscoregamesapp.Phone;
import com.braridex.boxscoregamesapp.R;
import com.braridex.boxscoregamesapp.TestUsers;
import com.braridex.boxscoregamesapp.activities.base.BoxScoreActivity;
import com.braridex.boxscoregamesapp.activities.statsgame.CreateGameActivity;
import com.braridex.boxscoregamesapp.activities.statsgame.GameOverActivity;
import com.braridex.boxscoregamesapp.networking.BoxScoreApi;
import com.braridex.boxscoregamesapp.utils.PreferenceStore;

import gameserver.GameServer;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSystemClock;

/** The Triple Threat home, on a phone tall enough to show its games pager. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp", shadows = TripleThreatActivityTest.PhoneGeocoder.class)
public class TripleThreatActivityTest {

    /** The phone's geocoder backend: one address for any location (venues go by the coordinates). */
    @Implements(Geocoder.class)
    public static class PhoneGeocoder {
        /**
         * Geocoder.isPresent returns true, so code that checks for a geocoder backend finds one.
         */
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        /**
         * Ignores the coordinates and result count and returns a single US address with a locality
         * and admin area.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.US);
            address.setLocality("Seattle");
            address.setAdminArea("Washington");
            return Collections.singletonList(address);
        }
    }

    /** The phone's location provider is on and the app may use it. */
    private static LocationManager locationOn() {
        Application app = RuntimeEnvironment.getApplication();
        // Permissions are granted before the provider is enabled and before any screen asks for
        // them.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        return manager;
    }

    /** The phone reports a new location, minutes after the last one. */
    private static void moveTo(LocationManager manager, double latitude, double longitude) {
        // Each fix carries the advanced wall clock and elapsed realtime, so each fix is six
        // minutes newer than the last in both clocks.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(6));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(manager).simulateLocation(location);
    }

    /** With the age confirmed, opens Triple Threat from the lobby; waits for the lists. */
    private static Activity openHome() throws Exception {
        // Sets the age confirmation first, so opening Triple Threat from the lobby lands on its
        // home, as the next assert checks.
        PreferenceStore.INSTANCE.putBoolean(RuntimeEnvironment.getApplication(), PreferenceStore.INSTANCE.getUserConfirmedAgeKey(), true);
        Phone.launch().findViewById(R.id.triple_threatRelativeLayout).performClick();
        Activity home = Phone.settle();
        assertEquals(TripleThreatActivity.class, home.getClass());
        // Both pager pages need an adapter, since tests read either list.
        settleUntil(() -> page(home, 1).getAdapter() != null && page(home, 0).getAdapter() != null);
        return home;
    }

    private static RecyclerView page(Activity home, int tab) {
        ViewPager pager = home.findViewById(R.id.gamesViewPager);
        // Uses the pager child index as the tab index; each page holds its own list under the same
        // view id.
        return pager.getChildAt(tab).findViewById(R.id.live_gamesRecyclerView);
    }

    private static void showTab(Activity home, int tab) {
        ((TabLayout) home.findViewById(R.id.gamesTabLayout)).getTabAt(tab).select();
        // Phone.frames lets the tab change play out before the screen is read.
        Phone.frames(500);
    }

    @Test
    public void listsTheLiveAndPastGamesAndOpensTheBoardAndTheResults() throws Exception {
        String me = TestUsers.signIn("Casey");
        BoxScoreApi api = BoxScoreApplication.getInstance().getApi();
        String live = api.createTTGame(me, "Friday", "101", "yes").execute().body().getTdGameId();
        String past = api.createTTGame(me, "Solo", "102", "no").execute().body().getTdGameId();
        // With a large step count, fetching the solo game's board once runs it to its end, so it
        // lists under history while the friends game stays live.
        GameServer.stepsPerPoll = 100;
        api.getTTGameBoard(me, past).execute();

        Activity home = openHome();
        // The screen text lists both tabs, then the live game by its teams and start time.
        assertTrue(Phone.screen().contains("\nLIVE\nhistory\nHarbor Hawks vs Canyon Coyotes\nSat 7:00 PM\n"));
        page(home, 0).getChildAt(0).performClick();
        Intent board = Phone.settle().getIntent();
        assertEquals(TTGameBoardActivity.class, Phone.top().getClass());
        assertEquals(live, board.getStringExtra(TTGameBoardActivity.Companion.getGameIdKey()));
        // The default of true makes the check fail if the in-venue extra is missing, not only if
        // it is true.
        assertFalse(board.getBooleanExtra(TTGameBoardActivity.Companion.getInVenueKey(), true));
        // Closing the board returns to the home for the history tab check.
        Phone.top().finish();

        Phone.settle();
        showTab(home, 1);
        // The history tab lists the finished game by its teams.
        assertTrue(Phone.screen().contains("\nhistory\nLakeside Lynx vs Summit Bears\n"));
        page(home, 1).getChildAt(0).performClick();
        Activity results = Phone.settle();
        assertEquals(GameOverActivity.class, results.getClass());
        // A past game opens the results screen with its game id.
        assertEquals(past, results.getIntent().getStringExtra(GameOverActivity.Companion.getExtraGameIdKey()));
    }

    @Test
    public void withoutGamesShowsTheEmptyTextsAndTheTips() throws Exception {
        TestUsers.signIn("Casey");
        Activity home = openHome();
        assertTrue(Phone.screen().contains("\nLIVE\nhistory\nNo live games.\n"));
        showTab(home, 1);
        assertTrue(Phone.screen().contains("\nLIVE\nhistory\nNo results yet.\n"));

        shadowOf(home).clickMenuItem(R.id.action_tips);
        Phone.settle();
        // The tips dialog ends the screen text: title, description and its button.
        assertTrue(Phone.screen().endsWith("\nTriple Threat tips\n" + home.getString(R.string.tt_lobby_dialog_description) + "\nGot it"));
    }

    @Test
    public void aFinishedSurveyIsStoredAndItsButtonGoes() throws Exception {
        TestUsers.signIn("Casey");
        Activity home = openHome();
        home.findViewById(R.id.surveyButton).performClick();
        Activity survey = Phone.settle();
        WebView page = survey.findViewById(R.id.webView);
        // The survey screen loads the first survey URL from resources.
        assertEquals(home.getString(R.string.survey_00001_url), shadowOf(page).getLastLoadedUrl());

        // the survey's last page links to the finished page
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, request(home.getString(R.string.survey_finished_url)));
        assertEquals(home, Phone.settle());
        assertEquals(View.GONE, home.findViewById(R.id.surveyButton).getVisibility());
    }

    @Test
    public void aLocationInAVenueShowsItsName_oneOutsideShowsTheLocationPrompt() throws Exception {
        TestUsers.signIn("Casey");
        LocationManager manager = locationOn();
        Activity home = openHome();
        // Inside the venue the header shows its name between the survey button and the LIVE tab.
        moveTo(manager, 47.595, -122.33);
        settleUntil(() -> Phone.screen().contains("\nSurvey\nHarbor Arena\nLIVE\n"));

        // A point a little further north, outside the venue, brings the location prompt instead.
        moveTo(manager, 47.61, -122.33);
        settleUntil(() -> Phone.screen().contains("\nSurvey\nLocation\nTurn on location to play at a venue.\nTurn on\nLIVE\n"));
    }

    @Test
    public void createGameStaysAtAVenueOnceTheAgeIsConfirmedAndClosesWhileItIsNot() throws Exception {
        TestUsers.signIn("Casey");
        LocationManager manager = locationOn();
        Activity home = openHome();
        home.findViewById(R.id.play_friendsButton).performClick();
        BoxScoreActivity create = (BoxScoreActivity) Phone.settle();
        moveTo(manager, 47.595, -122.33);
        // Waits until the create screen has a venue from the location; with the age confirmed it
        // stays on top.
        settleUntil(() -> create.getVenue() != null);
        assertEquals(create, Phone.settle());

        // a user who never confirmed the age (Triple Threat opened from a notification)
        create.finish();
        // With the age flag cleared, opening create again makes it close once it has the venue,
        // leaving the home on top.
        PreferenceStore.INSTANCE.putBoolean(home, PreferenceStore.INSTANCE.getUserConfirmedAgeKey(), false);
        Phone.settle();
        home.findViewById(R.id.play_friendsButton).performClick();
        assertEquals(CreateGameActivity.class, Phone.settle().getClass());
        moveTo(manager, 47.595, -122.33);
        settleUntil(() -> Phone.top() == home);
    }

    @Test
    public void withTheLocationProviderOffAsksToTurnItOn() throws Exception {
        TestUsers.signIn("Casey");
        // The provider is switched off after permissions are granted, so only the provider state
        // brings the prompt.
        shadowOf(locationOn()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        openHome();
        // Opening the home sends the location settings intent, the first one Phone records as
        // leaving the app.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, Phone.outside.get(0).getAction());
    }

    private static WebResourceRequest request(String url) {
        // A main-frame GET with a gesture and no headers for the given URL, to pass to
        // shouldOverrideUrlLoading.
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return true; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }
}
