/*
 * Robolectric tests of the web-page screens: the help center reached from the lobby's navigation
 * drawer, and WebViewActivity and SurveyWebViewActivity opened directly by intent. The first test
 * takes the real path through the Phone helpers, then calls the WebView's client by hand to check
 * which links stay in the page, which leave through Phone.outside, and that a swipe refresh
 * reloads the first URL and stops the spinner. The second test checks that an untitled screen
 * takes the page's title, and that Back walks the WebView history even after recreation.
 */
package com.braridex.boxscoregamesapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.braridex.boxscoregamesapp.Phone;
import com.braridex.boxscoregamesapp.R;
import com.braridex.boxscoregamesapp.TestUsers;
import com.braridex.boxscoregamesapp.activities.base.SingleFragmentActivity;
import com.braridex.boxscoregamesapp.activities.statsgame.triplethreat.SurveyWebViewActivity;
import com.braridex.boxscoregamesapp.fragments.WebViewFragment;

import java.io.IOException;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    /**
     * The URL the help center must load; sub-pages are made by appending a path, so they share its
     * host.
     */
    private static final String FAQ = "http://127.0.0.1:18731/faq";

    @Test
    public void helpCenterLoadsItsPageUnderItsTitleRefreshesAndKeepsItsLinksInside() throws IOException {
        TestUsers.signIn("Casey");
        Activity main = Phone.launch();
        // The home button opens the drawer, and Phone.frames gives its opening time to play before
        // the help-center item is performed.
        shadowOf(main).clickMenuItem(android.R.id.home);
        Phone.frames(1000);
        ((NavigationView) main.findViewById(R.id.navigationView)).getMenu().performIdentifierAction(R.id.nav_help_center, 0);
        // The cast fails the test if the menu item started anything other than WebViewActivity.
        WebViewActivity page = (WebViewActivity) Phone.settle();
        // The screen text is the activity's class name, then its visible texts line by line; the
        // title stays "Help center".
        assertEquals(WebViewActivity.class.getName() + "\nHelp center", Phone.screen());
        WebView web = page.findViewById(R.id.webView);
        assertEquals(FAQ, shadowOf(web).getLastLoadedUrl());

        // links on the app's host load inside; others go to another app
        WebViewClient client = shadowOf(web).getWebViewClient();
        // A false return means the WebView loads the link itself, because it is on the same host.
        assertFalse(client.shouldOverrideUrlLoading(web, FAQ + "/prizes"));
        // A true return means the client handled the link by starting another app; settle lets
        // that intent reach Phone.outside.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://example.org/rules"));
        Phone.settle();
        // Exactly one outside intent, so the same-host link above started nothing.
        assertEquals(1, Phone.outside.size());
        assertEquals("https://example.org/rules", Phone.outside.get(0).getDataString());
        // a link that no app on the phone opens leaves the page as it is
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(web, "unknownscheme:rules"));

        // a pull reloads the first page (its listener runs where the pull's drawn animation ends);
        // the loaded page stops the spinner
        web.loadUrl(FAQ + "/prizes");
        SwipeRefreshLayout swipe = page.findViewById(R.id.swipeContainer);
        swipe.setRefreshing(true);
        // The refresh listener is read from SwipeRefreshLayout's private mListener field and
        // called here.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        assertEquals(FAQ, shadowOf(web).getLastLoadedUrl());
        // The finished page is what must turn the spinner off.
        client.onPageFinished(web, FAQ);
        assertFalse(swipe.isRefreshing());
        // The page's own title does not replace a title the screen already has.
        assertEquals(WebViewActivity.class.getName() + "\nHelp center", Phone.screen());
    }

    @Test
    public void backWalksThePageHistoryAlsoAfterRecreationAndAnUntitledPageShowsThePagesTitle() {
        // Both activities go through the same steps; each one is a SingleFragmentActivity.
        for (Class<? extends SingleFragmentActivity> screen : Arrays.asList(WebViewActivity.class, SurveyWebViewActivity.class)) {
            // Only the URL is passed through WebViewFragment's extra, with no title, so the screen
            // starts untitled.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(WebViewFragment.Companion.getEXTRA_URL(), FAQ);
            ActivityController<? extends SingleFragmentActivity> controller = Robolectric.buildActivity(screen, intent).setup();
            WebView web = controller.get().findViewById(R.id.webView);
            shadowOf(web).getWebViewClient().onPageFinished(web, FAQ);
            // The action bar title equals the page title once the page has finished.
            assertEquals(web.getTitle(), controller.get().getSupportActionBar().getTitle());

            // recreate builds a new activity and view tree, so the WebView is looked up again.
            controller.recreate();
            web = controller.get().findViewById(R.id.webView);
            // Two history entries: the first Back goes to the earlier one, and the second Back,
            // with no history left, finishes the activity.
            shadowOf(web).pushEntryToHistory(FAQ);
            shadowOf(web).pushEntryToHistory(FAQ + "/prizes");
            controller.get().onBackPressed();
            assertEquals(FAQ, web.getUrl());
            assertFalse(controller.get().isFinishing());
            controller.get().onBackPressed();
            assertTrue(controller.get().isFinishing());
        }
    }
}
