/*
 * Shows a URL from the fragment's arguments in a JavaScript-enabled WebView, with pull-to-refresh
 * and an action bar title. onCreate reads the URL and title, then onCreateView inflates the
 * layout, takes both views from the binding, sets up the action bar and loads the page, so the
 * views exist before any load. The inner client routes navigation: same-host links load in place,
 * the survey-finished link is recorded, and other links open in an external app. After each page,
 * the spinner stops and the title is set again.
 */
package com.braridex.boxscoregamesapp.fragments

import android.annotation.TargetApi
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.databinding.DataBindingUtil
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.app.AppCompatActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.braridex.boxscoregamesapp.R
import com.braridex.boxscoregamesapp.databinding.WebViewBinding
import com.braridex.boxscoregamesapp.utils.PreferenceStore
import org.apache.commons.lang3.StringUtils

/**
 * Open, with getWebViewClient overridable, so a subclass can swap the navigation rules but keep
 * the layout and loading.
 */
open class WebViewFragment : BoxScoreFragment() {
    /**
     * The binding and both views stay null until onCreateView; goBack and canGoBack check for
     * that.
     */
    protected var binding: WebViewBinding? = null

    protected var webView: WebView? = null
    protected var swipeRefreshLayout: SwipeRefreshLayout? = null
    protected var url: String? = null
    protected var siteTitle: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getString with a default returns the default both when the key is missing and when its
        // value is null, so both fields hold at least an empty string.
        url = arguments!!.getString(EXTRA_URL, "")
        siteTitle = arguments!!.getString(EXTRA_TITLE, "")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_web_view, container, false)
        val view = binding!!.root
        setBindings()
        setupToolbarUi()
        // Refresh reloads the starting URL, not the page shown: after following same-host links, a
        // pull returns to the first page.
        swipeRefreshLayout!!.setOnRefreshListener { loadWebView(url!!) }
        loadWebView(url!!)

        return view
    }

    private fun setBindings() {
        webView = binding!!.webView
        swipeRefreshLayout = binding!!.swipeContainer
    }

    fun goBack() {
        if (webView != null) {
            webView!!.goBack()
        }
    }

    fun canGoBack(): Boolean {
        return webView != null && webView!!.canGoBack()
    }

    /**
     * Settings and client are applied again on every call, including each refresh.
     */
    protected fun loadWebView(url: String) {
        if (webView != null) {
            webView!!.settings.javaScriptEnabled = true
            webView!!.webChromeClient = WebChromeClient()
            webView!!.webViewClient = getWebViewClient()
        }

        webView!!.loadUrl(url)
    }

    /**
     * Hook for subclasses; the default is the inner client below.
     */
    protected open fun getWebViewClient() : WebViewClient{
        return BoxScoreWebViewClient()
    }

    private fun setupToolbarUi() {
        val actionBar = (activity as AppCompatActivity).supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.setDisplayShowHomeEnabled(true)

        // With an empty title the bar is blanked now and filled from the page's own title once
        // loading finishes.
        if (StringUtils.isEmpty(siteTitle).not()) {
            setTitle(siteTitle!!)
        } else {
            actionBar?.setTitle("")
        }
    }

    /**
     * Example: newInstance(url) with no title stores null, which is read back as "", so after load
     * the bar shows webView.title.
     */
    private fun setTitle(title: String) {
        val actionBar = (activity as AppCompatActivity).supportActionBar
        if ((actionBar != null)) {
            if (StringUtils.isEmpty(title).not()) {
                actionBar.setTitle(title)
            } else {
                actionBar.setTitle(webView?.title)
            }
        }
    }

    /**
     * Stops only an active spinner, so a first load that no pull started is left alone.
     */
    private fun resetSwipeRefreshLayout() {
        if (swipeRefreshLayout != null && swipeRefreshLayout!!.isRefreshing) {
            swipeRefreshLayout?.setRefreshing(false)
        }
    }

    open inner class BoxScoreWebViewClient : android.webkit.WebViewClient() {
        override
        /**
         * Pre-Nougat callback; both overloads turn the target into a Uri and share one decision.
         */
        fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            val uri = Uri.parse(url)

            return shouldOverrideUrlLoading(uri, view)
        }

        @TargetApi(Build.VERSION_CODES.N)
        override
        fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            val uri = request.url

            return shouldOverrideUrlLoading(uri, view)
        }

        /**
         * Returns false to let the WebView load the link itself, and true when the link was sent
         * to another app.
         */
        open fun shouldOverrideUrlLoading(uri: Uri, view: WebView): Boolean {
            var isHandled = false

            val surveyFinishedUri = Uri.parse(getString(R.string.survey_finished_url))

            when {
                uri.host == getString(R.string.uri_host) -> {
                    // Links on the app's own host load inside the WebView.
                }
                // Matched by last path segment only, on any host. The link is not marked handled,
                // so the WebView still loads it.
                uri.lastPathSegment == surveyFinishedUri.lastPathSegment -> {
                    // Here url is the fragment's starting URL, so the stored id is that page's
                    // last segment, not the clicked link's.
                    val surveyId = Uri.parse(url).lastPathSegment
                    PreferenceStore.putString(context!!, PreferenceStore.surveyLastCompletedKey, surveyId)
                    activity!!.setResult(Activity.RESULT_OK)
                }
                else -> {
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    // A link that no installed app opens is dropped, and the page stays.
                    try {
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }
                    isHandled = true
                }
            }


            return isHandled
        }

        override
        fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)

            resetSwipeRefreshLayout()
            setTitle(siteTitle!!)
        }
    }

    companion object {
        val EXTRA_URL = "WebViewFragment.EXTRA_URL"
        val EXTRA_TITLE = "WebViewFragment.EXTRA_TITLE"

        @JvmOverloads
        fun newInstance(url: String, title: String? = null): WebViewFragment {
            val args = Bundle()

            val fragment = WebViewFragment()

            args.putString(EXTRA_URL, url)
            args.putString(EXTRA_TITLE, title)

            fragment.arguments = args

            return fragment
        }
    }
}
