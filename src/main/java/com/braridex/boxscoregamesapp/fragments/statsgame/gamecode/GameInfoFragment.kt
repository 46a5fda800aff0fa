/*
 * Shows the captain and event of a game found by code and lets the user join it. newInstance
 * copies the first player, the game info and the code from a JoinGame into the argument bundle.
 * onViewCreated reads that bundle to fill the two text views, and the join button uses it to send
 * joinGame with the stored user id and code. A successful reply opens a dialog whose OK button
 * either finishes the activity or, when the activity is the task root, starts TripleThreatActivity
 * in a new task; a network failure shows a toast. Both callbacks first check isAdded, because the
 * reply may arrive after the fragment has left its activity.
 */
package com.braridex.boxscoregamesapp.fragments.statsgame.gamecode

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.TaskStackBuilder
import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import com.braridex.boxscoregamesapp.AppResources.ViewIds
import com.braridex.boxscoregamesapp.BoxScoreApplication
import com.braridex.boxscoregamesapp.R
import com.braridex.boxscoregamesapp.activities.statsgame.triplethreat.TripleThreatActivity
import com.braridex.boxscoregamesapp.utils.PreferenceStore
import com.braridex.boxscoregamesapp.fragments.BoxScoreFragment
import com.braridex.boxscoregamesapp.models.JoinGame
import com.braridex.boxscoregamesapp.networking.support.ApiUtils
import okhttp3.ResponseBody
import org.jetbrains.anko.bundleOf
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GameInfoFragment : BoxScoreFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_game_code_game_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Captured once here and closed over by the click handler, which reads EXTRA_CODE from it
        // at click time.
        val arguments = this.arguments!!
        view.findViewById<TextView>(ViewIds.captainTextView)!!.text = arguments.getString(EXTRA_CAPTAIN)
        view.findViewById<TextView>(ViewIds.live_eventTextView)!!.text = arguments.getString(EXTRA_EVENT)
        view.findViewById<Button>(ViewIds.join_gameButton)!!.setOnClickListener(object :
                View.OnClickListener {
            override fun onClick(view: View) {
                val boxScoreApi = BoxScoreApplication.instance.api
                boxScoreApi.joinGame(
                        PreferenceStore.getUserUuid(context!!),
                        arguments.getString(EXTRA_CODE)!!).enqueue(object : Callback<ResponseBody> {
                    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                        // A screen left before the answer came has nothing to show it on.
                        if (!isAdded) return
                        // Only a response that ApiUtils accepts as successful reaches the dialog;
                        // any other reply returns here with no message.
                        if (!ApiUtils.isSuccessResponse(response)) return
                        with(AlertDialog.Builder(activity!!)) {
                            setTitle(getString(R.string.join_game_success_title))
                            setMessage(getString(R.string.join_game_success_info))
                            setPositiveButton(getString(R.string.ok), object : DialogInterface.OnClickListener {
                                override fun onClick(di: DialogInterface, i: Int) {
                                    // Nothing to return to when this screen is the task root, so open the game screen
                                    if (activity!!.isTaskRoot) {
                                        val intent = Intent(this@GameInfoFragment.context, TripleThreatActivity::class.java)
                                        // NEW_TASK allows the start from the fragment's context,
                                        // and REORDER_TO_FRONT brings an existing instance of the
                                        // game screen forward instead of stacking another one.
                                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                                        TaskStackBuilder.create(this@GameInfoFragment.context!!)
                                                .addNextIntent(intent)
                                                .startActivities()
                                    } else {
                                        // Otherwise, finishing returns the user to the screen that
                                        // opened this one.
                                        activity!!.finish()
                                    }
                                }
                            })
                            show()
                        }
                    }

                    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                        // The toast is shown only while attached, since the fragment's context is
                        // null after detach.
                        if (isAdded) Toast.makeText(context, R.string.error_networking, Toast.LENGTH_SHORT).show()
                    }
                })

            }
        })
    }

    companion object {
        val EXTRA_CAPTAIN = "GameInfoFragment.EXTRA_CAPTAIN"
        val EXTRA_EVENT = "GameInfoFragment.EXTRA_EVENT"
        val EXTRA_CODE = "GameInfoFragment.EXTRA_CODE"

        fun newInstance(game: JoinGame, code: String): GameInfoFragment {
            // Throws if players is null or empty or if gameInfo is null: get(0) on an empty list
            // throws IndexOutOfBoundsException, and !! throws on null.
            val captain = game.players?.get(0)!!
            val event = game.gameInfo!!
            val fragment = GameInfoFragment::class.java.newInstance()
            fragment.arguments = bundleOf(
                    EXTRA_CAPTAIN to captain,
                    EXTRA_EVENT to event,
                    EXTRA_CODE to code)
            return fragment
        }
    }

}
