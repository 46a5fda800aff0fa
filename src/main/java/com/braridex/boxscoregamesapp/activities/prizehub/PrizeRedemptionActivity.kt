/*
 * Shows one prize, passed in under EXTRA_PRIZE, with its description and code. Tapping redeem
 * copies the code to the clipboard and opens a confirmation dialog. Confirming opens the
 * redemption web page named in resources, returns the prize to the caller as an OK result and
 * closes the screen. Cancelling only dismisses the dialog.
 */
package com.braridex.boxscoregamesapp.activities.prizehub

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.widget.Button
import android.widget.TextView
import com.braridex.boxscoregamesapp.AppResources
import com.braridex.boxscoregamesapp.R
import com.braridex.boxscoregamesapp.models.NewPrizesItem

class PrizeRedemptionActivity : AppCompatActivity() {

    /**
     * Set once in onCreate and read later by the redeem and dialog click handlers.
     */
    lateinit var prize: NewPrizesItem

    companion object {
        val requestCode = 4354
        val EXTRA_PRIZE = "PrizeRedemptionActivity.EXTRA_PRIZE"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_prize_redemption)

        // Both assertions throw if the launching intent has no extras or no NewPrizesItem under
        // EXTRA_PRIZE, so callers must always supply one.
        prize = intent.extras!!.getParcelable<NewPrizesItem>(EXTRA_PRIZE)!!
        // A prize without a code has nothing to redeem, so the screen is asked to close.
        if (prize.prizeCode == null) finish()

        val descriptionTextView: TextView = findViewById<TextView>(AppResources.ViewIds.prize_descriptionTextView)!!
        descriptionTextView.text = prize.description

        val codeTextView: TextView = findViewById<TextView>(AppResources.ViewIds.codeTextView)!!
        codeTextView.text = prize.prizeCode

        val redeemButton: Button = findViewById<Button>(AppResources.ViewIds.redeemButton)!!
        redeemButton.setOnClickListener({
            val clipboard: ClipboardManager = this@PrizeRedemptionActivity
                .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip: ClipData = ClipData.newPlainText("Prize Code", prize.prizeCode)
            // The copy happens before the dialog appears, so the code stays on the clipboard even
            // if the user cancels.
            clipboard.setPrimaryClip(clip)

            val alertDialogBuilder: AlertDialog.Builder = AlertDialog.Builder(this)
            alertDialogBuilder.setTitle(getString(R.string.prize_hub_redeem_dialog_title))
            alertDialogBuilder.setMessage(getString(R.string.prize_hub_redeem_dialog, prize.prizeCode))
            alertDialogBuilder.setPositiveButton(getString(R.string.prize_hub_redeem_dialog_positive_button),
                    {
                        dialog, which ->
                        val webpage: Uri = Uri.parse(resources.getString(R.string.prize_hub_stubhub_url))
                        startActivity(Intent(Intent.ACTION_VIEW, webpage))
                        val intent = Intent()
                        // The result reuses EXTRA_PRIZE, so the caller reads the returned prize
                        // with the same key it used to send it.
                        intent.putExtra(EXTRA_PRIZE, prize)
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    })
            alertDialogBuilder.setNegativeButton(getString(R.string.cancel), {
                dialog, which ->
                dialog.dismiss()
            })
            alertDialogBuilder.show()
        })
    }
}
