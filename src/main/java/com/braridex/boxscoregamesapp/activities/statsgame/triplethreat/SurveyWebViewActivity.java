/*
 * Shows a survey page in a SurveyWebViewFragment built from URL and title extras, with the drawer
 * off and the logo hidden. Back walks the page history before leaving. When the fragment reports
 * the survey done, the activity returns RESULT_OK to its caller and closes. A caller started for a
 * result can thus tell completion apart from a plain back exit, which leaves the default canceled
 * result.
 */
package com.braridex.boxscoregamesapp.activities.statsgame.triplethreat;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.braridex.boxscoregamesapp.activities.base.SingleFragmentActivity;
import com.braridex.boxscoregamesapp.fragments.WebViewFragment;
import com.braridex.boxscoregamesapp.fragments.statsgame.triplethreat.SurveyWebViewFragment;

public class SurveyWebViewActivity extends SingleFragmentActivity implements SurveyWebViewFragment.OnSurveyCompletedListener{

    /**
     * Not final, so any code can reassign it.
     */
    public static int surveyRequestCode = 9876;

    SurveyWebViewFragment surveyFragment;

    @Override
    protected Fragment createFragment() {
        return createSurveyFragment();
    }

    /**
     * getExtras() returns null when the intent carries no extras, so launching without them throws
     * here.
     */
    protected SurveyWebViewFragment createSurveyFragment() {
        // Get bundle extras
        final Bundle extras = getIntent().getExtras();

        // Extract args
        final String url = extras.getString(WebViewFragment.Companion.getEXTRA_URL());
        final String title = extras.getString(WebViewFragment.Companion.getEXTRA_TITLE());

        // Create fragment
        surveyFragment = SurveyWebViewFragment.Companion.newInstance(url, title);

        // Return fragment to display
        return surveyFragment;
    }

    @Override
    public void onBackPressed() {
        // After recreation the fragment manager restored the fragment; createFragment did not run.
        surveyFragment = (SurveyWebViewFragment) getCurrentFragment();
        if(surveyFragment != null && surveyFragment.canGoBack()) {
            surveyFragment.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setDrawerEnabled(false);
        super.onCreate(savedInstanceState);
        getBinding().appbarInclude.logoImageView.setVisibility(View.GONE);
    }

    @Override
    public void OnSurveyCompleted() {
        // Passing resultOK to the calling activity tells it the survey was completed
        setResult(RESULT_OK);
        finish();
    }
}
