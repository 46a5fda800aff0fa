/*
 * Provides SoundPool instances through two paths: the Lollipop builder API with media audio
 * attributes, or the older constructor.
 */
package com.braridex.boxscoregamesapp.utils

import android.annotation.TargetApi
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.os.Build
import timber.log.Timber

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
fun findOrCreatePool(pool: SoundPool?) : SoundPool {
    val audioAttributes = AudioAttributes.Builder()
            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
            .setUsage(AudioAttributes.USAGE_MEDIA)
            .build()
    // An existing pool is returned unchanged, so callers can keep one pool. The attributes are
    // still built on every call.
    return if (pool != null) pool
    else {
        Timber.d("created a new SoundPool")
        // The new pool plays up to seven sounds at once.
        SoundPool.Builder().setMaxStreams(7).setAudioAttributes(audioAttributes).build()
    }
}

@Suppress("DEPRECATION")
fun createPool() : SoundPool {
    val streamType = AudioManager.STREAM_MUSIC
    val quality = 0
    // The legacy constructor allows one stream at a time, and quality 0 is the value the
    // constructor expects.
    return SoundPool(1, streamType, quality)
}
