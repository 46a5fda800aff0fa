/*
 * Sets a TextView's text color from a color resource, resolved through the given context.
 */
package com.braridex.boxscoregamesapp.utils

import android.content.Context
import android.support.annotation.ColorRes
import android.support.v4.content.ContextCompat
import android.widget.TextView

fun TextView.setTextColorResource(@ColorRes resId: Int, context: Context) {
    setTextColor(ContextCompat.getColor(context, resId))
}
