/*
 * Builds an alert dialog around an inflated data-binding layout, with two buttons. Cancel only
 * dismisses the dialog. Contact us dismisses it and then passes the host activity and the Endzone
 * support subject string to EmailIntents.composeEmail.
 */
package com.braridex.boxscoregamesapp.fragments.statsgame.endzone.gameboard;

import android.app.Dialog;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;

import com.braridex.boxscoregamesapp.R;
import com.braridex.boxscoregamesapp.databinding.EzGbBetaDialogBinding;
import com.braridex.boxscoregamesapp.utils.EmailIntents;

public class EndzoneBetaDialogFragment extends AppCompatDialogFragment {

    public static String TAG = "EndzoneBetaDialogFragment";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The builder takes the EndzoneDialog style, so the dialog frame and its buttons use that
        // theme instead of the default one.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.EndzoneDialog);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated with no parent and attachToParent false, because the AlertDialog builder takes
        // the root view through setView.
        EzGbBetaDialogBinding binding = DataBindingUtil.inflate(inflater, R.layout.dialog_ez_gb_beta, null, false);

        builder.setView(binding.getRoot())
                .setNegativeButton(R.string.endzone_game_board_dialog_beta_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        EndzoneBetaDialogFragment.this.dismiss();
                    }
                })
                .setPositiveButton(R.string.endzone_game_board_dialog_beta_contact_us, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EndzoneBetaDialogFragment.this.dismiss();
                        // The subject is read from a string resource. The recipient and body are
                        // left to EmailIntents.
                        EmailIntents.composeEmail(EndzoneBetaDialogFragment.this.getActivity(), getString(R.string.email_subject_support_endzone));
                    }
                });

        return builder.create();
    }
}
