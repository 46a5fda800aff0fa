/*
 * Shows a tips dialog for the Endzone game board. onCreateDialog builds it through
 * AlertDialog.Builder with the EndzoneDialog style, the inflated dialog_gb_tips layout, a title,
 * the explanation text and an OK button.
 */
package com.braridex.boxscoregamesapp.fragments.statsgame.endzone;

import android.app.Dialog;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;

import com.braridex.boxscoregamesapp.R;
import com.braridex.boxscoregamesapp.databinding.DialogGbTipsBinding;

public class EndzoneTipsDialogFragment extends AppCompatDialogFragment {

  public static String TAG = "EndzoneTipsDialogFragment";

  public EndzoneTipsDialogFragment() {
    // Required empty public constructor
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {

    AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.EndzoneDialog);

    final DialogGbTipsBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_gb_tips, null, false);

    binding.tipsTextView.setText(R.string.endzone_game_board_dialog_tips_explanation);

    builder.setView(binding.getRoot())
        .setTitle(R.string.endzone_game_board_dialog_tips_title)
        .setPositiveButton(R.string.endzone_game_board_dialog_tips_ok, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // Dismissing through the fragment rather than the dialog both closes the dialog and
            // removes this fragment.
            EndzoneTipsDialogFragment.this.dismiss();
          }
        });

    return builder.create();
  }
}
