package com.braridex.boxscoregamesapp.fragments.statsgame.triplethreat

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatDialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.braridex.boxscoregamesapp.R

class TTTipsDialogFragment : AppCompatDialogFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        dialog.setTitle(R.string.tt_lobby_dialog_title)
        // The AlertDialog from onCreateDialog keeps its own message and button, so no view is
        // handed to it as content.
        return null
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Use the Builder class for convenient dialog construction
        val builder = AlertDialog.Builder(context!!, R.style.TTDialog)
        // The only button just dismisses; nothing is reported back.
        builder.setMessage(getText(R.string.tt_lobby_dialog_description))
            .setPositiveButton(R.string.endzone_game_board_dialog_tips_ok
            ) { _, id -> this@TTTipsDialogFragment.dismiss()
            }
        // Create the AlertDialog object and return it
        return builder.create()
    }

    companion object {
        /**
         * Names the companion class, as in the boom dialog.
         */
        var TAG = this::class.java.canonicalName
    }

}
