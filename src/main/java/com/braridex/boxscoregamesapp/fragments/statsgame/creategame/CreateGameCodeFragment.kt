/*
 * Asks the server to create a game for a group and sporting event, then shows the returned code
 * with share and go-to-game actions. onAttach binds the host activity as the listener. onCreate
 * either restores a saved game id and code or sends the create request, and a response carrying a
 * code notifies the listener and fills the screen. gameCode is shared by the callback, the saved
 * state and the buttons, and it is saved with the state so that recreation skips the request. When
 * the code is already known as the view is built, onViewCreated does the notify and fill instead.
 */
package com.braridex.boxscoregamesapp.fragments.statsgame.creategame

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import com.braridex.boxscoregamesapp.BoxScoreApplication
import com.braridex.boxscoregamesapp.R
import com.braridex.boxscoregamesapp.activities.statsgame.triplethreat.TTGameBoardActivity
import com.braridex.boxscoregamesapp.utils.PreferenceStore
import com.braridex.boxscoregamesapp.utils.shareText
import com.braridex.boxscoregamesapp.fragments.BoxScoreFragment
import com.braridex.boxscoregamesapp.models.GameCode
import org.jetbrains.anko.bundleOf
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CreateGameCodeFragment: BoxScoreFragment() {

    companion object {
        val EXTRA_GROUP_NAME = "EXTRA_GROUP_NAME"
        val EXTRA_SPORTING_EVENT_ID = "EXTRA_SPORTING_EVENT_ID"
        val EXTRA_SPORTING_EVENT_NAME = "EXTRA_SPORTING_EVENT_NAME"
        private val EXTRA_GAME_ID = "EXTRA_GAME_ID"
        private val EXTRA_GAME_CODE = "EXTRA_GAME_CODE"

        fun newInstance(groupName:String, sportingEventId: String, sportingEventName: String) : CreateGameCodeFragment {
            val fragment = CreateGameCodeFragment()

            fragment.arguments = bundleOf(
                    EXTRA_GROUP_NAME to groupName,
                    EXTRA_SPORTING_EVENT_ID to sportingEventId,
                    EXTRA_SPORTING_EVENT_NAME to sportingEventName
            )

            return fragment
        }
    }

    /**
     * Set in onAttach, which runs before onCreate, so it is ready for both the response and
     * onViewCreated.
     */
    lateinit var codeCreatedCallBack: OnCodeCreatedListener
    /**
     * Null until a response carries a body or state is restored; a restored one holds only the id
     * and the code.
     */
    var gameCode: GameCode? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both arguments are required here; newInstance sets them.
        val groupName = arguments!!.getString(EXTRA_GROUP_NAME)!!
        val sportingEventId = arguments!!.getString(EXTRA_SPORTING_EVENT_ID)!!
        // A recreated fragment keeps the game it was given and sends no second create request.
        gameCode = savedInstanceState?.getString(EXTRA_GAME_CODE)?.let { GameCode(savedInstanceState.getString(EXTRA_GAME_ID), null, it) }
        // A fresh fragment always sends the request; a restored one with a code never does.
        if (gameCode == null) getCode(groupName, sportingEventId)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Both are written even when null; a saved null code makes the next onCreate request a new
        // game.
        outState.putString(EXTRA_GAME_ID, gameCode?.tdGameId)
        outState.putString(EXTRA_GAME_CODE, gameCode?.gameCode)
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_create_game_code, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A fresh fragment has no code yet and waits for onResponse; a restored one notifies the
        // listener again and shows the success dialog again.
        if (gameCode?.gameCode != null) {
            codeCreatedCallBack.onCodeCreated()
            setupUi()
        }
    }

    /**
     * A null context, or a host that does not implement the listener, fails here with a message
     * naming the activity.
     */
    override fun onAttach(context: Context?) {
        super.onAttach(context)
        try {
            codeCreatedCallBack = context as OnCodeCreatedListener
        } catch (e: ClassCastException) {
            throw ClassCastException(activity!!.toString() + " must implement OnCodeCreatedListener")
        }
    }

    fun setupUi() {
        // The view and gameCode must both be non-null here: called from onResponse, and from
        // onViewCreated for a kept game.
        view!!.findViewById<TextView>(R.id.codeTextView)!!.text = gameCode!!.gameCode
        // A missing name gives an empty string in the share message.
        val eventName = arguments!!.getString(EXTRA_SPORTING_EVENT_NAME, "")

        val builder = AlertDialog.Builder(context!!)
        builder.setTitle(getString(R.string.stats_create_game_success_dialog_title))
        builder.setMessage(getString(R.string
                .stats_create_game_success_dialog_body))
        // Sharing from the dialog keeps the activity open; the share button below also finishes
        // it.
        builder.setPositiveButton(getString(R.string.stats_create_game_success_dialog_positive)) { _, _ ->
            val shareText = getString(R.string.stats_share_code_message, eventName,
                    gameCode!!.gameCode)
            activity!!.shareText(shareText)
        }
        builder.setNeutralButton(getString(R.string.stats_create_game_success_dialog_neutral)) { dialog, _ -> dialog.dismiss() }
        builder.show()

        view!!.findViewById<Button>(R.id.share_codeButton)!!
                .setOnClickListener {
                    val shareText = getString(R.string.stats_share_code_message, eventName,
                            gameCode!!.gameCode)
                    activity!!.shareText(shareText)
                    activity!!.finish()

                }

        // Passes the game id, not the code, to the board screen, then closes this one.
        view!!.findViewById<Button>(R.id.goto_gameButton)!!
                .setOnClickListener {
                    val intent = Intent(context, TTGameBoardActivity::class.java)
                    intent.putExtra(TTGameBoardActivity.gameIdKey, gameCode?.tdGameId)
                    startActivity(intent)

                    activity!!.finish()
                }
    }

    /**
     * The last request argument is the fixed string "yes".
     */
    fun getCode(groupName : String, sportingEventId: String){
        val call = BoxScoreApplication.instance
                .api.createTTGame(PreferenceStore.getUserUuid(context!!), groupName, sportingEventId, "yes")
        call.enqueue(object : Callback<GameCode> {
            override
            fun onResponse(call: Call<GameCode>?, response: Response<GameCode>?) {
                // A screen left before the answer came has nothing to show it on.
                if (!isAdded) return
                // Retrofit calls onResponse for any HTTP status: only a reply that carries a code
                // means the game exists; an error status shows the networking error.
                gameCode = response?.body() ?: return onFailure(call, null)
                // A body without a code ends here, with no message and no screen change.
                if (gameCode?.gameCode == null) return
                // The listener is told first, then the code and dialog appear.
                codeCreatedCallBack.onCodeCreated()
                setupUi()
            }

            override
            fun onFailure(call: Call<GameCode>?, t: Throwable?) {
                // Also reached from onResponse when the body is missing; the toast is skipped once
                // the fragment is detached.
                if (isAdded) Toast.makeText(context, R.string.error_networking, Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Implemented by the host activity, as onAttach requires.
     */
    interface OnCodeCreatedListener {
        fun onCodeCreated()
    }
}
