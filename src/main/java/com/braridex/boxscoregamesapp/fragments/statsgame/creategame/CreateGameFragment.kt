/*
 * Collects a new game's name and sporting event and hands them to the host activity through
 * OnGameCreatedListener. The host is cast in onAttach and the form is set up in onViewCreated,
 * where the event list is also fetched over the network. Picking an event stores it in
 * selectedEvent and writes its description into the event field. The submit button validates both
 * fields together and calls onGameCreated only when both pass. The isFriend argument changes only
 * the starting form: a random game gets a preset name and a hidden stakes field.
 */
package com.braridex.boxscoregamesapp.fragments.statsgame.creategame

import android.content.Context
import android.os.Bundle
import android.support.design.widget.TextInputEditText
import android.support.design.widget.TextInputLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.braridex.boxscoregamesapp.BoxScoreApplication
import com.braridex.boxscoregamesapp.R
import com.braridex.boxscoregamesapp.adapters.SportingEventAdapter
import com.braridex.boxscoregamesapp.fragments.BoxScoreFragment
import com.braridex.boxscoregamesapp.models.CreateGame
import com.braridex.boxscoregamesapp.models.SportingEventsItem
import com.braridex.boxscoregamesapp.utils.PreferenceStore
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

/**
 * Form for a new Triple Threat game: its name, the sporting event it follows and, for a friends
 * game, the stakes. A valid form is handed to the host, which creates the game.
 */
class CreateGameFragment : BoxScoreFragment() {

    companion object {
        val EXTRA_IS_FRIEND = "CreateGameFragment.EXTRA_IS_FRIEND"

        fun newInstance(isFriend: Boolean): CreateGameFragment {
            val fragment = CreateGameFragment()
            // The flag travels in arguments so it is still there when the system recreates the
            // fragment.
            fragment.arguments = Bundle().apply { putBoolean(EXTRA_IS_FRIEND, isFriend) }
            return fragment
        }
    }

    interface OnGameCreatedListener {
        fun onGameCreated(groupName: String, sportingEventId: String, sportingEventName: String)
    }

    /**
     * Set in onAttach, before any view exists.
     */
    lateinit var gameCreatedCallBack: OnGameCreatedListener
    /**
     * Null until an event row is tapped; each later tap replaces it.
     */
    private var selectedEvent: SportingEventsItem? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A host that does not implement the listener fails here, at attach time, rather than
            // on submit.
            gameCreatedCallBack = context as OnGameCreatedListener
        } catch (e: ClassCastException) {
            throw ClassCastException(activity!!.toString() + " must implement OnGameCreatedListener")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_create_game, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A random game gets a preset name and plays for no stakes.
        if (!arguments!!.getBoolean(EXTRA_IS_FRIEND)) {
            view.findViewById<TextInputEditText>(R.id.name_gameEditText)!!.setText(R.string.endzone_invite_head_to_head_game)
            view.findViewById<View>(R.id.stakesTextInputLayout)!!.visibility = View.GONE
        }

        val eventsRecyclerView = view.findViewById<RecyclerView>(R.id.select_gamesRecyclerView)!!
        eventsRecyclerView.layoutManager = LinearLayoutManager(context)
        // Tapping the event field opens or closes the list of events.
        view.findViewById<View>(R.id.select_gameEditText)!!.setOnClickListener {
            // Each tap flips the list between shown and hidden; picking an event also hides it.
            eventsRecyclerView.visibility = if (eventsRecyclerView.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }

        view.findViewById<Button>(R.id.join_gameButton)!!.setOnClickListener {
            if (allFieldsValid(view)) {
                // Validation needs a non-empty event field, and onItemClick fills that field
                // together with selectedEvent, so this read relies on that pairing.
                val event = selectedEvent!!
                // Only the name and the event go to the host; a missing description is passed as
                // an empty string.
                gameCreatedCallBack.onGameCreated(fieldText(view, R.id.name_gameEditText),
                        event.sportingEventId!!, event.gameDescription ?: "")
            }
        }

        // Runs on every view creation, so coming back to a rebuilt view requests the events again.
        getSportingEvents()
    }

    private fun getSportingEvents() {
        BoxScoreApplication.instance.api.getSportingEvents(PreferenceStore.getUserUuid(context!!))
                .enqueue(object : Callback<CreateGame> {
                    override fun onResponse(call: Call<CreateGame>, response: Response<CreateGame>) {
                        // The response can arrive after the view is destroyed; it is then dropped.
                        val view = view ?: return
                        // An error response has no body and becomes an empty list, which leaves
                        // nothing to pick.
                        val events = response.body()?.sportingEvents ?: ArrayList()
                        view.findViewById<RecyclerView>(R.id.select_gamesRecyclerView)!!.adapter =
                                SportingEventAdapter(events, object : SportingEventAdapter.OnItemClickListener {
                                    override fun onItemClick(sportingEvent: SportingEventsItem) {
                                        selectedEvent = sportingEvent
                                        view.findViewById<TextInputEditText>(R.id.select_gameEditText)!!.setText(sportingEvent.gameDescription)
                                        view.findViewById<View>(R.id.select_gamesRecyclerView)!!.visibility = View.GONE
                                    }
                                })
                    }

                    override fun onFailure(call: Call<CreateGame>, t: Throwable) {
                        // Only logged; the list gets no adapter and no error appears on screen.
                        Timber.d("failed to get the sporting events")
                    }
                })
    }

    private fun fieldText(view: View, id: Int): String {
        return view.findViewById<TextInputEditText>(id)!!.text.toString()
    }

    /**
     * Checks every field, as EndzoneInviteFragment does, so all errors show together. Errors on
     * valid fields are cleared.
     */
    private fun allFieldsValid(view: View): Boolean {
        val nameLayout = view.findViewById<TextInputLayout>(R.id.name_gameTextInputLayout)!!
        val eventLayout = view.findViewById<TextInputLayout>(R.id.select_gameTextInputLayout)!!
        nameLayout.error = if (fieldText(view, R.id.name_gameEditText).isEmpty()) getString(R.string.endzone_invite_name_your_game_error) else null
        eventLayout.error = if (fieldText(view, R.id.select_gameEditText).isEmpty()) getString(R.string.stats_game_select_game_error) else null
        // Both errors are set before this check, so an empty name and an empty event show two
        // messages and return false; filling one and submitting again clears its error.
        return nameLayout.error == null && eventLayout.error == null
    }
}
