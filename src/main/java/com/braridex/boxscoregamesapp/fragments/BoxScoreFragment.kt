/*
 * Base fragment that reports the screen to Firebase Analytics under its runtime subclass's simple
 * name when it is created, using an instance fetched lazily from the activity.
 */
package com.braridex.boxscoregamesapp.fragments

import android.os.Bundle
import android.support.v4.app.Fragment
import com.google.firebase.analytics.FirebaseAnalytics

abstract class BoxScoreFragment : Fragment() {

    val fbAnalytics: FirebaseAnalytics by lazy {
        FirebaseAnalytics.getInstance(activity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fbAnalytics.setCurrentScreen(activity, javaClass.simpleName, null)
    }
}
