package com.braridex.boxscoregamesapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.braridex.boxscoregamesapp.Phone;
import com.braridex.boxscoregamesapp.TestUsers;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherWithOnboardingDoneShowsTheLobbyAndTheDrawerWithTheStoredUserName() throws IOException {
        TestUsers.signIn("Casey");

        Activity main = Phone.launch();
        assertEquals(String.join("\n", MainActivity.class.getName(),
                "Camera", "Game code", "Prizes", "triple threat", "endzone", "Player photo"), Phone.screen());

        // the home button opens the drawer, whose header names the user
        shadowOf(main).clickMenuItem(android.R.id.home);
        Phone.frames(1000);
        assertTrue(Phone.screen().contains("\nCasey\nPrizes\nHelp center\n"));
    }
}
