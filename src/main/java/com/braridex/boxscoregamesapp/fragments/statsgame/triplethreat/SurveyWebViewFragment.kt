/*
 * Shows a survey page in a WebView and reports when it is finished. onAttach requires the host to
 * implement OnSurveyCompletedListener. SurveyWebClient lets the current survey URL load. When a
 * URL's last path segment matches the finished URL, it saves the survey's key, stops loading and
 * notifies that listener. newInstance puts the URL and title into the fragment's arguments.
 */
package com.braridex.boxscoregamesapp.fragments.statsgame.triplethreat

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient

import com.braridex.boxscoregamesapp.R
import com.braridex.boxscoregamesapp.fragments.WebViewFragment
import com.braridex.boxscoregamesapp.utils.PreferenceStore

class SurveyWebViewFragment : WebViewFragment() {
    override fun onAttach(context: Context?) {
        super.onAttach(context)

        // Confirm that the activity handles the interaction
        if (context is OnSurveyCompletedListener) {
            onSurveyCompletedListener = context
        } else {
            // A host without the listener fails at once, so onSurveyCompletedListener is set
            // whenever the fragment is attached.
            throw RuntimeException(context?.toString() + " must implement " + OnSurveyCompletedListener::class.java.simpleName)
        }

    }

    override fun getWebViewClient(): WebViewClient {
        return SurveyWebClient()
    }

    inner class SurveyWebClient : BoxScoreWebViewClient() {
        var surveyCompleted = false

        override fun shouldOverrideUrlLoading(uri: Uri, view: WebView): Boolean {
            val surveyFinishedUri = Uri.parse(getString(R.string.survey_finished_url))

            // The current survey must equal the whole URI, but completion checks only the last
            // path segment, so any URL ending like survey_finished_url counts as finished.
            return if (uri == Uri.parse(getString(CURRENT_SURVEY_RES))) {
                // We let the system handle the load
                false
            } else if (uri.lastPathSegment == surveyFinishedUri.lastPathSegment) {
                // We have an indication that the survey was completed!
                // Track the fact that this survey was completed.
                val surveyKey = Uri.parse(url).lastPathSegment
                // The stored key is the last segment of this fragment's own url, the same value
                // getSurveyTag gives, not of the finish URL.
                PreferenceStore.putString(context!!, PreferenceStore.surveyLastCompletedKey, surveyKey
                )

                surveyCompleted = true
                view.stopLoading()
                if (onSurveyCompletedListener != null)
                    onSurveyCompletedListener!!.OnSurveyCompleted()

                // Handled here, so the WebView does not load the finished page.
                true
            }
            else {
                super.shouldOverrideUrlLoading(uri, view)
            }
        }
    }

    /* Private Variables */
    private var onSurveyCompletedListener: OnSurveyCompletedListener? = null

    /* Public Interface */

    interface OnSurveyCompletedListener {
        fun OnSurveyCompleted()
    }

    companion object {
        var CURRENT_SURVEY_RES = R.string.survey_00001_url
            private set

        fun newInstance(url: String, title: String? = null): SurveyWebViewFragment {
            val args = Bundle()
            val fragment = SurveyWebViewFragment()
            args.putString(EXTRA_URL, url)
            args.putString(EXTRA_TITLE, title)
            fragment.arguments = args
            return fragment
        }

        fun getSurveyTag(url: String): String{
            // Throws when the URL has no path segments; for a URL ending in /surveys/abc it
            // returns abc.
            return Uri.parse(url).lastPathSegment!!
        }
    }
}
