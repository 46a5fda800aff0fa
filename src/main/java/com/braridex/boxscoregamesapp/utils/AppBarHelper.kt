/*
 * Styles the shared app bar layout for game screens: transparent toolbar and bar background,
 * hidden logo, and a visible bold-italic title in upper case. setupAppBar finds the views by id in
 * an inflated include. setupAppBarWithActivity configures the support action bar first and then
 * delegates to setupAppBar. setupAppBarWithBinding applies the same styling through the generated
 * binding instead of id lookups. The title helpers return capitalized strings that callers pass in
 * as gameTitle.
 */
package com.braridex.boxscoregamesapp.utils

import android.content.Context
import android.graphics.Typeface
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.braridex.boxscoregamesapp.AppResources
import com.braridex.boxscoregamesapp.R
import com.braridex.boxscoregamesapp.databinding.SingleFragmentActivityBinding
import com.braridex.boxscoregamesapp.models.GameLocation
import org.apache.commons.lang3.StringUtils

object AppBarHelper {

    fun setupAppBar(context: Context, appBarInclude: View, gameTitle: String) {
        // The casts throw if an id is missing from the include or points at a view of a different
        // type.
        val toolbar = appBarInclude.findViewById<View>(AppResources.ViewIds.toolbar) as Toolbar
        toolbar.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
        appBarInclude.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
        val logoImageView = appBarInclude.findViewById<View>(AppResources.ViewIds.toolbar_logoImageView) as ImageView
        logoImageView.visibility = View.GONE
        val headerTitleTextView = appBarInclude.findViewById<View>(AppResources.ViewIds.toolbar_titleTextView) as TextView
        headerTitleTextView.visibility = View.VISIBLE
        // Upper-casing overrides any capitalization from the title helpers, so "Abc def" is shown
        // as "ABC DEF".
        headerTitleTextView.text = StringUtils.upperCase(gameTitle)
        headerTitleTextView.setTypeface(null, Typeface.BOLD_ITALIC)
    }

    fun setupAppBarWithActivity(activity: AppCompatActivity, appBarInclude: View, gameTitle: String) {
        // This throws when the activity has no support action bar, so the toolbar must already be
        // installed as the action bar.
        val actionBar = activity.supportActionBar!!
        actionBar.setDisplayHomeAsUpEnabled(true)
        actionBar.setDisplayShowHomeEnabled(true)
        // The default title is blanked so that only the custom title text view shows text.
        actionBar.setTitle("")
        setupAppBar(activity, appBarInclude, gameTitle)
    }

    fun setupAppBarWithBinding(context: Context, binding: SingleFragmentActivityBinding, gameTitle: String) {
        // These are the same views that setupAppBar finds by id, reached through the binding's
        // generated fields.
        val toolbar = binding.appbarInclude.toolbar
        val appBarLayout = binding.appbarInclude.appBarLayout

        toolbar.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
        appBarLayout.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))

        binding.appbarInclude.logoImageView.visibility = View.GONE

        val headerTitleTextView : TextView = binding.appbarInclude.titleTextView
        headerTitleTextView.visibility = View.VISIBLE
        headerTitleTextView.text = StringUtils.upperCase(gameTitle)
        headerTitleTextView.setTypeface(null, Typeface.BOLD_ITALIC)
    }

    fun getEndzoneTitle(context: Context) : String {
        // capitalize changes only the first character, so "abc def" becomes "Abc def".
        return StringUtils.capitalize(context.getString(R.string.endzone_title))

    }

    fun getTripleThreatTitle(context: Context) : String {
        return StringUtils.capitalize(context.getString(R.string.tt_triple_threat_title))
    }

    fun isNotDefaultVenue(currentVenue: GameLocation?): Boolean {
        // Returns false both for null and for the default id, so only a real, non-default venue
        // counts.
        return currentVenue != null && currentVenue.locationId != GameLocation.defaultId
    }
}
