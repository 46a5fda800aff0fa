/*
 * Creates the user account from the username typed during onboarding. The next button sends the
 * text through bsCreateUser. The response body is parsed as JSON, and the request counts as a
 * success only when the success key holds 1. On success the username, user id and UUID are saved
 * to preferences, Crashlytics is tagged with them, and the task is finished. Otherwise the
 * server's error message, or a generic networking error, is shown under the username field, and
 * any edit clears it.
 */
package com.braridex.boxscoregamesapp.fragments.onboarding;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.braridex.boxscoregamesapp.BoxScoreApplication;
import com.braridex.boxscoregamesapp.R;
import com.braridex.boxscoregamesapp.databinding.OnboardingUserCreationBinding;
import com.braridex.boxscoregamesapp.networking.support.ApiUtils;
import com.braridex.boxscoregamesapp.utils.PreferenceStore;
import com.crashlytics.android.Crashlytics;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OnboardingUserCreationFragment extends OnboardingAbstractFragment {
    /**
     * Set in onCreateView; setBindings copies the views used by the listeners out of it.
     */
    OnboardingUserCreationBinding binding;

    private Button nextButton;
    private TextInputEditText userNameEditText;
    private TextInputLayout userNameTextInputLayout;

    public OnboardingUserCreationFragment() {
        // Required empty public constructor
    }

    public static OnboardingUserCreationFragment newInstance() {
        return new OnboardingUserCreationFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_onboarding_user_creation, container, false);
        View rootView = binding.getRoot();

        // Must run before the listeners below are attached, since it fills the fields they use.
        setBindings();
        setDebugging();

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is sent exactly as typed, without trimming or local checks; only the
                // server's answer decides acceptance.
                createUser(userNameEditText.getText().toString());
            }
        });

        userNameEditText.addTextChangedListener(new TextWatcher() {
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
                userNameTextInputLayout.setError(null);
            }
        });
        return rootView;
    }

    private void setBindings() {
        // bind UI elements
        nextButton = binding.nextButton;
        userNameEditText = binding.userNameEditText;
        userNameTextInputLayout = binding.userNameTextInputLayout;
    }

    private void setDebugging() {
    }

    private void createUser(String username) {
        // Construct an API call for creating the user
        Call<ResponseBody> call = BoxScoreApplication.getInstance().getApi()
                .bsCreateUser(username);

        // The call runs asynchronously, and with Retrofit on Android the callbacks arrive on the
        // main thread, so they can update the views.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // This empty object is the fallback when a non-2xx answer has no body or reading
                // the body throws IOException.
                JsonObject jsonObject = new JsonObject();
                try {
                    // Only 2xx responses are parsed; body().string() reads the whole body.
                    if (response.isSuccessful()) {
                        jsonObject = new JsonParser().parse(response.body().string()).getAsJsonObject();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // The success key must be present with an integer value of exactly 1; a value of
                // 0, or the empty object left by a non-2xx response, goes to the error branch.
                if (jsonObject.has(ApiUtils.INSTANCE.getSuccessKey())
                        && jsonObject.get(ApiUtils.INSTANCE.getSuccessKey()).getAsInt() == 1) {
                    userNameTextInputLayout.setError(null);
                    // Pull user UUID and user id from JSON response
                    String userId = jsonObject.get(ApiUtils.INSTANCE.getUserIdKey()).getAsString();
                    String userUuid = jsonObject.get(ApiUtils.INSTANCE.getUuidKey()).getAsString();

                    // These three values are saved only after the server confirms creation, so a
                    // failed attempt leaves the stored values unchanged.
                    PreferenceStore.INSTANCE.putString(
                        getActivity(),
                        PreferenceStore.INSTANCE.getUserNameKey(),
                        username
                    );
                    PreferenceStore.INSTANCE.putString(
                        getActivity(),
                        PreferenceStore.INSTANCE.getUserIdKey(),
                        userId
                    );
                    PreferenceStore.INSTANCE.putString(
                        getActivity(),
                        PreferenceStore.INSTANCE.getUserUuidKey(),
                        userUuid
                    );

                    // Tags crash reports with the new account, but only when a Crashlytics
                    // instance exists.
                    if (Crashlytics.getInstance() != null) {
                        Crashlytics.setUserIdentifier(userUuid);
                        Crashlytics.setUserName(username);
                    }

                    // User is done with this step, move on to the next onboarding task
                    taskListener.onOnboardingTaskFinished();
                } else {
                    // show the error message from the response
                    String failureMessage = jsonObject.has(ApiUtils.INSTANCE.getErrorMessageKey())
                            ? jsonObject.get(ApiUtils.INSTANCE.getErrorMessageKey()).getAsString()
                            : getString(R.string.error_networking);
                    // The server's error text is shown as-is under the username field; without
                    // one, the generic networking error.
                    userNameTextInputLayout.setError(failureMessage);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Transport failures carry no server message, so the generic networking error is
                // shown.
                userNameTextInputLayout.setError(getString(R.string.error_networking));
            }
        });
    }
}
