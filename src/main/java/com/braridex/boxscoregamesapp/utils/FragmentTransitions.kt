/*
 * Replaces the fragment in a container with optional custom animations and adds the change to the
 * back stack, so Back restores the previous fragment.
 */
package com.braridex.boxscoregamesapp.utils

import com.braridex.boxscoregamesapp.R
import com.braridex.boxscoregamesapp.activities.base.BoxScoreActivity
import com.braridex.boxscoregamesapp.fragments.BoxScoreFragment

/**
 * The order is enter, exit, popEnter, popExit, matching setCustomAnimations. New fragments slide
 * in from the right, and Back reverses the slide.
 */
val defaultAnimations = arrayOf(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)

fun BoxScoreActivity.replaceWithAnimation(fragment: BoxScoreFragment, animationArray: Array<Int> = arrayOf(0, 0, 0, 0), containerId: Int = R.id.layoutContainer) {

    val fragmentTransaction = supportFragmentManager.beginTransaction()

    // Destructuring needs at least four elements, otherwise it throws. The default zeros mean no
    // animation.
    val (enter, exit, popEnter, popExit) = animationArray
    fragmentTransaction.setCustomAnimations(enter ?: 0, exit ?: 0, popEnter ?: 0, popExit ?: 0)
            .replace(containerId, fragment)
            .addToBackStack(null)
            .commit()
}
