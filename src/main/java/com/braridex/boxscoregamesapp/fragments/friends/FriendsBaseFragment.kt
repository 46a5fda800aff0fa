package com.braridex.boxscoregamesapp.fragments.friends

import android.content.Context
import com.braridex.boxscoregamesapp.fragments.BoxScoreFragment

/**
 * Base of the friends screens. taskListener is the host activity when it listens, else null.
 */
abstract class FriendsBaseFragment : BoxScoreFragment() {

    protected var taskListener: FriendTaskListener? = null

    interface FriendTaskListener {
        fun onPermissionTaskFinished()
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        taskListener = context as? FriendTaskListener
    }
}
