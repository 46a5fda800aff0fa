/*
 * Drives the age gate as a user would. A signed-in user taps the Triple Threat tile in the lobby,
 * which opens the gate, and the test then enters birth years through the date dialog's year
 * picker. Each pickYear call opens the dialog again, confirms it and settles the Phone, so the
 * submit button's visibility and the latest toast match the year just chosen. input finds the
 * picker's typed field.
 */
package com.braridex.boxscoregamesapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.braridex.boxscoregamesapp.Phone;
import com.braridex.boxscoregamesapp.R;
import com.braridex.boxscoregamesapp.TestUsers;
import com.braridex.boxscoregamesapp.activities.statsgame.triplethreat.TripleThreatActivity;
import com.braridex.boxscoregamesapp.utils.PreferenceStore;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AgeGateActivityTest {

    @Test
    public void aBirthDate21YearsBackShowsSubmitWhichConfirmsTheAgeAndOpensTripleThreat_aLaterOneShowsTheDisclaimer() throws Exception {
        // signIn records onboarding as done, so launch lands on the lobby and the tile can be
        // tapped at once.
        TestUsers.signIn("Casey");
        Phone.launch().findViewById(R.id.triple_threatRelativeLayout).performClick();
        Activity gate = Phone.settle();
        View submit = gate.findViewById(R.id.submitButton);
        assertEquals(AgeGateActivity.class, gate.getClass());
        assertEquals(View.INVISIBLE, submit.getVisibility());

        // the pickers open 18 years back: under age
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // The current year minus 18 is still under age here: the button stays hidden and the
        // disclaimer toast appears.
        pickYear(gate, year - 18);
        assertEquals(View.INVISIBLE, submit.getVisibility());
        assertEquals(gate.getString(R.string.age_gate_disclaimer), ShadowToast.getTextOfLatestToast());

        pickYear(gate, year - 21);
        assertEquals(View.VISIBLE, submit.getVisibility());
        // screen() lists visible texts in layout order, so the year followed directly by Submit
        // shows both the picked year and the newly shown button.
        assertTrue(Phone.screen().contains("\n" + (year - 21) + "\nSubmit"));

        submit.performClick();
        // settle pushes the activity that the gate started, so the top screen is the game and the
        // confirmation has been stored.
        assertEquals(TripleThreatActivity.class, Phone.settle().getClass());
        assertTrue(PreferenceStore.INSTANCE.getBoolean(RuntimeEnvironment.getApplication(),
                PreferenceStore.INSTANCE.getUserConfirmedAgeKey(), false));
    }

    /** Taps the date, types the year into its picker and confirms. */
    private static void pickYear(Activity gate, int year) {
        gate.findViewById(R.id.datesLinearLayout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText yearInput = input((ViewGroup) dialog.findViewById(R.id.yearPicker));
        // The picker reads text that is typed into its field when the field loses focus, so focus
        // is requested before the text is set and cleared after it.
        yearInput.requestFocus();
        yearInput.setText(String.valueOf(year));
        yearInput.clearFocus();
        ((android.support.v7.app.AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Phone.settle();
    }

    private static EditText input(ViewGroup picker) {
        for (int i = 0; i < picker.getChildCount(); i++) {
            if (picker.getChildAt(i) instanceof EditText) {
                return (EditText) picker.getChildAt(i);
            }
        }
        // If no EditText child is found, the test fails and the message names the picker.
        throw new AssertionError("no input in " + picker);
    }
}
