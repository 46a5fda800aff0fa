/*
 * Asks for the contacts permission from a button, records whether the user ended up with it and
 * then notifies the host through taskListener. A permission already granted skips the system
 * prompt and is recorded as true at once.
 */
package com.braridex.boxscoregamesapp.fragments.friends

import android.Manifest
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.braridex.boxscoregamesapp.R
import com.braridex.boxscoregamesapp.databinding.FriendsReasonFragmentBinding
import com.braridex.boxscoregamesapp.utils.PermissionUtils
import com.braridex.boxscoregamesapp.utils.PreferenceStore

/**
 * Tells why the contacts are needed and asks for them. The answer is stored under
 * hasEnabledReadContactsKey before the host hears that the task is finished.
 */
class FriendsReasonFragment : FriendsBaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = DataBindingUtil.inflate<FriendsReasonFragmentBinding>(inflater, R.layout.fragment_friends_reason, container, false)
        binding.allowContactsButton.setOnClickListener {
            if (PermissionUtils.isPermissionGranted(context!!, Manifest.permission.READ_CONTACTS)) {
                finishTask(true)
            } else {
                // The answer comes back in onRequestPermissionsResult under this fragment's
                // request code.
                requestPermissions(arrayOf(Manifest.permission.READ_CONTACTS), readContactsRequestCode)
            }
        }
        return binding.root
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Results for other request codes are ignored here.
        if (requestCode == readContactsRequestCode) finishTask(PermissionUtils.allGranted(grantResults))
    }

    private fun finishTask(enabled: Boolean) {
        // Stored first, so a listener that reads the preference in onPermissionTaskFinished sees
        // the new value; with no listening host the value is still stored.
        PreferenceStore.putBoolean(context!!, PreferenceStore.hasEnabledReadContactsKey, enabled)
        taskListener?.onPermissionTaskFinished()
    }

    companion object {
        private const val readContactsRequestCode = 16

        @JvmStatic
        fun newInstance() = FriendsReasonFragment()
    }
}
