/*
 * Tests the friends screen against the three fixed contact rows that PhoneContacts supplies;
 * @Before registers the provider under the contacts authority. openFriends reaches the screen
 * through the lobby drawer. allowContacts stands in for the system permission dialog, because
 * Phone.settle records permission requests without answering them. assertInvite reads text-message
 * intents from Phone.outside, where settle puts each intent that has no component, and it removes
 * each one it checks.
 */
package com.braridex.boxscoregamesapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.braridex.boxscoregamesapp.Phone;
import com.braridex.boxscoregamesapp.R;
import com.braridex.boxscoregamesapp.TestUsers;
import com.braridex.boxscoregamesapp.adapters.FriendsPagerAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;

/** The friends screen: the contacts permission, the phone's contacts and text-message invites. */
@RunWith(RobolectricTestRunner.class)
public class FriendsActivityTest {

    /** The phone's contacts, which Robolectric lacks: one row per phone number. */
    public static class PhoneContacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Columns come from the caller's projection, and RowBuilder.add by column name drops
            // any value whose column was not requested, so the app gets only what it asked for.
            MatrixCursor cursor = new MatrixCursor(projection);
            number(cursor, 1, "Bo Reed", "555-0101", CommonDataKinds.Phone.TYPE_MOBILE);
            // Contact 2 has two rows, so the screen joins them into one entry with both numbers.
            // An invite for that entry then asks which number to use.
            number(cursor, 2, "Cy Long", "555-0102", CommonDataKinds.Phone.TYPE_HOME);
            number(cursor, 2, "Cy Long", "555-0103", CommonDataKinds.Phone.TYPE_WORK);
            return cursor;
        }

        private static void number(MatrixCursor cursor, long contactId, String name, String number, int type) {
            cursor.newRow().add(CommonDataKinds.Phone.CONTACT_ID, contactId).add(CommonDataKinds.Phone.DISPLAY_NAME, name).add(CommonDataKinds.Phone.NUMBER, number).add(CommonDataKinds.Phone.TYPE, type);
        }

        /**
         * Returning true marks the provider as loaded. The write methods change nothing, because
         * only query is read.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }
    }

    @Before
    public void signIn() throws Exception {
        TestUsers.signIn("Ann");
        // Once registered, resolver queries on contacts URIs reach PhoneContacts.query.
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
    }

    /** The drawer's friends item, from the lobby. */
    private static Activity openFriends() {
        Activity main = Phone.launch();
        ((NavigationView) main.findViewById(R.id.navigationView)).getMenu().performIdentifierAction(R.id.nav_friends, 0);
        return Phone.settle();
    }

    /** Taps allow and answers the permission request as the phone's dialog does. */
    private static void allowContacts(Activity friends, int answer) {
        friends.findViewById(R.id.allow_contactsButton).performClick();
        Phone.settle();
        // Robolectric keeps the request the activity made. Its code and permissions are fed back
        // below.
        PermissionsRequest request = shadowOf(friends).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_CONTACTS, request.requestedPermissions[0]);
        if (answer == PackageManager.PERMISSION_GRANTED) {
            // The permission is granted in the shadow application before the callback, so any
            // permission check the app makes afterwards agrees with the answer given.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        }
        // The request code and permissions are the ones the activity asked with, so its handler
        // recognises this as its own request.
        friends.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {answer});
    }

    @Test
    public void refusingTheContactsPermissionClosesTheScreen() {
        Activity friends = openFriends();
        assertEquals(String.join("\n", FriendsActivity.class.getName(), "Box Score Games",
                "Find friends from your contacts.", "Allow contacts"), Phone.screen());

        allowContacts(friends, PackageManager.PERMISSION_DENIED);
        // The refusal finishes the screen. settle then pops and destroys it and resumes the lobby
        // below it.
        assertEquals(MainActivity.class, Phone.settle().getClass());
        assertTrue(friends.isDestroyed());
    }

    @Test
    public void grantingShowsTheTabsAndThePhoneContactsWithTextMessageInvites() {
        Activity friends = openFriends();
        allowContacts(friends, PackageManager.PERMISSION_GRANTED);
        // Drawing frames lays out the pager and the list. texts() skips any view without a visible
        // rect, so reading the screen before this would leave out the rows.
        Phone.frames(400);
        assertEquals(String.join("\n", FriendsActivity.class.getName(), "Box Score Games", "PHONE", "BOX SCORE",
                "Bo Reed", "555-0101", "Invite", "Cy Long", "555-0102, 555-0103", "Invite"),
                Phone.screen());

        // one number: the invite goes straight to it
        RecyclerView contacts = page(friends, 0).findViewById(R.id.friendsRecyclerView);
        // findViewHolderForAdapterPosition returns only rows that are laid out, which is why the
        // frames above are needed.
        contacts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.inviteTextView).performClick();
        assertInvite("smsto:555-0101");

        // several numbers: the dialog asks which
        contacts.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.inviteTextView).performClick();
        Phone.settle();
        assertTrue(Phone.screen().endsWith("\nCy Long\n555-0102\nHome\n555-0103\nWork"));
        // Each number view sits inside a row, and that row sits in the dialog's list. Child 1 is
        // therefore the second row, the work number.
        ViewGroup rows = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.numberTextView).getParent().getParent();
        rows.getChildAt(1).performClick();
        assertInvite("smsto:555-0103");

        // the stored answer: the next visit shows the tabs at once, and Box Score says it has no friends list
        friends = openFriends();
        ((ViewPager) friends.findViewById(R.id.friendsViewPager)).setCurrentItem(1, false);
        // smoothScroll is false, so the switch is immediate, and 100 ms of frames draw the second
        // page.
        Phone.frames(100);
        assertEquals(String.join("\n", FriendsActivity.class.getName(), "Box Score Games", "PHONE", "BOX SCORE",
                "Finding friends on Box Score is not available yet."), Phone.screen());
    }

    @Test
    public void aRecreatedScreenKeepsOneReasonOverlay() {
        // recreate destroys the activity and rebuilds it as a configuration change does. The
        // fragment manager restores the fragments it held, so a count of 1 shows that the overlay
        // is not added a second time.
        FriendsActivity friends = Robolectric.buildActivity(FriendsActivity.class).setup().recreate().get();
        assertEquals(1, friends.getSupportFragmentManager().getFragments().size());
    }

    private static View page(Activity friends, int position) {
        ViewPager pager = friends.findViewById(R.id.friendsViewPager);
        // getView is read from the page fragment the adapter created for that position, so the
        // page must already have been built.
        return ((FriendsPagerAdapter) pager.getAdapter()).fragmentAt(position).getView();
    }

    private static void assertInvite(String uri) {
        Phone.settle();
        // Exactly one: an intent left over from an earlier invite, or a second one sent by the
        // app, would make this 2.
        assertEquals(1, Phone.outside.size());
        Intent sms = Phone.outside.remove(0);
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals(uri, sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").startsWith("Play Box Score Games with me: "));
    }
}
