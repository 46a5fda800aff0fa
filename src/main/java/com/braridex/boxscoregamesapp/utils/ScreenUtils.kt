/*
 * Display and drawing helpers: status bar height, window size in pixels, drawable tinting from a
 * color resource or a raw color, and bitmap rotation.
 */
package com.braridex.boxscoregamesapp.utils

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import android.support.v4.graphics.drawable.DrawableCompat
import android.util.DisplayMetrics

object ScreenUtils {

    fun getStatusBarHeight(context: Context): Int {
        var result = 0
        val resources = context.resources
        // Looks up the platform's status bar dimension by name. The method returns 0 when that
        // resource is not found.
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId)
        }
        return result
    }

    fun getDisplaySize(activity: Activity) : IntArray {
        val displayMetrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
        // The width is at index 0 and the height at index 1, which the two getters below rely on.
        return intArrayOf(displayMetrics.widthPixels, displayMetrics.heightPixels)
    }

    fun getScreenWidth(activity: Activity) : Int {
        return getDisplaySize(activity)[0]
    }

    fun getScreenHeight(activity: Activity) : Int {
        return getDisplaySize(activity)[1]
    }

    // The tint is applied to a wrapped, mutated copy of the drawable
    fun tintDrawable(drawable: Drawable, colorRes: Int, context: Context): Drawable {
        val color = ContextCompat.getColor(context, colorRes)
        // Calling mutate keeps the tint from changing other drawables that share state loaded from
        // the same resource.
        val wrappedDrawable = DrawableCompat.wrap(drawable.mutate())
        DrawableCompat.setTint(wrappedDrawable, color)
        // SRC_IN keeps the drawable's alpha and replaces its colors, so an icon keeps its shape
        // but becomes a single color.
        DrawableCompat.setTintMode(wrappedDrawable, PorterDuff.Mode.SRC_IN)
        return wrappedDrawable
    }

    fun tintDrawableResource(resId: Int, colorRes: Int, context: Context): Drawable {
        val originalDrawable = ContextCompat.getDrawable(context, resId)
        return tintDrawable(originalDrawable!!, colorRes, context)
    }

    /**
     * Same as tintDrawable, but takes an already resolved ARGB color instead of a color resource.
     */
    fun tintDrawableWithColor(drawable: Drawable, color: Int, context: Context) : Drawable {
        val wrappedDrawable = DrawableCompat.wrap(drawable.mutate())
        DrawableCompat.setTint(wrappedDrawable, color)
        DrawableCompat.setTintMode(wrappedDrawable, PorterDuff.Mode.SRC_IN)
        return wrappedDrawable
    }

    fun tintDrawableResourceWithColor(resId: Int, color: Int, context: Context) : Drawable {
        val originalDrawable = ContextCompat.getDrawable(context, resId)
        return tintDrawableWithColor(originalDrawable!!, color, context)
    }

    fun rotateBitmap(bitmap: Bitmap, degrees: Int): Bitmap {
        val w = bitmap.width
        val h = bitmap.height
        val mtx = Matrix()
        mtx.postRotate(degrees.toFloat())
        // A 90-degree turn swaps the dimensions, so 200x100 becomes 100x200. Passing true filters
        // the result, and with 0 degrees Android may return the source bitmap itself.
        val rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, mtx, true)
        return rotatedBitmap
    }

}
