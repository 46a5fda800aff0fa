package com.braridex.boxscoregamesapp.fragments.statsgame.triplethreat

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatDialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.braridex.boxscoregamesapp.R

class TTBoomInformationDialogFragment : AppCompatDialogFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    interface WillActivateListener {
        fun onBoomWillActivate()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View?{
        // When shown as a dialog, onCreateDialog has already run, so dialog is set here.
        dialog.setTitle(R.string.tt_boom_mode)
        // The AlertDialog from onCreateDialog keeps its own message and buttons, so no view is
        // handed to it as content.
        return null
    }

    /**
     * The host must implement WillActivateListener; otherwise attaching throws ClassCastException.
     */
    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // Verify that the host activity implements the callback interface
        try {
            // Verify that the host activity implements the callback interface
            willActivateListener = context as WillActivateListener
        } catch (e: ClassCastException) {
            // The activity doesn't implement the interface, throw exception
            throw ClassCastException(activity!!.toString() + " must implement WillActivateListener")
        }

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Use the Builder class for convenient dialog construction
        val builder = AlertDialog.Builder(context!!, R.style.TTBoomDialog)
        builder.setMessage(getText(R.string.tt_boom_mode_information))
            .setPositiveButton(R.string.tt_boom_mode_activate_now_button
            ) { _, _ ->
                willActivateListener.onBoomWillActivate()
                // The host is notified before the dialog closes, while the fragment is still
                // attached.
                dismiss()
            }
            .setNegativeButton(R.string.cancel
            ) { _, _ ->
                this@TTBoomInformationDialogFragment.dismiss()
            }
        // Create the AlertDialog object and return it
        return builder.create()
    }

    /**
     * Set in onAttach; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var willActivateListener: WillActivateListener

    companion object {
        /**
         * this is the companion object, so the tag is the companion's class name, ending in
         * Companion.
         */
        var TAG: String? = this::class.java.canonicalName
    }
}
