/*
 * Collects a game code, asks the server whether it names a joinable friends game, and passes a
 * successful answer up to the host activity. onAttach requires the host to implement
 * OnCodeEnteredListener, and onDetach clears that reference again, so the network callbacks check
 * isAdded before touching the view or the listener. The one-argument newInstance can prefill a
 * code through EXTRA_LINK_CODE. The next button sends the field's text to validateCode, which
 * checks the length locally, then calls getFriendsGameInfo and either hands the result to the
 * listener or shows an error on the input layout.
 */
package com.braridex.boxscoregamesapp.fragments.statsgame.gamecode

import android.content.Context
import android.os.Bundle
import android.support.design.widget.TextInputEditText
import android.support.design.widget.TextInputLayout
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.braridex.boxscoregamesapp.AppResources.ViewIds
import com.braridex.boxscoregamesapp.BoxScoreApplication
import com.braridex.boxscoregamesapp.R
import com.braridex.boxscoregamesapp.utils.PreferenceStore
import com.braridex.boxscoregamesapp.fragments.BoxScoreFragment
import com.braridex.boxscoregamesapp.models.JoinGame
import org.jetbrains.anko.bundleOf
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

class EnterCodeFragment : BoxScoreFragment() {

    interface OnCodeEnteredListener {
        fun onCodeEntered(joinGame: JoinGame, code: String)
    }

    /**
     * Nullable so onDetach can drop the host reference; it is non-null between onAttach and
     * onDetach.
     */
    private var codeEnteredListener: OnCodeEnteredListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnCodeEnteredListener) {
            codeEnteredListener = context
        } else {
            throw RuntimeException(context.toString() + " must implement " +
                    OnCodeEnteredListener::class.java.simpleName)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_game_code_enter_code, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The no-argument newInstance stores an empty bundle, so this default turns a missing key
        // into an empty field.
        val code = arguments!!.getString(EXTRA_LINK_CODE, "")
        view.findViewById<TextInputEditText>(ViewIds.codeEditText)!!.text = SpannableStringBuilder(code)
        view.findViewById<Button>(ViewIds.nextButton)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                validateCode(getView()!!.findViewById<TextInputEditText>(ViewIds.codeEditText)!!.text.toString())
            }
        })
    }

    override fun onDetach() {
        super.onDetach()
        codeEnteredListener = null
    }

    fun validateCode(code: String) {
        // Only an exact length of five passes; for example, a four-character entry sets the length
        // error and sends no network request.
        if (view!!.findViewById<TextInputEditText>(ViewIds.codeEditText)!!.text!!.length != 5) {
            view!!.findViewById<TextInputLayout>(ViewIds.game_codeTextInputLayout)!!.error = getString(R.string.game_code_error_game_code_length)
            return
        }

        val boxScoreApi = BoxScoreApplication.instance.api
        boxScoreApi.getFriendsGameInfo(PreferenceStore.getUserUuid(context!!), code).enqueue(object : Callback<JoinGame> {
            override fun onResponse(call: Call<JoinGame>, response: Response<JoinGame>) {
                // A screen left before the answer came has nothing to show it on.
                if (!isAdded) return
                // A response without a body, such as a non-2xx reply, is routed to onFailure with
                // an HttpException, so it shows the same networking error.
                val joinGame = response.body() ?: return onFailure(call, HttpException(response))
                if (joinGame.isSuccess) {
                    codeEnteredListener!!.onCodeEntered(joinGame, view!!.findViewById<TextInputEditText>(ViewIds.codeEditText)!!.text.toString())

                } else {
                    // When the server marks the reply unsuccessful, the field shows the message
                    // from getErrorMessage instead of the generic networking error.
                    view!!.findViewById<TextInputLayout>(ViewIds.game_codeTextInputLayout)!!.error = joinGame.getErrorMessage(activity!!)
                }
            }

            override fun onFailure(call: Call<JoinGame>, t: Throwable) {
                if (!isAdded) return
                view!!.findViewById<TextInputLayout>(ViewIds.game_codeTextInputLayout)!!.error = getString(R.string.error_networking)
            }
        })
    }

    companion object {
        val EXTRA_LINK_CODE = "EnterCodeFragment.EXTRA_LINK_CODE"

        /**
         * Created by reflection with an empty bundle, so the arguments!! in onViewCreated holds
         * and the field starts empty.
         */
        fun newInstance(): EnterCodeFragment {
            val fragment = EnterCodeFragment::class.java.newInstance()
            fragment.arguments = bundleOf()
            return fragment
        }

        fun newInstance(code: String): EnterCodeFragment {
            val fragment = EnterCodeFragment::class.java.newInstance()
            fragment.arguments = bundleOf(
                    EXTRA_LINK_CODE to code)
            return fragment
        }
    }

}
