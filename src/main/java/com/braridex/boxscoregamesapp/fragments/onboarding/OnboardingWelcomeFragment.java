/*
 * Shows the first onboarding screen with a background image and a play button; pressing the button
 * records that this is no longer a first install and hands control back to the hosting activity
 * through taskListener.
 */
package com.braridex.boxscoregamesapp.fragments.onboarding;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.braridex.boxscoregamesapp.R;
import com.braridex.boxscoregamesapp.databinding.OnboardingWelcomeBinding;
import com.braridex.boxscoregamesapp.utils.PreferenceStore;
import com.squareup.picasso.Picasso;

public class OnboardingWelcomeFragment extends OnboardingAbstractFragment {
    OnboardingWelcomeBinding binding;


    public static OnboardingWelcomeFragment newInstance() {
        return new OnboardingWelcomeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_onboarding_welcome, container, false);
        View rootView = binding.getRoot();

        ImageView bg = binding.layoutBackgroundImageView;
        Picasso.with(getContext())
                .load(R.drawable.temp_bg_welcome)
                .fit()
                .centerCrop()
                .into(bg);

        // The step finishes only when this button is pressed.
        binding.playGamesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first-install flag is written before the listener is notified.
                PreferenceStore.INSTANCE.putBoolean(
                        getActivity(),
                        PreferenceStore.INSTANCE.isFirstInstallKey(),
                        false
                );
                // taskListener is set in the parent's onAttach, so it exists whenever the view is
                // on screen.
                taskListener.onOnboardingTaskFinished();
            }
        });
        return rootView;
    }


}
