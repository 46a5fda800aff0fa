/*
 * Polls the Endzone live game every 10 seconds while the fragment is started, and redraws the
 * scoreboard, a horizontal player list, a latest-play line and a tappable info overlay from each
 * response. onStart sends the first request at once through a main-thread Handler. Each Runnable
 * pass enqueues a Retrofit call and then reschedules itself, and onStop or a gameEnded period
 * removes the pending pass. Each response with a body replaces liveGame and runs setupGameUi,
 * which fills the views and records the latest play ID last. That ID and the overlay flags persist
 * between polls and decide whether the summary and overlay are shown again or suppressed.
 */
package com.braridex.boxscoregamesapp.fragments.statsgame.endzone.gameboard;

import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.braridex.boxscoregamesapp.BoxScoreApplication;
import com.braridex.boxscoregamesapp.R;
import com.braridex.boxscoregamesapp.databinding.EzGbGameInfoOverlayBinding;
import com.braridex.boxscoregamesapp.databinding.FragmentEndzoneGameBoardBinding;
import com.braridex.boxscoregamesapp.fragments.BoxScoreFragment;
import com.braridex.boxscoregamesapp.models.ezgame.GamePeriod;
import com.braridex.boxscoregamesapp.models.ezgame.detail.LiveGame;
import com.braridex.boxscoregamesapp.models.ezgame.detail.PlayEvent;
import com.braridex.boxscoregamesapp.models.ezgame.detail.PlayerSummary;
import com.braridex.boxscoregamesapp.adapters.pager.games.PlayerListAdapter;
import com.braridex.boxscoregamesapp.utils.PreferenceStore;
import debug.log.Logger;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EndzoneGameBoardFragment extends BoxScoreFragment {

    /**
     * Bundle key that newInstance writes the game group ID under and onCreate reads it back from.
     */
    public static final String KEY_GROUP_ID = "KEY_GROUP_ID.EndzoneGameBoardFragment";

    private FragmentEndzoneGameBoardBinding binding;

    private LiveGame liveGame;
    private String gameGroupId;

    /**
     * Delay between polls in milliseconds, so 10000 gives one request every 10 seconds while the
     * fragment is started.
     */
    private final int REFRESH_RATE_MILLI = 10000;
    private Handler handler;
    /**
     * Recreated on every onStart, and stopRefreshingGame removes only the Runnable currently held
     * here.
     */
    private Runnable refreshGameUiTask;

    private RecyclerView playersRecyclerView;

    private TextView scoreboardQuarterTextView;
    private TextView scoreboardTimeTextView;
    private TextView scoreboardDriveTextView;
    private ImageView homePossessionImageView;
    private ImageView awayPossessionImageView;
    private TextView homeTeamNameTextView;
    private TextView homeTeamScoreTextView;
    private TextView awayTeamNameTextView;
    private TextView awayTeamScoreTextView;

    private TextView lastPlayTextView;
    private ImageView multiplierImageView;
    private View multiplierDividerView;

    private EzGbGameInfoOverlayBinding gameInfoBinding;

    private String previousPlayId;
    /**
     * Latest play ID from the previously applied response. setupGameUi updates it last, so during
     * a redraw it still names the prior poll's play, and the comparisons can detect a new one.
     */
    private String currentPlayId;

    /**
     * Set once the pre-game overlay has been drawn, so later pre-game polls leave the overlay
     * hidden.
     */
    boolean gameStartedInfoPreviouslyDisplayed = false;
    boolean halftimeInfoPreviouslyDisplayed = false;
    /**
     * Set to true when the user taps the overlay away. A poll with a new latest play ID resets it
     * to false.
     */
    boolean meaningfulPlayInfoPreviouslyDisplayed = false;

    public EndzoneGameBoardFragment() {
        // Required empty public constructor
    }

    public static EndzoneGameBoardFragment newInstance(String gameId) {
        EndzoneGameBoardFragment fragment = new EndzoneGameBoardFragment();
        Bundle args = new Bundle();
        args.putString(KEY_GROUP_ID, gameId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, gameGroupId stays null and is passed to getEzGame as null.
        if (getArguments() != null) {
            gameGroupId = getArguments().getString(KEY_GROUP_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_endzone_game_board, container, false);
        View v = binding.getRoot();

        // The view fields must be cached before polling starts in onStart, because every response
        // callback writes to them.
        setBindings();

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Polling restarts every time the fragment starts, including after an onStop, and the
        // first request goes out at once rather than after the delay.
        startRefreshingGameUi();
    }

    @Override
    public void onStop() {
        // This only removes the pending poll, and onStart polls again. A request already enqueued
        // can still complete and run setupGameUi.
        stopRefreshingGame();
        Logger.log("Not refreshing anymore");
        super.onStop();
    }

    private void setBindings() {
        scoreboardQuarterTextView = binding.quarterTextView;
        scoreboardTimeTextView = binding.timeTextView;
        scoreboardDriveTextView = binding.driveTextView;

        homePossessionImageView = binding.homePossessionImageView;
        awayPossessionImageView = binding.awayPossessionImageView;

        homeTeamNameTextView = binding.awayTeamLayout.teamNameTextView;
        homeTeamScoreTextView = binding.awayTeamLayout.teamScoreTextView;
        awayTeamNameTextView = binding.homeTeamLayout.teamNameTextView;
        awayTeamScoreTextView = binding.homeTeamLayout.teamScoreTextView;

        multiplierDividerView = binding.playersLayout.multiplierDividerView;
        multiplierImageView = binding.playersLayout.multiplierImageView;
        lastPlayTextView = binding.playersLayout.lastPlayTextView;

        playersRecyclerView = binding.playersLayout.playersRecyclerView;

        gameInfoBinding = binding.gameInfoOverlay;
    }

    /**
     * Runs only from a response callback that has a body, after liveGame has been replaced and
     * after setBindings has cached the views.
     */
    private void setupGameUi() {
        homeTeamNameTextView.setText(liveGame.home);
        homeTeamScoreTextView.setText(liveGame.homeScore);
        awayTeamNameTextView.setText(liveGame.away);
        awayTeamScoreTextView.setText(liveGame.awayScore);

        setPossessionUi();

        scoreboardQuarterTextView.setText(liveGame.quarter);
        scoreboardTimeTextView.setText(liveGame.clock);

        // plays.get(0) is treated as the most recent play. With an empty list, the drive text
        // keeps whatever the previous poll wrote.
        if (!liveGame.plays.isEmpty()) {
            PlayEvent latest = liveGame.plays.get(0);
            scoreboardDriveTextView.setText(latest.down);
        }

        set2xUi();

        lastPlayTextView.setText(liveGame.latestPlaySummary);

        switch (liveGame.period) {
            case gameEnded:
                Logger.log("Game has ended");
                // The Runnable rescheduled itself before this reply arrived, so this removes that
                // pending pass and polling ends until the next onStart.
                stopRefreshingGame();
                break;
            default:
                break;
        }

        setPlayersUi();
        setGameInfoOverlayUi();
        // This overrides the summary written above. The summary stays only when the latest play ID
        // differs from the previous poll's, and otherwise it is cleared. For example, polls
        // returning plays A, A, B show A's summary, then an empty line, then B's summary.
        setLatestPlaySummary();

        // This must stay last, because setGameInfoOverlayUi and setLatestPlaySummary compare
        // against the previous poll's ID that is still stored here.
        currentPlayId = liveGame.latestPlayId;
    }

    private void setPossessionUi() {
        String possession = liveGame.possessionTeam;

        // possessionTeam is matched against the team name strings. When it equals one name, only
        // that side's marker shows, and when it matches neither, both markers hide.
        if (possession.equals(liveGame.away)) {
            awayPossessionImageView.setVisibility(View.VISIBLE);
            homePossessionImageView.setVisibility(View.INVISIBLE);
        } else if (possession.equals(liveGame.home)) {
            homePossessionImageView.setVisibility(View.VISIBLE);
            awayPossessionImageView.setVisibility(View.INVISIBLE);
        } else {
            awayPossessionImageView.setVisibility(View.INVISIBLE);
            homePossessionImageView.setVisibility(View.INVISIBLE);
        }
    }

    private void set2xUi() {
        // Both multiplier views follow the same twoXPossession flag. They use GONE rather than
        // INVISIBLE, so they take no space when the flag is off.
        multiplierDividerView.setVisibility(liveGame.twoXPossession ? View.VISIBLE : View.GONE);
        multiplierImageView.setVisibility(!liveGame.twoXPossession ? View.GONE : View.VISIBLE);
    }

    private void setLatestPlaySummary() {
        // A null or empty currentPlayId means no earlier response has been applied, so the first
        // response always keeps its summary.
        if (StringUtils.isEmpty(currentPlayId) || !currentPlayId.equals(liveGame.latestPlayId)) {
            lastPlayTextView.setText(liveGame.latestPlaySummary);
            previousPlayId = currentPlayId;
        } else {
            // Same play as the last refresh, so clear the summary
            lastPlayTextView.setText("");
        }
    }

    private void setPlayersUi() {
        // A new adapter is built from the latest player list on every poll, so the list fully
        // reflects each response.
        PlayerListAdapter adapter = new PlayerListAdapter((ArrayList) liveGame.players, new PlayerListAdapter.OnPlayerClickListener() {
            @Override
            public void onItemClick(PlayerSummary playerSummary) {

            }
        });
        // No adapter yet means this is the first poll for this RecyclerView, so the horizontal
        // layout manager is attached only once.
        if (playersRecyclerView.getAdapter() == null) {
            LinearLayoutManager llm = new LinearLayoutManager(this.getContext());
            llm.setOrientation(LinearLayoutManager.HORIZONTAL);
            playersRecyclerView.setLayoutManager(llm);
        }
        playersRecyclerView.setAdapter(adapter);
    }

    /**
     * Shows at most one overlay per poll. Pre-game and halftime come first. Otherwise a notable
     * latest play gets a green overlay when it is a highlight and a red one when it is not. The
     * container is shown only if a branch made the background visible.
     */
    private void setGameInfoOverlayUi() {
        final FrameLayout container = gameInfoBinding.rootFrameLayout;
        FrameLayout background = gameInfoBinding.overlayFrameLayout;
        Drawable backgrounDrawable = DrawableCompat.wrap(gameInfoBinding.backgroundImageView.getBackground());
        TextView mainTextView = gameInfoBinding.mainTextView;
        TextView subTextView = gameInfoBinding.subTextView;
        TextView subTitleTextView = gameInfoBinding.subTitleTextView;
        TextView positiveInfoTextView = gameInfoBinding.positiveInfoTextView;

        // Hidden whole at the start of each poll. Only the branches below can make it visible again.
        container.setVisibility(View.GONE);
        background.setVisibility(View.GONE);

        PlayEvent latestPlay = null;

        if (!liveGame.plays.isEmpty()) {
            latestPlay = liveGame.plays.get(0);
        }

        if (liveGame.period == GamePeriod.gameNotStarted || liveGame.halftime) {
            setGameStatusUi(background, mainTextView, subTextView, subTitleTextView);
        } else if (latestPlay != null && latestPlay.isNotable()) {

            // For the same play as the last poll, once the user has tapped the overlay away, it is
            // not redrawn. A new play clears the dismissal.
            if (currentPlayId != null && currentPlayId.equals(liveGame.latestPlayId)) {
                // Returning here leaves the container hidden by the reset above, so a dismissed
                // play overlay stays away while polls repeat the same play.
                if (meaningfulPlayInfoPreviouslyDisplayed) {
                    return;
                }
            }
            meaningfulPlayInfoPreviouslyDisplayed = false;

            mainTextView.setVisibility(View.VISIBLE);
            subTextView.setVisibility(View.VISIBLE);
            subTitleTextView.setVisibility(View.GONE);

            // The checks run in the order touchdown, hugePlay, bigPlay, and the first true flag
            // sets the texts. Only hugePlay and bigPlay show the positive info line.
            if (latestPlay.isHighlight()) {
                DrawableCompat.setTint(backgrounDrawable, ContextCompat.getColor(getContext(), R.color.green));

                if (latestPlay.touchdown) {
                    positiveInfoTextView.setVisibility(View.GONE);
                    mainTextView.setText(getString(R.string.endzone_game_board_overlay_touchdown));
                    subTextView.setText(getString(R.string.endzone_game_board_overlay_touchdown_subtext));
                } else if (latestPlay.hugePlay) {
                    positiveInfoTextView.setVisibility(View.VISIBLE);
                    mainTextView.setText(getString(R.string.endzone_game_board_overlay_huge_play));
                    subTextView.setText(getString(R.string.endzone_game_board_overlay_huge_play_subtext));
                    positiveInfoTextView.setText(getString(R.string.endzone_game_board_overlay_huge_play_positive_info));
                } else if (latestPlay.bigPlay) {
                    positiveInfoTextView.setVisibility(View.VISIBLE);
                    mainTextView.setText(getString(R.string.endzone_game_board_overlay_big_play));
                    subTextView.setText(getString(R.string.endzone_game_board_overlay_big_play_subtext));
                    positiveInfoTextView.setText(getString(R.string.endzone_game_board_overlay_big_play_positive_info));

                }
            } else {

                DrawableCompat.setTint(backgrounDrawable, ContextCompat.getColor(getContext(), R.color.red));

                positiveInfoTextView.setVisibility(View.GONE);
                // Fumble is checked before interception, and neither shows the positive info line.
                if (latestPlay.fumble) {
                    mainTextView.setText(getString(R.string.endzone_game_board_overlay_fumble));
                    subTextView.setText(getString(R.string.endzone_game_board_overlay_fumble_subtext));
                } else if (latestPlay.interception) {
                    mainTextView.setText(getString(R.string.endzone_game_board_overlay_interception));
                    subTextView.setText(getString(R.string.endzone_game_board_overlay_interception_subtext));
                }
            }

            // The tinted wrapper is set back as the background so that the chosen color actually
            // shows.
            background.setBackground(backgrounDrawable);
            background.setVisibility(View.VISIBLE);
        }

        if (background.getVisibility() == View.VISIBLE) {
            container.setVisibility(View.VISIBLE);

            // A tap hides the overlay and records the dismissal. The flag is set for any overlay
            // that was tapped, including the pre-game and halftime ones.
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    container.setVisibility(View.GONE);
                    meaningfulPlayInfoPreviouslyDisplayed = true;
                }
            });
        }

    }

    /**
     * Draws the pre-game or halftime overlay into the shared views by making the background
     * visible, and the caller then shows the container. The pre-game message appears only on the
     * first poll that reports gameNotStarted. The halftime message is redrawn on every halftime
     * poll.
     */
    private void setGameStatusUi(final FrameLayout background, TextView mainTextView, TextView subTextView, TextView subTitleTextView) {
        if (liveGame.period == GamePeriod.gameNotStarted && !gameStartedInfoPreviouslyDisplayed) {

            mainTextView.setVisibility(View.VISIBLE);
            subTextView.setVisibility(View.GONE);
            subTitleTextView.setVisibility(View.GONE);

            mainTextView.setText(getString(R.string.endzone_game_board_overlay_game_not_started));

            background.setVisibility(View.VISIBLE);

            gameStartedInfoPreviouslyDisplayed = true;
        } else if (liveGame.halftime) {

            mainTextView.setVisibility(View.VISIBLE);
            subTextView.setVisibility(View.VISIBLE);
            subTitleTextView.setVisibility(View.VISIBLE);

            mainTextView.setText(getString(R.string.endzone_game_board_overlay_halftime));

            subTitleTextView.setText(getString(R.string.endzone_game_board_overlay_halftime_possession_subtext));

            String possPlayerName = "";
            // The first player flagged with possession supplies the name. If no player is flagged,
            // the subtext is left empty.
            for (PlayerSummary player : liveGame.players) {
                if (player.possession) {
                    possPlayerName = player.username;
                    break;
                }
            }

            subTextView.setText(possPlayerName);

            background.setVisibility(View.VISIBLE);

            halftimeInfoPreviouslyDisplayed = true;
        }
    }

    /**
     * Each call creates a new Handler and a new Runnable and runs one pass immediately.
     */
    private void startRefreshingGameUi() {
        // Handler() binds to the looper of the calling thread. This runs from onStart on the
        // main thread, so every poll is posted there.
        handler = new Handler();
        refreshGameUiTask = new Runnable() {
            @Override
            public void run() {

                try {
                    getGame();
                } finally {
                    // This sits in finally so the next pass is scheduled even if enqueuing the
                    // request throws. Polling stops only through removeCallbacks.
                    handler.postDelayed(refreshGameUiTask, REFRESH_RATE_MILLI);
                    Logger.log("refreshing game");
                }
            }
        };

        refreshGameUiTask.run();
    }

    /**
     * This relies on startRefreshingGameUi having run first, since handler and refreshGameUiTask
     * are assigned there.
     */
    private void stopRefreshingGame() {
        handler.removeCallbacks(refreshGameUiTask);
    }

    private void getGame() {
        // Each pass sends the stored user UUID and the game group ID. Retrofit on Android delivers
        // callbacks on the main thread by default, so setupGameUi can update the views directly.
        BoxScoreApplication.getInstance().getApi().getEzGame(PreferenceStore.INSTANCE.getUserUuid(getContext()), gameGroupId).enqueue(new Callback<LiveGame>() {
            @Override
            public void onResponse(Call<LiveGame> call, Response<LiveGame> response) {
                // A reply without a body (not 2xx) is dropped like a failure, and so is one that
                // arrives once the fragment is detached.
                if (response.body() == null || !isAdded()) return;
                liveGame = response.body();
                setupGameUi();
                Logger.log("Got the game info");
            }

            @Override
            public void onFailure(Call<LiveGame> call, Throwable t) {
            }
        });
    }
}
