/*
 * Shows the live board for one game, identified by a game id taken from the launch intent or the
 * saved state, and keeps it current by polling the server every 10 seconds. Each successful
 * response replaces gameBoard and calls renderBoard, which redraws the scoreboard, player and
 * possession lists, boom state, prize panel, halftime view, lobby panel and player photos from
 * that one board. Polling starts in onCreate, stops in onPause and restarts in onResume, with a
 * null refreshHandler marking "not polling". A boom goes from the boom button to
 * TTBoomInformationDialogFragment, back through onBoomWillActivate and confirmBoom, to
 * activateBoom, which restarts polling on success. A period above 2 hands off to GameOverActivity
 * and closes this screen.
 */
package com.braridex.boxscoregamesapp.activities.statsgame.triplethreat

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.media.SoundPool
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Vibrator
import android.support.design.widget.FloatingActionButton
import android.support.design.widget.Snackbar
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.braridex.boxscoregamesapp.BoxScoreApplication
import com.braridex.boxscoregamesapp.R
import com.braridex.boxscoregamesapp.activities.base.BoxScoreActivity
import com.braridex.boxscoregamesapp.activities.photo.CameraActivity
import com.braridex.boxscoregamesapp.activities.statsgame.GameOverActivity
import com.braridex.boxscoregamesapp.fragments.statsgame.triplethreat.TTBoomInformationDialogFragment
import com.braridex.boxscoregamesapp.models.triplethreat.GameBoard
import com.braridex.boxscoregamesapp.models.triplethreat.PlayersItem
import com.braridex.boxscoregamesapp.networking.support.ApiUtils
import com.braridex.boxscoregamesapp.ui.adapters.PossessionAdapter
import com.braridex.boxscoregamesapp.ui.adapters.PossessionHistoryAdapter
import com.braridex.boxscoregamesapp.ui.adapters.TtPlayerAdapter
import com.braridex.boxscoregamesapp.utils.AppBarHelper
import com.braridex.boxscoregamesapp.utils.PreferenceStore
import com.braridex.boxscoregamesapp.utils.ScreenUtils
import com.braridex.boxscoregamesapp.utils.createPool
import com.braridex.boxscoregamesapp.utils.findOrCreatePool
import com.braridex.boxscoregamesapp.utils.shareText
import com.squareup.picasso.Picasso
import kotlinx.android.synthetic.main.activity_triple_threat_game_board.*
import debug.log.Logger
import okhttp3.ResponseBody
import org.jetbrains.anko.doAsync
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.File
import java.util.Calendar
import java.util.Collections
import java.util.Random

/**
 * Implements WillActivateListener so the boom information dialog can report a confirmed boom
 * through onBoomWillActivate.
 */
class TTGameBoardActivity : BoxScoreActivity(), TTBoomInformationDialogFragment.WillActivateListener {

    /**
     * The same two keys name the intent extras and the saved-state entries, so onCreate reads both
     * sources the same way.
     */
    companion object {
        private val extraGameId = "TTGameBoardActivity.EXTRA_GAME_ID"
        private val extraIsInVenue = "TTGameBoardActivity.EXTRA_IS_IN_VENUE"

        /**
         * Public accessors let callers put the extras on the intent that launches this activity.
         */
        val gameIdKey: String
            get() = extraGameId

        val inVenueKey: String
            get() = extraIsInVenue
    }

    /**
     * Set in onCreate before startRefresh runs; if no id can be found, onCreate finishes the
     * activity before anything reads it.
     */
    lateinit var gameId: String
    private var isInVenue: Boolean = false
    /**
     * Last boom state applied by setBoomMode, which compares against it so the horn, vibration and
     * shake happen only on a false-to-true change.
     */
    private var boomMode: Boolean = false
    /**
     * Tells toggleHistory which way the arrow and the faded background animate next; flipped once
     * per toggle.
     */
    private var historyRevealed: Boolean = false
    /**
     * Set when the user taps OK on the prize panel; updatePrizeInfo then keeps the panel hidden on
     * later refreshes. The prize menu item clears it again.
     */
    private var prizeDismissed: Boolean = false
    /**
     * Assigned only in loadGameBoard's onResponse, so anything reading it before the first
     * response throws; the prize menu item checks isInitialized for that reason.
     */
    lateinit var gameBoard: GameBoard

    /**
     * The runnable reposts itself through refreshHandler; stopRefresh sets the handler to null,
     * which is what onResume checks before restarting.
     */
    private var refreshRunnable: Runnable? = null
    private var refreshHandler: Handler? = null
    /**
     * Delay between polls in milliseconds, used when the runnable reposts itself.
     */
    private val refreshIntervalMs = 10000

    /**
     * Photo slot for each player, by the same index as gameBoard.players; null means no photo file
     * yet, so showUniform falls back to a sample uniform.
     */
    private val playerPhotos: MutableList<File?> = ArrayList()
    /**
     * Five sample uniforms. The fallback in showUniform indexes this list by player position,
     * starting over from the first for a sixth player.
     */
    private val sampleUniforms = mutableListOf(
            R.drawable.img_tt_sample_player1,
            R.drawable.img_tt_sample_player2,
            R.drawable.img_tt_sample_player3,
            R.drawable.img_tt_sample_player4,
            R.drawable.img_tt_sample_player5)

    override fun onCreate(savedInstanceState: Bundle?) {
        setDrawerEnabled(true)
        setLayoutResId(R.layout.activity_triple_threat_game_board)

        super.onCreate(savedInstanceState)

        // A fresh launch reads the id and venue flag from the intent, and a recreated activity
        // reads them from the bundle written in onSaveInstanceState. Either way a missing id
        // finishes the activity at once.
        if (savedInstanceState == null) {
            val extras = intent.extras
            val gameId = extras?.getString(gameIdKey)

            // isNullOrBlank lets gameId be treated as non-null in the else branch, and a non-null
            // id means extras was non-null too, which is why extras!! holds there.
            if (gameId.isNullOrBlank()) {
                finish()
                return
            } else {
                isInVenue = extras!!.getBoolean(inVenueKey, false)
                this.gameId = gameId
            }
        } else {

            if (savedInstanceState.getString(gameIdKey) != null) {

                isInVenue = savedInstanceState.getBoolean(inVenueKey, false)
                gameId = savedInstanceState.getString(gameIdKey)!!
            } else {
                finish()
                return
            }
        }

        Picasso.with(this).load(R.drawable.bg_tt_gameboard).fit().into(activity_backgroundImageView)

        val currentCal = Calendar.getInstance()

        val year = currentCal.get(Calendar.YEAR)
        val month = currentCal.get(Calendar.MONTH)
        val day = currentCal.get(Calendar.DAY_OF_MONTH)

        // The seed is year plus the zero-based month plus the day, so it stays the same all day
        // and the shuffle gives the same order each time the activity is created that day.
        // Different dates can share a seed, for example month index 0 with day 2 and month index 1
        // with day 1.
        val seed = (year + month + day).toLong()

        // The shuffle decides which sample uniform each player position falls back to in
        // showUniform.
        Collections.shuffle(sampleUniforms, Random(seed))

        // Runs the first load right away; later loads follow every refreshIntervalMs.
        startRefresh(gameId)

        setupStatusBarPadding()

        // Set up the app bar
        AppBarHelper.setupAppBar(this, appbarInclude, AppBarHelper.getTripleThreatTitle(this))

        // This listener is set again in updatePrizeInfo each time that method shows the panel.
        prize_infoInclude.findViewById<View>(R.id.okButton)!!.setOnClickListener {
            prize_infoInclude.visibility = View.GONE
            prizeDismissed = true
        }
    }

    /**
     * Saves the id and venue flag so the saved-state branch of onCreate can restore them after
     * recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState?.putString(gameIdKey, gameId)
        outState?.putBoolean(inVenueKey, isInVenue)
    }

    /**
     * Cancels the pending poll so no board loads while paused; a request already sent can still
     * answer and render.
     */
    override fun onPause() {
        stopRefresh()
        Logger.log("Not refreshing anymore")
        super.onPause()
    }

    /**
     * On first start onCreate has already begun polling, so the handler is non-null and this
     * skips; after onPause it is null and polling restarts with an immediate load.
     */
    override fun onResume() {
        super.onResume()
        if (refreshHandler == null) {
            startRefresh(gameId)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_tt_game_board, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        val id = item.itemId

        when (id) {
            // updatePrizeInfo runs first so the panel's content matches the current board, then
            // the panel is forced visible and prizeDismissed cleared. In a started game with
            // period "1", the next refresh's updatePrizeInfo finds gameStarted true and period not
            // "0" and hides the panel again.
            R.id.action_tt_prize -> {
                // Until the first board arrives there is no prize state to show.
                if (!::gameBoard.isInitialized) return true
                updatePrizeInfo()
                if (prize_infoInclude.visibility != View.VISIBLE) {
                    prize_infoInclude.visibility = View.VISIBLE
                    prizeDismissed = false
                }
                return true
            }
            // Opens the camera screen; the stored photo path read in loadPlayerPhotos is the one
            // shown for the local player.
            R.id.action_tt_camera -> {
                startActivity(Intent(this, CameraActivity::class.java))
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Called after every successful poll and redraws everything from the current gameBoard.
     * Adapters are rebuilt each time, while layout managers are attached only once.
     */
    fun renderBoard() {

        // period is parsed as an integer, and a non-numeric value throws here. For example, period
        // "3" opens GameOverActivity with this game id, stops polling so no later load calls back
        // into this screen, and finishes.
        if (gameBoard.period!!.toInt() > 2) {
            val intent = Intent(this, GameOverActivity::class.java)
            intent.putExtra(GameOverActivity.getExtraGameIdKey(), gameId)
            startActivity(intent)

            stopRefresh()

            finish()
        } else {
            Picasso.with(this).load(R.drawable.img_tt_hoop).fit().into(hoopImageView)
            scoreboard_timeTextView.text = gameBoard.clock

            home_team_infoInclude.findViewById<TextView>(R.id.team_nameTextView)!!.text = gameBoard.homeTeam
            home_team_infoInclude.findViewById<TextView>(R.id.team_scoreTextView)!!.text = gameBoard.homeScore

            away_team_infoInclude.findViewById<TextView>(R.id.team_nameTextView)!!.text = gameBoard.awayTeam
            away_team_infoInclude.findViewById<TextView>(R.id.team_scoreTextView)!!.text = gameBoard.awayScore

            // Check to see if anyone is boomming already
            val boomMode = if (gameBoard.players?.firstOrNull { it?.booming ?: false } != null && gameBoard.period != "0") {
                gameBoard.possessions?.get(0)?.boomMode!!
            } else {
                false
            }

            // setBoomMode compares this value with the one applied on the previous render to
            // decide whether to play the boom alert.
            setBoomMode(boomMode)

            // Tapping a player shows that player's uniform and marks only that player selected,
            // then rebinds the list so the selection shows.
            val playerListener = object : TtPlayerAdapter.PlayerClickListener {
                override fun onPlayerClick(player: PlayersItem, position: Int) {
                    showUniform(position)
                    player.selected = true
                    gameBoard.players!!.filter { it != player }.forEach { it?.selected = false }
                    val playersRecyclerView = player_scoreboardInclude.findViewById<RecyclerView>(R.id.playersRecyclerView)!!
                    playersRecyclerView.adapter?.notifyDataSetChanged()
                    playersRecyclerView.invalidate()
                }
            }

            // The adapter is built from the current players list and boom state on every render,
            // replacing the previous one.
            val playersAdapter = TtPlayerAdapter(gameBoard.players!!, playerListener, boomMode)

            val playersRecyclerView = player_scoreboardInclude.findViewById<RecyclerView>(R.id.playersRecyclerView)!!

            // The adapter is null only before the first render, so the horizontal layout manager
            // is created just once.
            if (playersRecyclerView.adapter == null) {
                val playersRecyclerViewLayoutManager = LinearLayoutManager(this)
                playersRecyclerViewLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
                playersRecyclerView.layoutManager = playersRecyclerViewLayoutManager
            }

            playersRecyclerView.adapter = playersAdapter
            // Keeps the player who has the ball in view after each refresh.
            playersRecyclerView.scrollToPosition(gameBoard.getPossessingPlayerIndex())

            playersRecyclerView.invalidate()

            val possessionListener = object : PossessionAdapter.PossessionListener {
                override fun onPossessionClick(position: Int) {
                }
            }

            // Built from the whole board; its click listener does nothing.
            val possessionAdapter = PossessionAdapter(gameBoard, possessionListener)

            val possessionRecyclerView = player_scoreboardInclude.findViewById<RecyclerView>(R.id.possessionRecyclerView)!!

            if (possessionRecyclerView.adapter == null) {
                val possessionRecyclerViewLayoutManager = LinearLayoutManager(this)
                possessionRecyclerViewLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
                possessionRecyclerView.layoutManager = possessionRecyclerViewLayoutManager
            }

            possessionRecyclerView.adapter = possessionAdapter

            possessionRecyclerView.invalidate()

            // The history list is given the board and no listener.
            val possessionHistoryAdapter = PossessionHistoryAdapter(gameBoard, null)

            val possessionHistoryRecyclerView = player_scoreboardInclude.findViewById<RecyclerView>(R.id.possession_historyRecyclerView)!!

            if (possessionHistoryRecyclerView.adapter == null) {
                val possessionHistoryRecyclerViewLayoutManager = LinearLayoutManager(this)
                possessionHistoryRecyclerViewLayoutManager.orientation = LinearLayoutManager.VERTICAL
                possessionHistoryRecyclerView.layoutManager = possessionHistoryRecyclerViewLayoutManager
            }

            possessionHistoryRecyclerView.adapter = possessionHistoryAdapter

            possessionHistoryRecyclerView.invalidate()

            // The listener is set again on each render and reads gameBoard when tapped, so the
            // checks use the newest board. The first check that fails wins: with no booms left the
            // user sees that error even if a boom is also scheduled.
            boom_buttonRelativeLayout.setOnClickListener({

                // If we have no mo' booms, just bounce
                if (gameBoard.numOfBooms!!.toInt() <= 0) {
                    Snackbar.make(rootRelativeLayout, R.string.tt_boom_error_used_all_booms, Snackbar.LENGTH_SHORT).show()

                    // If someone has already activated boom mode, warn the player
                } else if (gameBoard.boomActivated != null && gameBoard.boomActivated!!) {
                    Logger.log(getString(R.string.tt_boom_error_scheduled_boom))
                    Snackbar.make(rootRelativeLayout, R.string.tt_boom_error_scheduled_boom, Snackbar.LENGTH_SHORT).show()

                    // Otherwise show the boom dialog
                } else {
                    showBoomInfoDialog()
                }
            })

            // These helpers all read the board just assigned, so they must run after it is set and
            // not before the first load.
            updateQuarterLabel()
            updatePlayers()
            updatePrizeInfo()
            updateHalftime()

            loadPlayerPhotos()

            // Re-attached on each render; the listeners are stateless and only call toggleHistory.
            bindHistoryButtons()

        }
    }

    /**
     * Both the arrow button and the dimmed background toggle the history, so a tap outside the
     * list also closes it.
     */
    private fun bindHistoryButtons() {
        val historyButton = player_scoreboardInclude.findViewById<FloatingActionButton>(R.id.reveal_historyFAButton)!!
        historyButton.setOnClickListener {
            toggleHistory()
        }
        val fadedBgView = player_scoreboardInclude.findViewById<View>(R.id.faded_bgView)!!
        fadedBgView.setOnClickListener {
            toggleHistory()
        }
    }

    /**
     * Expands or collapses the possession history over 300 ms while turning the arrow and fading
     * the dimmed background. Height alone picks the direction: a height of 0 expands to
     * tt_possession_history_height, and any other height, including one caught mid-animation,
     * collapses to 0. Arrow and fade read historyRevealed instead, which is flipped only after all
     * three animators have started.
     */
    private fun toggleHistory() {

        val possessionHistoryList = player_scoreboardInclude.findViewById<LinearLayout>(R.id.possession_historyLinearLayout)!!

        val startHeight = possessionHistoryList.height
        val endHeight = if (startHeight == 0) {
            resources.getDimensionPixelSize(R.dimen.tt_possession_history_height)
        } else {
            0
        }

        // The height is changed by rewriting layoutParams on every frame, which makes the list lay
        // out again at each step.
        val animator = ValueAnimator.ofInt(startHeight, endHeight)
        animator.addUpdateListener { valueAnimator ->
            val params = possessionHistoryList.layoutParams
            params.height = valueAnimator.animatedValue as Int
            possessionHistoryList.layoutParams = params
        }
        animator.duration = 300

        val startRotation = if (historyRevealed) {
            180.0f
        } else {
            0.0f
        }

        val endRotation = if (historyRevealed) {
            0.0f
        } else {
            180.0f
        }

        val arrowAnimation = ObjectAnimator.ofFloat(player_scoreboardInclude.findViewById<FloatingActionButton>(R.id.reveal_historyFAButton), "rotation", startRotation, endRotation)
        arrowAnimation.duration = 300
        arrowAnimation.interpolator = LinearInterpolator()

        // Set up fading of grayed background

        val startAlpha = if (historyRevealed) {
            1.0f
        } else {
            0.0f
        }

        val endAlpha = if (historyRevealed) {
            0.0f
        } else {
            1.0f
        }

        val fadeAnimator = ObjectAnimator.ofFloat(player_scoreboardInclude.findViewById<View>(R.id.faded_bgView), View.ALPHA, startAlpha, endAlpha)
        fadeAnimator.duration = 300
        fadeAnimator.interpolator = LinearInterpolator()
        fadeAnimator.addListener(object : Animator.AnimatorListener {
            // The background must be visible before it fades in, since a collapsed toggle leaves
            // it GONE.
            override fun onAnimationStart(animator: Animator) {
                player_scoreboardInclude.findViewById<View>(R.id.faded_bgView)!!.visibility = View.VISIBLE
            }

            // By this time historyRevealed has already been flipped, so false means the list just
            // closed; GONE then also keeps the background from taking taps.
            override fun onAnimationEnd(animator: Animator) {
                if (historyRevealed) {
                } else {
                    player_scoreboardInclude.findViewById<View>(R.id.faded_bgView)!!.visibility = View.GONE
                }
            }

            override fun onAnimationCancel(animator: Animator) {}

            override fun onAnimationRepeat(animator: Animator) {}
        })
        fadeAnimator.start()

        arrowAnimation.start()
        animator.start()

        // Toggle history setting
        historyRevealed = !historyRevealed
    }

    /**
     * Fits playerPhotos to the current players, fills the local user's slot from the stored photo
     * path, starts downloads for all other empty slots, and then refreshes the shown uniform.
     */
    private fun loadPlayerPhotos() {
        if (PreferenceStore.getString(this, PreferenceStore.userUuidKey, "").isNotBlank()) {
        }

        // Initialize background photo for each player
        val players = gameBoard.players

        // A player who left the lobby moves the later players down a slot, so the photos start
        // over. This then pads playerPhotos up to the player count.
        if (playerPhotos.size > (players?.size ?: 0)) playerPhotos.clear()
        // For example, with 4 players and 2 slots, 2 null slots are added. When the counts already
        // match, the range 0..-1 is empty and nothing is added.
        val missingPlayers = (players?.size ?: 0) - playerPhotos.size
        for (i in 0..missingPlayers - 1) {
            playerPhotos.add(null)
        }

        // Set profile image for logged in user
        val loggedInId = PreferenceStore.getString(this, PreferenceStore.userIdKey, "")
        // The local player is found by user id. Their slot is filled from the stored photo path
        // only if the slot is still empty and the path names an existing regular file.
        val localPlayerIndex = players?.indexOfFirst { it?.userId == loggedInId }
        if (localPlayerIndex != null && localPlayerIndex >= 0 &&
                playerPhotos.get(localPlayerIndex) == null) {

            val profileImagePath = PreferenceStore.getString(this, PreferenceStore.userTtPhotoKey, "")
            val profileImage = File(profileImagePath)

            if (profileImage.isFile) {
                playerPhotos.set(localPlayerIndex, profileImage)
            }
        }

        // Download background photo for each player
        playerPhotos.forEachIndexed { index, photo ->
            if (photo == null) {
                // The player's user id is the key of their photo in the picture bucket.
                val userId = gameBoard.players?.get(index)?.userId!!
                downloadPlayerPhoto(index, userId)
            }
        }
        // Done here so the shown uniform reflects slots filled just now.
        updateSelectedUniform()
    }

    /**
     * Shows the uniform of the player who has the ball. If nobody has it, selectedPlayer is null
     * and indexOf looks for a null entry, usually giving -1, which shows the first sample uniform.
     */
    private fun updateSelectedUniform() {
        val selectedPlayer = gameBoard.players?.firstOrNull { it?.possession ?: false }

        val position = gameBoard.players?.indexOf(selectedPlayer)

        showUniform(position)
    }

    /**
     * Uses the player's photo when their slot has one, otherwise a sample uniform by position. For
     * example, position 7 with five samples loads sample 7 % 5 = 2. The position must be a valid
     * index into playerPhotos, which loadPlayerPhotos sizes to the player list.
     */
    private fun showUniform(position: Int?) {
        if (position == null || position <= -1) {
            Picasso.with(this).load(sampleUniforms.get(0)).fit().centerCrop().into(player_uniformImageView)
        } else if (playerPhotos.get(position) != null) {
            Picasso.with(this).load(playerPhotos.get(position)).fit().centerCrop().into(player_uniformImageView)
        } else {
            Picasso.with(this).load(sampleUniforms.get(position % sampleUniforms.size)).fit().centerCrop().into(player_uniformImageView)
        }
    }

    /**
     * The temp file is created in the cache directory on the calling thread, and the transfer is
     * started from a background thread. On COMPLETED the file is stored in the slot and the
     * uniform refreshed on the UI thread, since views and playerPhotos are touched there. Other
     * states are ignored, and on error the slot stays null.
     */
    private fun downloadPlayerPhoto(index: Int, key: String) {
        val file = File.createTempFile("player-image", ".png", cacheDir)
        doAsync {
            ApiUtils.createTransferUtility(this@TTGameBoardActivity).download(ApiUtils.pictureBucket, key, file)
                    .setTransferListener(object : TransferListener {
                        override fun onStateChanged(id: Int, state: TransferState?) {
                            when (state) {
                                TransferState.COMPLETED -> runOnUiThread {
                                    Logger.log("Found user ${gameBoard.players?.get(index)?.name}'s photo")
                                    playerPhotos.set(index, file)
                                    updateSelectedUniform()
                                }
                                else -> {}
                            }
                        }

                        override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {
                        }

                        override fun onError(id: Int, ex: Exception?) {
                            Logger.log("User ${gameBoard.players?.get(index)?.name} has no photo!")
                            Logger.log(ex?.message)
                        }
                    })
        }
    }

    /**
     * Periods "0" (before start) and "1" both show "1st". Any other value that got past
     * renderBoard's check, such as "-1", shows "Final".
     */
    private fun updateQuarterLabel() {

        val quarterString = when (gameBoard.period!!) {
            "0" -> "1st"
            "1" -> "1st"
            "2" -> "2nd"
            else -> "Final"
        }

        scoreboard_quarterTextView.text = quarterString
    }

    /**
     * The fragment's confirmation comes back through onBoomWillActivate, which this activity
     * implements.
     */
    private fun showBoomInfoDialog() {
        var dialogFragment = TTBoomInformationDialogFragment()
        dialogFragment.show(supportFragmentManager, TTBoomInformationDialogFragment.TAG)
    }

    override fun onBoomWillActivate() {
        confirmBoom()
    }

    /**
     * Looks up the player with possession and compares their name with the stored user name. If
     * someone else has the ball, the user must confirm an early boom; if the user has it, the boom
     * is sent at once. Matching is by display name, not by user id.
     */
    private fun confirmBoom() {
        val currentlyPossessingPlayer = gameBoard.players!!.firstOrNull { it?.possession!! }
        if (currentlyPossessingPlayer?.name != PreferenceStore.getUserName(this)) {
            val alertDialog = AlertDialog.Builder(this)
            alertDialog.setTitle(getString(R.string.tt_boom_early_dialog_info))
            alertDialog.setNegativeButton(getString(R.string.cancel), DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })
            alertDialog.setPositiveButton(getString(R.string.tt_boom_early_dialog_positive)) { _, _ ->
                activateBoom()
            }
            alertDialog.show()
        } else {
            activateBoom()
        }
    }

    /**
     * Applies a boom state to the screen on every render: booms left, clock colour, boom labels,
     * background and the boom icon. The horn, vibration and shake run only when going from off to
     * on. INVISIBLE hides the labels but keeps their space, so the layout does not shift.
     */
    fun setBoomMode(boomMode: Boolean) {
        boom_counterTextView.text = gameBoard.numOfBooms!!.toInt().toString()

        // We started booming!! shake n' SHOUT!!
        if (this.boomMode != boomMode && boomMode) {
            vibrateAlert()

            val shakeAnimation = AnimationUtils.loadAnimation(applicationContext, R.anim.shake)

            player_uniformImageView.animation = shakeAnimation
            shakeAnimation.start()
        }
        this.boomMode = boomMode

        // Colors
        val scoreTextColor = if (boomMode) {
            ContextCompat.getColor(this, R.color.boom_mode)
        } else {
            ContextCompat.getColor(this, R.color.green)
        }

        //Labels
        val activationState = if (boomMode) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }

        scoreboard_timeTextView.setTextColor(scoreTextColor)
        boom_titleTextView.visibility = activationState
        boom_explanationLinearLayout.visibility = activationState

        // Set up the background
        if (boomMode) {
            Picasso.with(this).load(R.drawable.bg_tt_boom_gameboard).fit().into(activity_backgroundImageView)
        } else {
            Picasso.with(this).load(R.drawable.bg_tt_gameboard).fit().into(activity_backgroundImageView)
        }

        // Animation setters
        val activatedIconSize = resources.getDimensionPixelSize(R.dimen.boom_mode_icon_activated_size)
        val defaultIconSize = resources.getDimensionPixelSize(R.dimen.boom_mode_icon_default_size)

        // Compares the measured icon height with the target size, so a repeated render in the same
        // state does not animate again.
        val currentIconHeight = boomImageView.height

        // Already active/inactive, get out
        if (boomMode && currentIconHeight == activatedIconSize
                || !boomMode && currentIconHeight == defaultIconSize) return

        // For example, turning boom on with the icon at its default size animates width and height
        // together to the activated size over 300 ms, while the tint fades from white to the boom
        // colour. Turning it off runs both in reverse.
        val animator = ValueAnimator.ofInt(currentIconHeight, if (boomMode) activatedIconSize else defaultIconSize)
        animator.addUpdateListener { valueAnimator ->
            val atHeight = valueAnimator.animatedValue as Int
            val params = boomImageView.layoutParams
            params.height = atHeight
            params.width = atHeight
            boomImageView.layoutParams = params
        }

        animator.duration = 300

        // The two colours swap with the state, so the tint always animates toward the colour of
        // the new state.
        val boomColor: Int
        val regularColor: Int

        if (boomMode) {
            boomColor = ContextCompat.getColor(this, R.color.boom_mode)
            regularColor = ContextCompat.getColor(this, R.color.white)
        } else {
            boomColor = ContextCompat.getColor(this, R.color.white)
            regularColor = ContextCompat.getColor(this, R.color.boom_mode)
        }

        val colorAnimator = ValueAnimator()
        colorAnimator.setIntValues(regularColor, boomColor)
        colorAnimator.setEvaluator(ArgbEvaluator())
        // Each frame re-tints a fresh copy of ic_boom with the in-between colour that
        // ArgbEvaluator produces.
        colorAnimator.addUpdateListener { valueAnimator ->
            Logger.log("animated value is " + valueAnimator.animatedValue as Int)
            boomImageView.setImageDrawable(ScreenUtils.tintDrawableResourceWithColor(R.drawable.ic_boom, valueAnimator.animatedValue as Int, this))
        }
        colorAnimator.duration = 300

        animator.start()
        colorAnimator.start()

    }

    /**
     * Fills the prize panel and decides whether it shows. A real prize needs a friends game with 3
     * or more players, the user in a venue and prizeCount above 0, so a friends game with 2
     * players gets the no-prize content.
     */
    fun updatePrizeInfo() {

        // venue is inherited state; when present it replaces the flag from the launch intent.
        if (venue != null) {
            isInVenue = AppBarHelper.isNotDefaultVenue(venue!!)
        }

        val showTixPrize = if (gameBoard.friendsGame!!) {
            gameBoard.players!!.size >= 3 && // prize only if 3+ people have joined
                    isInVenue && // prize only if in venue
                    gameBoard.prizeCount!!.toInt() > 0 // prize only if there is any left
        } else {
            false
        }

        if (showTixPrize) {
            val prizeGiftCardText = prize_infoInclude
                    .findViewById<TextView>(R.id.prizeTextView)!!

            prizeGiftCardText.text = getString(R.string.tt_prize_stub_hub_gift_card)

            prize_infoInclude
                    .findViewById<LinearLayout>(R.id.no_prize_info_LinearLayout)!!
                    .visibility = View.GONE

            prize_infoInclude
                    .findViewById<LinearLayout>(R.id.real_prize_info_LinearLayout)!!
                    .visibility = View.VISIBLE

        } else {
            val prizeGiftCardText = prize_infoInclude
                    .findViewById<TextView>(R.id.prizeTextView)!!

            prizeGiftCardText.text = getString(R.string.stats_game_create_stakes)

            prize_infoInclude
                    .findViewById<LinearLayout>(R.id.no_prize_info_LinearLayout)!!
                    .visibility = View.VISIBLE

            prize_infoInclude
                    .findViewById<LinearLayout>(R.id.real_prize_info_LinearLayout)!!
                    .visibility = View.GONE
        }

        // Only show prize info dialog at game start, and only if the user hasn't hidden it
        if ((gameBoard.gameStarted!! || prizeDismissed) &&
                (gameBoard.period != "0" || prizeDismissed)) {
            prize_infoInclude.visibility = View.GONE
        } else {
            // Bound again here so OK works whichever path made the panel visible.
            prize_infoInclude.findViewById<View>(R.id.okButton)!!.setOnClickListener {
                prize_infoInclude.visibility = View.GONE
                prizeDismissed = true
            }
            prize_infoInclude.visibility = View.VISIBLE
        }
    }

    /**
     * At halftime the halftime view takes the place of the player uniform; otherwise the uniform
     * shows.
     */
    fun updateHalftime() {
        if (gameBoard.halftime!!) {
            player_uniformImageView.visibility = View.GONE

            halftimeInclude.visibility = View.VISIBLE
        } else {
            player_uniformImageView.visibility = View.VISIBLE

            halftimeInclude.visibility = View.GONE
        }
    }

    /**
     * Shows the lobby panel only for a friends game that has not started. The start button appears
     * only for the user whose name matches the first player, the one updateWaitingRows marks as
     * captain, and only once at least 2 players have joined.
     */
    fun updatePlayers() {

        // If it's not a friends game or it has already started, just hide and bail.
        if (!gameBoard.friendsGame!! || gameBoard.gameStarted!!) {
            game_playersInclude.visibility = View.GONE

        } else {
            val players = gameBoard.players

            game_playersInclude.visibility = View.VISIBLE

            if (PreferenceStore.getUserName(this) == players?.get(0)?.name && players!!.size >= 2) {

                game_playersInclude.findViewById<View>(R.id.start_gameButton)!!.visibility = View.VISIBLE
                // Starting asks for confirmation first.
                game_playersInclude.findViewById<View>(R.id.start_gameButton)!!.setOnClickListener {
                    val alertDialog = AlertDialog.Builder(this)
                    alertDialog.setTitle(getString(R.string.tt_start_game_confirmation_title))
                    alertDialog.setMessage(getString(R.string.tt_start_game_confirmation))
                    alertDialog.setNegativeButton(getString(R.string.tt_start_game_confirmation_negative_button), DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })
                    alertDialog.setPositiveButton(getString(R.string.tt_start_game_confirmation_positive_button)) { _, _ ->
                        startGame()
                    }
                    alertDialog.show()
                }
            } else {
                game_playersInclude.findViewById<View>(R.id.start_gameButton)!!.visibility = View.GONE
            }

            updateWaitingRows()

            bindShareCode()
        }
    }

    /**
     * Shows the game code and shares a message with both team names and the code through
     * shareText.
     */
    private fun bindShareCode() {

        shareImageView.setImageDrawable(ScreenUtils.tintDrawableResource(R.drawable.ic_share, R.color.green, this))

        game_codeTextView.text = gameBoard.gameCode

        share_codeLinearLayout.setOnClickListener {
            val teamsStringFormat = getString(R.string.tt_game_list_teams_info)
            val teamsString = String.format(teamsStringFormat, gameBoard.homeTeam, gameBoard.awayTeam)

            val shareString = getString(R.string.stats_share_code_message, teamsString, gameBoard.gameCode)
            shareText(shareString)
        }
    }

    /**
     * Plays the boom air horn. doInBackground sets up the pool and starts loading the sound, and
     * the load listener schedules five plays on the main looper. onPostExecute then schedules
     * release of the pool, which is kept in a field so finishPlayback can reach it.
     */
    private inner class AirHornTask : AsyncTask<Void, Void, Void?>() {

        private var soundPool: SoundPool? = null

        override fun doInBackground(vararg params: Void?): Void? {
            return playAirHorn(*params)
        }

        override fun onPostExecute(v: Void?) {
            finishPlayback(v)
        }

        protected fun playAirHorn(vararg params: Void?): Void? {
            // findOrCreatePool is used only from Lollipop on, and createPool on older versions.
            soundPool = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                findOrCreatePool(soundPool)
            } else {
                createPool()
            }

            // The horns play at 0, 400, 600, 800 and 1000 ms once the sound has loaded. The
            // release at 5000 ms in finishPlayback comes well after the last one.
            soundPool!!.setOnLoadCompleteListener { pool, airHornId, _ ->
                scheduleHorn(pool, airHornId, 0)
                scheduleHorn(pool, airHornId, 400)
                scheduleHorn(pool, airHornId, 600)
                scheduleHorn(pool, airHornId, 800)
                scheduleHorn(pool, airHornId, 1000)
            }
            soundPool!!.load(applicationContext, R.raw.air_horn, 1)

            return null
        }

        /**
         * Plays at full left and right volume with priority 1, no loop (0) and normal rate (1f),
         * after the given delay in milliseconds.
         */
        protected fun scheduleHorn(soundPool: SoundPool?, air_horn: Int, delay: Int) {
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed(Runnable { soundPool?.play(air_horn, 1f, 1f, 1, 0, 1f) }, delay.toLong())
        }

        protected fun finishPlayback(v: Void?) {
            super.onPostExecute(v)

            scheduleRelease(soundPool, 5000)
        }

        /**
         * Frees the pool after the delay; the null-safe call means nothing happens if no pool was
         * made.
         */
        protected fun scheduleRelease(soundPool: SoundPool?, delay: Int) {
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed(Runnable { soundPool?.release() }, delay.toLong())
        }
    }

    /**
     * Fills lobby row i for player i. getChildAt returns null past the last row and the cast then
     * throws, so the layout must hold at least one row per player. Row 0 gets the captain
     * indicator. Every listed player shows as ready, and rows past the player count are left
     * alone.
     */
    fun updateWaitingRows() {
        for (i in 0..gameBoard.players!!.size - 1) {
            val rowLayout = game_playersInclude.findViewById<LinearLayout>(R.id.waiting_player_rowsLinearLayout)!!.getChildAt(i) as RelativeLayout
            val nameTextView = rowLayout.findViewById<TextView>(R.id.player_nameTextView)!!
            val readyIcon = rowLayout.findViewById<ImageView>(R.id.checkImageView)!!
            val waitingTextView = rowLayout.findViewById<TextView>(R.id.waitingTextView)!!
            val captainIndicator = rowLayout.findViewById<TextView>(R.id.captain_indicatorTextView)!!

            val playerName = gameBoard.players?.get(i)?.name

            nameTextView.text = playerName
            nameTextView.setTextColor(ContextCompat.getColor(this, R.color.black))

            when (i) {
                0 -> {
                    captainIndicator.visibility = View.VISIBLE
                }
                else -> {
                    captainIndicator.visibility = View.GONE
                }
            }

            readyIcon.visibility = View.VISIBLE
            waitingTextView.visibility = View.GONE

        }
    }

    /**
     * The Handler is tied to the looper of the calling thread, here the main thread, so loads and
     * reposts run there. Reposting is in finally so the next poll is scheduled even if
     * loadGameBoard throws. Running the runnable directly loads at once; the next load comes 10
     * seconds later.
     */
    private fun startRefresh(gameId: String) {
        refreshHandler = Handler()
        refreshRunnable = Runnable {
            try {
                loadGameBoard(gameId)
            } finally {
                refreshHandler!!.postDelayed(refreshRunnable!!, refreshIntervalMs.toLong())
                Logger.log("refreshing game")
            }
        }
        refreshRunnable?.run()
    }

    /**
     * Removes only pending posts of the current runnable; a request already in flight can still
     * answer and call renderBoard.
     */
    private fun stopRefresh() {
        refreshHandler?.removeCallbacks(refreshRunnable!!)
        refreshHandler = null
    }

    /**
     * On success only the lobby panel is hidden; later boards with gameStarted true keep it hidden
     * through updatePlayers. Failure shows a networking snackbar, and a non-success response shows
     * nothing.
     */
    fun startGame() {
        val api = BoxScoreApplication.instance.api
        api.startTTGame(gameId).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (ApiUtils.isSuccessResponse(response)) {
                    game_playersInclude.visibility = View.GONE
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                Snackbar.make(rootRelativeLayout, R.string.error_networking, Snackbar.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Fetches the board for this user and game. Retrofit gives a null body for non-success
     * responses, and the elvis return leaves the previous board and screen untouched.
     */
    fun loadGameBoard(gameId: String) {
        val api = BoxScoreApplication.instance.api
        api.getTTGameBoard(PreferenceStore.getUserUuid(this), gameId).enqueue(object : Callback<GameBoard> {
            override fun onResponse(call: Call<GameBoard>, response: Response<GameBoard>) {
                gameBoard = response.body() ?: return
                renderBoard()
            }

            override fun onFailure(call: Call<GameBoard>, t: Throwable) {
                Logger.log("failed to get gameboard!")
                Snackbar.make(rootRelativeLayout, R.string.tt_gameboard_error, Snackbar.LENGTH_SHORT).show()
                Logger.logError(t.message)
            }
        })
    }

    /**
     * After a successful activation polling is restarted, so the updated board loads right away
     * instead of up to 10 seconds later. Failures are only logged.
     */
    fun activateBoom() {
        val api = BoxScoreApplication.instance.api
        val userId = PreferenceStore.getUserUuid(this)
        api.activateBoomMode(userId, gameId).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (ApiUtils.isSuccessResponse(response)) {
                    stopRefresh()
                    startRefresh(gameId)
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                Logger.log("failed to get gameboard!")
                Logger.logError(t.message)
            }
        })
    }

    /**
     * Plays the air horn and vibrates together; setBoomMode calls this once per change of boom
     * mode from off to on, and each call starts a new AirHornTask.
     */
    fun vibrateAlert() {
        AirHornTask().execute()
        val v = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // Start an explicit pattern: 0 delay, vibrate for 250, sleep for 200,
        // vibrate for 250, sleep for 200.
        val pattern = longArrayOf(0, 250, 200, 250, 200)
        // Only perform this pattern one time (-1 means "do not repeat")
        v.vibrate(pattern, -1)
    }

}
