/*
 * Collects and confirms the user's phone number during onboarding. The verify button checks the
 * typed text with PhoneUtils: invalid input puts an error on the input layout, and valid input
 * opens a dialog showing the formatted number. Confirming sends the digits-only number with the
 * stored user UUID through updateUserSocial. A successful response stores the number and the
 * verified flag and finishes the task. A rejected response or a transport failure shows an error
 * on the same layout, and any edit to the field clears it.
 */
package com.braridex.boxscoregamesapp.fragments.onboarding;

import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.braridex.boxscoregamesapp.BoxScoreApplication;
import com.braridex.boxscoregamesapp.R;
import com.braridex.boxscoregamesapp.databinding.OnboardingPhonePromptFragmentBinding;
import com.braridex.boxscoregamesapp.networking.support.ApiUtils;
import com.braridex.boxscoregamesapp.utils.PhoneUtils;
import com.braridex.boxscoregamesapp.utils.PreferenceStore;
import com.squareup.picasso.Picasso;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OnboardingPhonePromptFragment extends OnboardingAbstractFragment {
    private OnboardingPhonePromptFragmentBinding binding;

    /**
     * These references are copied from the binding in onCreateView and are null until that has
     * run.
     */
    private Button verifyPhoneButton;
    private TextInputEditText phoneNumberEditText;
    private TextInputLayout phoneNumberTextInputLayout;

    public OnboardingPhonePromptFragment() {
        // Required empty public constructor
    }

    public static OnboardingPhonePromptFragment newInstance() {
        return new OnboardingPhonePromptFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_onboarding_phone_prompt, container, false);
        View rootView = binding.getRoot();

        verifyPhoneButton = binding.verifyPhoneButton;
        phoneNumberEditText = binding.phoneNumberEditText;
        phoneNumberTextInputLayout = binding.phoneNumberLayout;

        ImageView bg = binding.backgroundImage;
        Picasso.with(getContext())
                .load(R.drawable.temp_bg_friends_connect)
                .fit()
                .centerCrop()
                .into(bg);

        verifyPhoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read once at click time and kept final so the dialog's confirm handler uses the
                // same text that was validated.
                final String phoneNumberText = phoneNumberEditText.getText().toString();
                if (PhoneUtils.isValidPhoneNumber(phoneNumberText)) {
                    // The formatted form is used only as the dialog message; the request carries
                    // the raw digits instead.
                    String formattedPhoneNumber = PhoneUtils.formatPhoneNumber(phoneNumberText);

                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());

                    dialogBuilder.setTitle(getString(R.string.onboarding_verify_phone_dialog_title));
                    dialogBuilder.setMessage(formattedPhoneNumber);

                    dialogBuilder.setPositiveButton(getString(R.string.dialog_confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Strips every non-digit, so input such as "(212) 555-0100" is sent as
                            // "2125550100".
                            updateUsersPhoneNumber(phoneNumberText.replaceAll("[^0-9]", ""));
                        }
                    });

                    dialogBuilder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancelling sends nothing; the user can edit the number and press
                            // verify again.
                            dialog.cancel();
                        }
                    });

                    dialogBuilder.show();
                } else {
                    // The error stays visible until the next edit, when the text watcher clears
                    // it.
                    phoneNumberTextInputLayout.setError(getString(R.string.onboarding_error_valid_phone));
                }
            }
        });

        phoneNumberEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // do nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // do nothing
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any change to the text clears the error so it never sticks to corrected input.
                phoneNumberTextInputLayout.setError(null);
            }
        });

        return rootView;
    }

    private void updateUsersPhoneNumber(String phoneNumber) {
        // Construct an API call for updating the user's phone number
        String userUuid = PreferenceStore.INSTANCE.getUserUuid(getContext());
        Call<ResponseBody> call = BoxScoreApplication.getInstance().getApi()
                .updateUserSocial(userUuid, phoneNumber);

        // The request runs asynchronously; on Android, Retrofit delivers these callbacks on the
        // main thread, which is why they can touch views directly.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Success is decided by ApiUtils.isSuccessResponse; any other response reuses the
                // invalid-phone message, so a server rejection looks the same as a failed local
                // check.
                if (ApiUtils.INSTANCE.isSuccessResponse(response)) {
                    // The stored value is the digits-only number, not the formatted form shown in
                    // the dialog.
                    PreferenceStore.INSTANCE.putString(
                        getActivity(),
                        PreferenceStore.INSTANCE.getUserPhoneNumberKey(),
                        phoneNumber
                    );

                    PreferenceStore.INSTANCE.putBoolean(
                        getActivity(),
                        PreferenceStore.INSTANCE.getHasVerifiedPhoneKey(),
                        true
                    );

                    // User is done with this step, move on to the next onboarding task
                    taskListener.onOnboardingTaskFinished();
                } else {
                    String errorMessage = getString(R.string.onboarding_error_valid_phone);
                    phoneNumberTextInputLayout.setError(errorMessage);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Transport failures show the networking error rather than the invalid-phone
                // message, so the user can tell the two cases apart.
                phoneNumberTextInputLayout.setError(getString(R.string.error_networking));
            }
        });
    }


}
