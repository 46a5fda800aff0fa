/*
 * Checks permissions: whether a permission-request callback reported every result as granted, and
 * whether grouped location or media permissions are currently held.
 */
package com.braridex.boxscoregamesapp.utils

import android.content.Context
import android.content.pm.PackageManager
import android.support.v4.content.ContextCompat

object PermissionUtils {

    /**
     * An empty array counts as not granted, which is what an interrupted request delivers.
     * [GRANTED, DENIED] also gives false.
     */
    fun allGranted(grantResults: IntArray): Boolean = grantResults.isNotEmpty() && !grantResults.any { it != PackageManager.PERMISSION_GRANTED }

    fun isPermissionGranted(context: Context, permission: String): Boolean {
        return ContextCompat.checkSelfPermission(
                context,
                permission
        ) == PackageManager.PERMISSION_GRANTED
    }

    fun hasLocationPermissions(context: Context): Boolean {
        val hasCoarseLocationPerm = isPermissionGranted(context, android.Manifest.permission.ACCESS_COARSE_LOCATION)
        val hasFineLocationPerm = isPermissionGranted(context, android.Manifest.permission.ACCESS_FINE_LOCATION)
        // Both coarse and fine location must be held. Holding coarse alone returns false.
        return hasCoarseLocationPerm && hasFineLocationPerm
    }

    fun hasMediaPermissions(context: Context): Boolean {
        val hasCamPerm = isPermissionGranted(context, android.Manifest.permission.CAMERA)
        val hasReadStorage = isPermissionGranted(context, android.Manifest.permission.READ_EXTERNAL_STORAGE)
        val hasWriteStorage = isPermissionGranted(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)

        // All three are required, so a missing camera grant fails the check even when storage is
        // granted.
        return hasReadStorage && hasWriteStorage && hasCamPerm
    }

}
