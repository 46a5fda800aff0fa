/*
 * Tests the prize hub, opened from the lobby's Prizes button: the list of open and redeemed
 * prizes, redemption through a code copied to the clipboard and an outside site, reopening or
 * clearing a redeemed prize, a change the server refuses, pull-to-refresh on an empty or scrolled
 * list, and a NewPrizesItem parcel round trip. Each test sets up its prizes through
 * GameServer.awardPrize and the app's API before the hub opens. The helpers then read the list
 * from whatever activity Phone.top returns, so they only work while the hub is on top.
 */
package com.braridex.boxscoregamesapp.activities.prizehub;

import static com.braridex.boxscoregamesapp.Phone.settleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcel;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.braridex.boxscoregamesapp.BoxScoreApplication;
import com.braridex.boxscoregamesapp.Phone;
import com.braridex.boxscoregamesapp.R;
import com.braridex.boxscoregamesapp.TestUsers;
import com.braridex.boxscoregamesapp.models.NewPrizesItem;
import com.braridex.boxscoregamesapp.ui.SwipeRefreshLayoutWithEmpty;

import java.lang.reflect.Method;
import java.time.LocalDate;

import gameserver.GameServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The prize hub, opened from the lobby, with the prizes the stand-in server holds for the user. */
@RunWith(RobolectricTestRunner.class)
public class PrizeHubActivityTest {

    private Context context;
    /**
     * The uuid from sign-in is the owner of every prize the tests award.
     */
    private String uuid;

    @Before
    public void signIn() throws Exception {
        context = RuntimeEnvironment.getApplication();
        uuid = TestUsers.signIn("Pat");
    }

    /**
     * Returns null when the top activity has no prize list.
     */
    private static RecyclerView list() {
        return Phone.top().findViewById(R.id.prizesRecyclerView);
    }

    private static int rows() {
        // Returns -1 while there is no list or adapter, so waiting for 0 rows cannot pass before
        // the hub has set up its list.
        return list() == null || list().getAdapter() == null ? -1 : list().getAdapter().getItemCount();
    }

    /** The lobby's Prizes button, then the hub's first answer from the server. */
    private static void openHub(int rows) throws InterruptedException {
        Phone.launch().findViewById(R.id.prizeButton).performClick();
        // Waits until the hub shows the expected number of rows.
        settleUntil(() -> rows() == rows);
    }

    private static void tapRow(int position) {
        Phone.settle();
        // findViewByPosition only finds rows that are laid out, so settle runs first.
        list().getLayoutManager().findViewByPosition(position).performClick();
        Phone.settle();
    }

    /** Clicks a button of the dialog on top. */
    private static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Settling after the click lets the button's work reach the screen.
        Phone.settle();
    }

    private void redeemOnServer(String prizeId) throws Exception {
        // execute runs the call synchronously, so the prize is redeemed before the hub loads.
        BoxScoreApplication.getInstance().getApi().redeemPrize(uuid, prizeId, "1").execute();
    }

    private static String screen(String... texts) {
        // Joins texts with newlines, the way Phone.screen reports them.
        return String.join("\n", texts);
    }

    @Test
    public void listsOpenAndRedeemedPrizes() throws Exception {
        GameServer.awardPrize(uuid, "Free wings", "One basket of wings.");
        // awardPrize returns the new prize's id, which is redeemed at once.
        redeemOnServer(GameServer.awardPrize(uuid, "Cap", "A team cap."));
        openHub(2);
        // An open prize shows today's date, and a redeemed one shows "Redeemed".
        assertEquals(screen(PrizeHubActivity.class.getName(), "Prize hub",
                "Free wings", "One basket of wings.", LocalDate.now().toString(),
                "Cap", "A team cap.", "Redeemed"), Phone.screen());
        View redeemed = list().getLayoutManager().findViewByPosition(1);
        // Only the redeemed row shows its overlay.
        assertEquals(View.VISIBLE, redeemed.findViewById(R.id.redeemed_overlayView).getVisibility());
    }

    @Test
    public void redeemsAnOpenPrizeThroughItsCode() throws Exception {
        GameServer.awardPrize(uuid, "Free wings", "One basket of wings.");
        openHub(1);
        tapRow(0);
        assertTrue(Phone.top() instanceof PrizeRedemptionActivity);
        // The code is generated, so it is read from the third screen line and then checked in the
        // full screen.
        String code = Phone.screen().split("\n")[2];
        assertEquals(screen(PrizeRedemptionActivity.class.getName(), "One basket of wings.", code, "Redeem"), Phone.screen());

        Phone.top().findViewById(R.id.redeemButton).performClick();
        Phone.settle();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Redeem copies the code to the clipboard.
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The dialog text is formatted with the code, followed by the Cancel and Open site
        // buttons.
        assertTrue(Phone.screen().endsWith(context.getString(R.string.prize_hub_redeem_dialog, code) + "\nCancel\nOpen site"));
        press(DialogInterface.BUTTON_POSITIVE);
        // Open site starts an outside intent to the URL in the prize_hub_stubhub_url resource.
        assertEquals(context.getString(R.string.prize_hub_stubhub_url), Phone.outside.get(0).getDataString());

        // back on the hub, which asks to confirm
        assertTrue(Phone.top() instanceof PrizeHubActivity);
        // Confirming on the hub marks the prize as redeemed.
        press(DialogInterface.BUTTON_POSITIVE);
        settleUntil(() -> Phone.screen().endsWith("Redeemed"));
    }

    @Test
    public void aPrizeWithoutCodeClosesTheRedemptionScreen() {
        Intent intent = new Intent(context, PrizeRedemptionActivity.class).putExtra(
                PrizeRedemptionActivity.Companion.getEXTRA_PRIZE(), new NewPrizesItem("1", "A team cap.", null, "Cap", "", false));
        assertTrue(Robolectric.buildActivity(PrizeRedemptionActivity.class, intent).setup().get().isFinishing());
    }

    @Test
    public void aRedeemedPrizeIsReopenedOrRemoved() throws Exception {
        redeemOnServer(GameServer.awardPrize(uuid, "Free wings", "One basket of wings."));
        redeemOnServer(GameServer.awardPrize(uuid, "Cap", "A team cap."));
        openHub(2);

        tapRow(0);
        assertTrue(Phone.screen().endsWith("Redeemed prize\nWhat do you want to do with this prize?\nCancel\nClear prize\nMark as not redeemed"));
        press(DialogInterface.BUTTON_POSITIVE);
        // The positive button reopens the prize, which shows its date again.
        settleUntil(() -> Phone.screen().contains("One basket of wings.\n" + LocalDate.now()));

        tapRow(1);
        press(DialogInterface.BUTTON_NEGATIVE);
        // The negative button clears the prize from the list.
        settleUntil(() -> rows() == 1);
        assertFalse(Phone.screen().contains("Cap"));
    }

    @Test
    public void aRefusedChangeShowsTheNetworkingError() throws Exception {
        String prizeId = GameServer.awardPrize(uuid, "Cap", "A team cap.");
        redeemOnServer(prizeId);
        openHub(1);
        // The prize is cleared on the server after the hub has loaded, so the hub's change is
        // refused.
        BoxScoreApplication.getInstance().getApi().clearPrize(uuid, prizeId).execute();

        tapRow(0);
        press(DialogInterface.BUTTON_POSITIVE);
        settleUntil(() -> context.getString(R.string.error_networking).equals(ShadowToast.getTextOfLatestToast()));
        // A refused change leaves the row in place.
        assertEquals(1, rows());
    }

    /** A pull from the top of the hub, as a finger does it; returns whether a refresh started. */
    private static boolean pull() throws Exception {
        SwipeRefreshLayoutWithEmpty swipe = Phone.top().findViewById(R.id.swipeContainer);
        // Every event shares one down time; event times grow with the drag.
        long now = SystemClock.uptimeMillis();
        float x = swipe.getWidth() / 2f;
        // The touch goes down near the top, at the middle of the width.
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        // Eight moves, from y 50 down to y 400 in steps of 50.
        for (int y = 50; y <= 400; y += 50) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(now, now + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now + 450, MotionEvent.ACTION_UP, x, 400, 0));
        // Read right after the lift, before any frames run.
        boolean refreshing = swipe.isRefreshing();
        Phone.frames(500);
        if (refreshing) {
            // Robolectric ends the spinner's animation without calling the view's onAnimationEnd,
            // where the spinner starts the refresh: the phone's part is played here.
            for (int i = 0; i < swipe.getChildCount(); i++) {
                // The spinner is an ImageView child of the layout; View's onAnimationEnd is
                // protected, so it is called by reflection.
                if (swipe.getChildAt(i) instanceof ImageView) {
                    Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
                    animationEnd.setAccessible(true);
                    animationEnd.invoke(swipe.getChildAt(i));
                }
            }
        }
        return refreshing;
    }

    @Test
    public void anEmptyHubPullsToRefreshAndAScrolledListScrollsBackInstead() throws Exception {
        openHub(0);
        assertEquals(screen(PrizeHubActivity.class.getName(), "Prize hub", "No prizes yet."), Phone.screen());

        // Twelve prizes, added after the empty hub loaded, can only appear if the pull refreshes.
        for (int i = 1; i <= 12; i++) {
            GameServer.awardPrize(uuid, "Cap " + i, "A team cap.");
        }
        assertTrue(pull());
        settleUntil(() -> rows() == 12);
        assertFalse(Phone.screen().contains("No prizes yet."));

        // Once the list is scrolled down, a pull scrolls it back to the top and does not start a
        // refresh.
        list().scrollBy(0, 300);
        assertFalse(pull());
        assertFalse(list().canScrollVertically(-1));
    }

    @Test
    public void aPrizeSurvivesAParcel() {
        // Every field is set, the flag included, so the round trip covers each one.
        NewPrizesItem prize = new NewPrizesItem("7", "A team cap.", "ABC123", "Cap", "2024-05-01", true);
        Parcel parcel = Parcel.obtain();
        prize.writeToParcel(parcel, 0);
        // The parcel is rewound to its start before it is read back.
        parcel.setDataPosition(0);
        assertEquals(prize, NewPrizesItem.CREATOR.createFromParcel(parcel));
    }
}
