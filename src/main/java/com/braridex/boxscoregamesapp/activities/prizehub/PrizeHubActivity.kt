/*
 * Shows the user's prizes from the API in a list that the user can also reload by pulling it down.
 * Each non-null response from loadPrizes replaces prizeHub and sets a new PrizesAdapter on the
 * list. Tapping a prize that is not yet redeemed opens PrizeRedemptionActivity; if it returns
 * RESULT_OK with the prize still unredeemed, a dialog offers to redeem it. Tapping a redeemed
 * prize opens a dialog that can call redeemPrize with "0" or call clearPrize. After a successful
 * redeem or clear call the whole list is reloaded; any failure shows a networking toast.
 */
package com.braridex.boxscoregamesapp.activities.prizehub

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.braridex.boxscoregamesapp.BoxScoreApplication
import com.braridex.boxscoregamesapp.R
import com.braridex.boxscoregamesapp.activities.base.BoxScoreActivity
import com.braridex.boxscoregamesapp.utils.PreferenceStore
import com.braridex.boxscoregamesapp.models.NewPrizesItem
import com.braridex.boxscoregamesapp.models.PrizeHub
import com.braridex.boxscoregamesapp.networking.support.ApiUtils
import com.braridex.boxscoregamesapp.ui.EmptyViewRecyclerView
import com.braridex.boxscoregamesapp.ui.SwipeRefreshLayoutWithEmpty
import com.braridex.boxscoregamesapp.ui.adapters.PrizesAdapter
import debug.log.Logger
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PrizeHubActivity : BoxScoreActivity() {

    /**
     * Assigned only from a non-null loadPrizes response; setupPrizesList reads it, so the list can
     * be set up only after the first successful load.
     */
    lateinit var prizeHub: PrizeHub

    override fun onCreate(savedInstanceState: Bundle?) {

        this.setDrawerEnabled(true)
        this.setLayoutResId(R.layout.activity_prize_hub)
        super.onCreate(savedInstanceState)

        val logoImageView = this.findViewById<View>(R.id.appbarInclude)!!.findViewById<ImageView>(R.id.toolbar_logoImageView)!!
        logoImageView.visibility = View.GONE

        val toolbarTitleTextView = this.findViewById<View>(R.id.appbarInclude)!!.findViewById<TextView>(R.id.toolbar_titleTextView)!!
        toolbarTitleTextView.visibility = View.VISIBLE
        // StringUtils.capitalize changes only the first character, so "prize hub" becomes "Prize
        // hub".
        toolbarTitleTextView.text = org.apache.commons.lang3.StringUtils.capitalize(getString(R.string.prize_hub))


        this.findViewById<EmptyViewRecyclerView>(R.id.prizesRecyclerView)!!.setEmptyView(this.findViewById<TextView>(R.id.empty_viewTextView))

        this.setupSwipeRefresh()

        // Loading runs asynchronously, so the list has no adapter until the first response
        // arrives.
        this.loadPrizes()

    }

    private fun setupSwipeRefresh() {
        this.findViewById<SwipeRefreshLayoutWithEmpty>(R.id.swipeContainer)!!.setColorSchemeColors(ContextCompat.getColor(this, R.color.black),
                ContextCompat.getColor(this, R.color.grey_dark_light),
                ContextCompat.getColor(this, R.color.grey_dark))

        this.findViewById<SwipeRefreshLayoutWithEmpty>(R.id.swipeContainer)!!.setOnRefreshListener(
                object : SwipeRefreshLayout.OnRefreshListener {

                    override fun onRefresh() {
                        // Uses the same loadPrizes as onCreate; both of its callbacks call
                        // stopRefreshing to end the spinner.
                        loadPrizes()
                    }
                })

    }

    private fun stopRefreshing() {
        // Switches the indicator off only while it is on, so the first load from onCreate, which
        // never set it, leaves it unchanged.
        if ( this.findViewById<SwipeRefreshLayoutWithEmpty>(R.id.swipeContainer) != null && this.findViewById<SwipeRefreshLayoutWithEmpty>(R.id.swipeContainer)!!.isRefreshing ) {
            this.findViewById<SwipeRefreshLayoutWithEmpty>(R.id.swipeContainer)!!.isRefreshing = false
        }
    }

    fun setupPrizesList() {

        val prizeClickListener = object: PrizesAdapter.PrizeClickListener {
            override fun onPrizeClick(prize: NewPrizesItem) {

                // The !! throws if the item has no redeemed flag. In this dialog the positive
                // button calls redeemPrize with claimed=false, the negative button (with the
                // "_neutral" text) calls clearPrize, and the neutral button (with the "_negative"
                // text) cancels.
                if ( prize.prizeWasRedeemed!! ) {

                    val dialogBuilder = android.support.v7.app.AlertDialog.Builder(this@PrizeHubActivity)
                    dialogBuilder.setTitle(getString(R.string.prize_hub_redeemed_options_dialog_title))
                    dialogBuilder.setMessage(getString(R.string.prize_hub_redeemed_options_dialog_text))
                    dialogBuilder.setPositiveButton(getString(R.string.prize_hub_redeemed_options_dialog_positive),
                            object : DialogInterface.OnClickListener {
                                override fun onClick(dialogInterface: DialogInterface, which: Int) {
                                    redeemPrize(prize, false)
                                }
                            })

                    dialogBuilder.setNegativeButton(getString(R.string.prize_hub_redeemed_options_dialog_neutral),
                            object : DialogInterface.OnClickListener {
                                override fun onClick(dialogInterface: DialogInterface, which: Int) {
                                    clearPrize(prize)
                                }
                            })

                    dialogBuilder.setNeutralButton(getString(R.string.prize_hub_redeemed_options_dialog_negative),
                            CancelClickListener)
                    dialogBuilder.show()

                } else {
                    val intent = Intent(this@PrizeHubActivity, PrizeRedemptionActivity::class.java)
                    // PrizeRedemptionActivity hands the prize back under the same key.
                    intent.putExtra(PrizeRedemptionActivity.EXTRA_PRIZE, prize)
                    this@PrizeHubActivity.startActivityForResult(intent, PrizeRedemptionActivity.requestCode)
                }

            }
        }

        this.findViewById<EmptyViewRecyclerView>(R.id.prizesRecyclerView)!!.setHasFixedSize(true)
        this.findViewById<EmptyViewRecyclerView>(R.id.prizesRecyclerView)!!.setNestedScrollingEnabled(false)

        // A layout manager is attached only while the list has no adapter, which is the first
        // load; later loads keep it and only replace the adapter.
        if (this.findViewById<EmptyViewRecyclerView>(R.id.prizesRecyclerView)!!.adapter == null) {

            val layoutManager = LinearLayoutManager(this)
            this.findViewById<EmptyViewRecyclerView>(R.id.prizesRecyclerView)!!.layoutManager = layoutManager
        }

        // A new adapter on each load rebuilds every row from the latest prizeHub.
        this.findViewById<EmptyViewRecyclerView>(R.id.prizesRecyclerView)!!.adapter = PrizesAdapter(this.prizeHub, prizeClickListener)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == PrizeRedemptionActivity.requestCode) {

            if ( resultCode == Activity.RESULT_OK ) {
                // A RESULT_OK result must carry the prize extra; a missing Intent or extra throws
                // at the !!.
                val prize = data!!.getParcelableExtra<NewPrizesItem>(PrizeRedemptionActivity.EXTRA_PRIZE)!!

                // The confirmation appears only when the returned prize is still unredeemed; any
                // other result does nothing here.
                if ( !prize.prizeWasRedeemed!! ) {

                    val dialogBuilder = AlertDialog.Builder(this)
                    dialogBuilder.setTitle(getString(R.string.prize_hub_redeem_confirmation_title))
                    dialogBuilder.setMessage(getString(R.string.prize_hub_redeem_confirmation_text))
                    dialogBuilder.setPositiveButton(getString(R.string.prize_hub_redeem_confirmation_positive),
                            object : DialogInterface.OnClickListener {
                                override fun onClick(dialogInterface: DialogInterface, i: Int) {
                                    // claimed=true sends "1" to the redeem call.
                                    redeemPrize(prize, true)
                                }
                            })
                    dialogBuilder.setNegativeButton(getString(R.string.prize_hub_redeem_confirmation_negative), DismissClickListener)
                    dialogBuilder.show()

                }
            }

        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Each response replaces prizeHub and rebuilds the adapter. Retrofit gives a null body for a
     * non-2xx status, which leaves the list as it was.
     */
    private fun loadPrizes() {
        // The request is keyed by the user UUID stored in PreferenceStore.
        BoxScoreApplication.instance.api.getPrizes(PreferenceStore.getUserUuid(this)).enqueue(
                object : Callback<PrizeHub> {
                    override fun onResponse(call: Call<PrizeHub>, response: Response<PrizeHub>) {
                        this@PrizeHubActivity.stopRefreshing()
                        // stopRefreshing runs before the null check, so the spinner stops even
                        // when the body is null and the list is left as it was.
                        this@PrizeHubActivity.prizeHub = response.body() ?: return
                        this@PrizeHubActivity.setupPrizesList()
                    }

                    override fun onFailure(call: Call<PrizeHub>, t: Throwable) {
                        Logger.log("failed to get prize hub!")
                        Logger.logError(t.message)
                        this@PrizeHubActivity.stopRefreshing()
                    }
                }
        )
    }

    private fun redeemPrize(prize: NewPrizesItem, claimed: Boolean) {
        // claimed becomes "1" or "0" in the request; a null prizeId throws at the !! before any
        // request is sent.
        BoxScoreApplication.instance.api.redeemPrize(PreferenceStore.getUserUuid(this), prize.prizeId!!, if (claimed) "1" else "0").enqueue(
                object: Callback<ResponseBody> {
                    // The message is looked up when the callback object is created, which is when
                    // the request is enqueued.
                    val errorMessage = this@PrizeHubActivity.getString(R.string.error_networking)

                    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                        if ( ApiUtils.isSuccessResponse(response) ) {
                            // On success the whole list is reloaded from the server rather than
                            // changing the single row.
                            this@PrizeHubActivity.loadPrizes()
                        } else {
                            Toast.makeText(this@PrizeHubActivity, this.errorMessage, Toast.LENGTH_LONG).show()
                        }
                    }

                    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                        Toast.makeText(this@PrizeHubActivity, this.errorMessage, Toast.LENGTH_LONG).show()
                    }
                }
        )
    }

    private fun clearPrize(prize: NewPrizesItem) {
        // A null prizeId throws at the !! before any request is sent; on success the list is
        // reloaded the same way as after a redeem.
        BoxScoreApplication.instance.api.clearPrize(PreferenceStore.getUserUuid(this), prize.prizeId!!).enqueue(
                object: Callback<ResponseBody> {
                    val errorMessage = this@PrizeHubActivity.getString(R.string.error_networking)

                    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                        if ( ApiUtils.isSuccessResponse(response) ) {
                            this@PrizeHubActivity.loadPrizes()
                        } else {
                            Toast.makeText(this@PrizeHubActivity, this.errorMessage, Toast.LENGTH_LONG).show()
                        }
                    }

                    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                        Toast.makeText(this@PrizeHubActivity, this.errorMessage, Toast.LENGTH_LONG).show()
                    }
                }
        )
    }

    /**
     * Closes the dialog with dismiss, which does not fire an OnCancelListener; the redeem
     * confirmation uses it for its negative button.
     */
    private object DismissClickListener: DialogInterface.OnClickListener {
        override fun onClick(dialogInterface: DialogInterface, i: Int) {
            dialogInterface.dismiss()
        }
    }

    /**
     * Closes the dialog with cancel, which also fires any OnCancelListener; the redeemed-prize
     * dialog uses it for its neutral button.
     */
    private object CancelClickListener: DialogInterface.OnClickListener {
        override fun onClick(dialogInterface: DialogInterface, i: Int) {
            dialogInterface.cancel()
        }
    }
}
