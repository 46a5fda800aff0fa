package com.braridex.boxscoregamesapp.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.braridex.boxscoregamesapp.activities.base.SingleFragmentActivity;
import com.braridex.boxscoregamesapp.fragments.WebViewFragment;

public class WebViewActivity extends SingleFragmentActivity{

    WebViewFragment webViewFragment;

    @Override
    protected Fragment createFragment() {
        return createWebViewFragment();
    }

    /**
     * Requires intent extras; with none, getExtras() returns null and the getString calls throw.
     */
    protected WebViewFragment createWebViewFragment() {
        // Get bundle extras
        final Bundle extras = getIntent().getExtras();

        // Extract args
        final String url = extras.getString(WebViewFragment.Companion.getEXTRA_URL());
        final String title = extras.getString(WebViewFragment.Companion.getEXTRA_TITLE());

        // Create fragment
        webViewFragment = WebViewFragment.Companion.newInstance(url, title);

        // Return fragment to display
        return webViewFragment;
    }

    @Override
    public void onBackPressed() {
        // Back first walks the page history. The activity closes only when no history is left or
        // no fragment was kept.
        // After recreation the fragment manager restored the fragment; createFragment did not run.
        webViewFragment = (WebViewFragment) getCurrentFragment();
        if(webViewFragment != null && webViewFragment.canGoBack()) {
            webViewFragment.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the base class sees it during its own setup.
        setDrawerEnabled(false);
        super.onCreate(savedInstanceState);
        getBinding().appbarInclude.logoImageView.setVisibility(View.GONE);
    }
}
