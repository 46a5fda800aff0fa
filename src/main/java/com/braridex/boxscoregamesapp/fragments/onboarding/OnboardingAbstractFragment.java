package com.braridex.boxscoregamesapp.fragments.onboarding;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.braridex.boxscoregamesapp.fragments.BoxScoreFragment;
import com.braridex.boxscoregamesapp.utils.PreferenceStore;

import java.util.ArrayList;

/**
 * Base for every onboarding step. Each subclass reports completion through taskListener, which
 * onAttach takes from the host activity.
 */
public abstract class OnboardingAbstractFragment extends BoxScoreFragment {
    OnOnboardingTaskFinishedListener taskListener;
    ArrayList<Fragment> onboardingFragments;

    // Interface to be implemented by the onboarding activity
    public interface OnOnboardingTaskFinishedListener {
        void onOnboardingTaskFinished();
    }

    // This is meant to be the abstract parent class for all onboarding fragments
    // It simply ensures that the parent activity implements the listener for when each fragment is done
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retained instance keeps onboardingFragments across configuration changes. onAttach
        // assigns taskListener again from the new activity.
        setRetainInstance(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // this makes sure the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
            // The host activity must implement the listener. Attaching to any other context fails
            // right away with a ClassCastException naming that context.
            taskListener = (OnOnboardingTaskFinishedListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnOnboardingTaskFinishedListener");
        }
    }

    /**
     * This should be called when this specific onboarding fragment fails for any reason.
     */
    protected void needsMultipleOnboarding() {
        // Stores false under the onboarding-done key. Steps call this when the user declines or
        // the step fails.
        PreferenceStore.INSTANCE.putBoolean(
            getActivity(),
            PreferenceStore.INSTANCE.isOnboardingDoneKey(),
            false
        );
    }

    public void setOnboardingFragments(ArrayList<Fragment> fragments) {
        onboardingFragments = fragments;
    }

    public ArrayList<Fragment> getOnboardingFragments() {
        return onboardingFragments;
    }
}
