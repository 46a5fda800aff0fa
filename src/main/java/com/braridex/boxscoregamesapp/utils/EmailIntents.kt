package com.braridex.boxscoregamesapp.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.braridex.boxscoregamesapp.R

object EmailIntents {

    /**
     * Opens a new mail to the support address with the given subject. Nothing happens when no
     * mail app is installed.
     */
    @JvmStatic
    fun composeEmail(context: Context, subject: String) {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", context.getString(R.string.email_support_address), null))
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        try {
            context.startActivity(intent)
        } catch (anfe: ActivityNotFoundException) {
        }
    }
}
