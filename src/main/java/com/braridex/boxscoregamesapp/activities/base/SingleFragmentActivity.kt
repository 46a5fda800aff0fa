package com.braridex.boxscoregamesapp.activities.base

import android.annotation.SuppressLint
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.ViewGroup

import com.braridex.boxscoregamesapp.R
import com.braridex.boxscoregamesapp.databinding.SingleFragmentActivityBinding

@SuppressLint("Registered")
/**
 * Generic class to set up a screen that just has one Fragment on it. No paging, that sort of stuff
 */
abstract class SingleFragmentActivity<T : Fragment> : BoxScoreActivity() {

    protected var binding: SingleFragmentActivityBinding? = null
        private set

    open override fun onCreate(savedInstanceState: Bundle?) {
        // binding is assigned before super.onCreate runs.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_single_fragment)
        super.onCreate(savedInstanceState)
        val fm = supportFragmentManager
        // After recreation the fragment manager restores the fragment, so a new one is added only
        // when the container is empty; this avoids duplicates.
        var fragment: T? = currentFragment
        if (fragment == null) {
            fragment = createFragment()
            fm.beginTransaction().add(R.id.layoutContainer, fragment).commit()
        }
    }
    /**
     * BoxScoreActivity's layout replaces the bound one; the bound background, app bar and container
     * then take the place of its app bar and container, so that they show.
     */
    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        val rootLayout = findViewById<ViewGroup>(R.id.rootCoordinatorLayout) ?: return
        rootLayout.removeViews(1, 2)
        rootLayout.addView(binding!!.root)
    }

    /**
     * The cast is unchecked. It gives null when the container holds no fragment.
     */
    protected val currentFragment: T?
        @Suppress("UNCHECKED_CAST")
        get() = supportFragmentManager.findFragmentById(R.id.layoutContainer) as T?

    protected abstract fun createFragment(): T
}
