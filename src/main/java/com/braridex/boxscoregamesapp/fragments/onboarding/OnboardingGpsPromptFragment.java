/*
 * Runs the location-permission step of onboarding: it shows a full-bleed background image and two
 * buttons, and each path records the outcome under the has-enabled-GPS preference before handing
 * control back through taskListener. Allow either finishes at once when location permission is
 * already held, or asks for coarse and fine location and finishes later in
 * onRequestPermissionsResult. Deny, and a denied permission request, also clear the
 * onboarding-done flag through needsMultipleOnboarding. taskListener is set in the parent's
 * onAttach, so the hosting activity must implement the listener before any button can be used.
 */
package com.braridex.boxscoregamesapp.fragments.onboarding;

import android.Manifest;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.braridex.boxscoregamesapp.R;
import com.braridex.boxscoregamesapp.databinding.OnboardingGpsPromptFragmentBinding;
import com.braridex.boxscoregamesapp.utils.PermissionUtils;
import com.braridex.boxscoregamesapp.utils.PreferenceStore;
import com.squareup.picasso.Picasso;

public class OnboardingGpsPromptFragment extends OnboardingAbstractFragment {
    private OnboardingGpsPromptFragmentBinding binding;
    /**
     * Ties the request made in requestGpsPermission to its branch in onRequestPermissionsResult;
     * results carrying any other code go to the default branch.
     */
    private final int REQUEST_LOCATION = 15;

    public static OnboardingGpsPromptFragment newInstance() {
        return new OnboardingGpsPromptFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The parent's onCreate turns on instance retention across configuration changes.
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_onboarding_gps_prompt, container, false);
        View rootView = binding.getRoot();

        ImageView bg = binding.backgroundImage;
        // fit() waits until the ImageView is measured and scales the drawable to that size, and
        // centerCrop() fills it without distortion.
        Picasso.with(getContext())
                .load(R.drawable.temp_bg_gps)
                .fit()
                .centerCrop()
                .into(bg);

        // Set up the onClick callbacks for the two buttons
        binding.allowGpsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestGpsPermission();
            }
        });

        binding.denyGpsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining records GPS as not enabled and marks onboarding as not done before the
                // activity moves on.
                PreferenceStore.INSTANCE.putBoolean(
                        getActivity(),
                        PreferenceStore.INSTANCE.getHasEnabledGpsKey(),
                        false
                );
                needsMultipleOnboarding();
                taskListener.onOnboardingTaskFinished();
            }
        });

        return rootView;
    }

    private void requestGpsPermission() {
        final String[] permissionsToAsk = new String[] {
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
        };

        // If we don't have permission, ask for it, else record that GPS is enabled and finish this task
        if (!(PermissionUtils.INSTANCE.hasLocationPermissions(getContext()))) {
            // Calling the fragment's requestPermissions routes the answer to this fragment's
            // onRequestPermissionsResult, which is where the task finishes on this path.
            requestPermissions(
                    permissionsToAsk,
                    REQUEST_LOCATION
            );
        } else {
            // Permission is already held, so no system dialog is shown and the step completes
            // immediately.
            PreferenceStore.INSTANCE.putBoolean(
                    getActivity(),
                    PreferenceStore.INSTANCE.getHasEnabledGpsKey(),
                    true
            );
            taskListener.onOnboardingTaskFinished();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_LOCATION: {
            // The result depends on PermissionUtils.allGranted over the grant results; anything it
            // rejects is handled as a denial.
            if (PermissionUtils.INSTANCE.allGranted(grantResults)) {
                    // permission was granted
                    PreferenceStore.INSTANCE.putBoolean(
                            getActivity(),
                            PreferenceStore.INSTANCE.getHasEnabledGpsKey(),
                            true
                    );
                } else {
                    // permission denied
                    PreferenceStore.INSTANCE.putBoolean(
                        getActivity(),
                        PreferenceStore.INSTANCE.getHasEnabledGpsKey(),
                        false
                    );
                    // Same as the deny button: the onboarding-done flag is cleared.
                    needsMultipleOnboarding();
                }

                super.onRequestPermissionsResult(requestCode, permissions, grantResults);

                // Pass control back to the activity with the correct status
                taskListener.onOnboardingTaskFinished();
                // Without this return, control would fall into the default case and pass the
                // result to the parent a second time.
                return;
            }
            // Other request codes go only to the parent; the listener is not notified.
            default: {
                // Handle other request permissions
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }
}
