/*
 * Shows a two-button screen that asks which kind of game to create and hands the choice to the
 * host activity. onAttach casts the host context to OnGameTypeSelectedListener and stores it, so
 * the host must implement that interface. onViewCreated then wires the friends and random buttons
 * to report the matching CreateGameActivity game-type constant through that stored callback.
 */
package com.braridex.boxscoregamesapp.fragments.statsgame.creategame

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.braridex.boxscoregamesapp.AppResources.ViewIds
import com.braridex.boxscoregamesapp.R
import com.braridex.boxscoregamesapp.activities.statsgame.CreateGameActivity
import com.braridex.boxscoregamesapp.fragments.BoxScoreFragment

class CreateGameQuestionFragment : BoxScoreFragment() {
    interface OnGameTypeSelectedListener {
        fun onGameTypeSelected(gameType: String)
    }

    /**
     * Assigned in onAttach, which the fragment lifecycle runs before onViewCreated wires the
     * buttons, so the click handlers find it initialized.
     */
    lateinit var gameTypeCallBack: OnGameTypeSelectedListener

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_create_game_question, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(ViewIds.play_friendsButton)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                gameTypeCallBack.onGameTypeSelected(CreateGameActivity.friendsGameType)
            }
        })
        view.findViewById<Button>(ViewIds.play_randomButton)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                gameTypeCallBack.onGameTypeSelected(CreateGameActivity.randomGameType)
            }
        })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A host that does not implement the interface fails this cast, and the error is
            // rethrown as a ClassCastException whose message names the host.
            gameTypeCallBack = context as OnGameTypeSelectedListener
        } catch (e: ClassCastException) {
            throw ClassCastException(activity!!.toString() + " must implement OnGameTypeSelectedListener")
        }
    }

}
