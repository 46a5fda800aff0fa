/*
 * Shows the player's Endzone yard progress and a tabbed pager of their games, and launches game
 * creation. onCreateView binds the views and wires the two play buttons. It then draws stats at
 * once from a PrizeProgress built from the activity, before asking the API for fresh ones; each
 * reply is saved and redrawn through setStatsUI. The games list is fetched on every onResume, and
 * again when a game-creation screen returns RESULT_OK. Both paths clear the pager's adapter first,
 * so setGamesUi installs a new one. setBindings must run before any other method touches the view
 * fields.
 */
package com.braridex.boxscoregamesapp.fragments.statsgame.endzone;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.braridex.boxscoregamesapp.BoxScoreApplication;
import com.braridex.boxscoregamesapp.R;
import com.braridex.boxscoregamesapp.activities.statsgame.endzone.EndzoneInviteFriendsActivity;
import com.braridex.boxscoregamesapp.adapters.pager.games.EndzoneGamesPagerAdapter;
import com.braridex.boxscoregamesapp.databinding.FragmentEndzoneBinding;
import com.braridex.boxscoregamesapp.utils.PreferenceStore;
import com.braridex.boxscoregamesapp.fragments.BoxScoreFragment;
import com.braridex.boxscoregamesapp.models.ezgame.GameLists;
import com.braridex.boxscoregamesapp.models.ezgame.PrizeProgress;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EndzoneFragment extends BoxScoreFragment {

  /**
   * Request code that both play buttons pass to startActivityForResult and that onActivityResult
   * matches.
   */
  private final int REQUEST_CREATE_GAME = 15;

  private FragmentEndzoneBinding binding;
  private TextView nextLevelTextView;
  private TextView yardsEarnedTextView;
  private ProgressBar nextTierProgressBar;
  private ViewPager gamesViewPager;

  private Button fullRewardsButton;
  private Button leaderboardButton;
  private Button playFriendsButton;
  private Button playRandomButton;

  private PrizeProgress ezStats;
  private GameLists ezGameList = new GameLists();

  public EndzoneFragment() {
    // Required empty public constructor
  }

  public static EndzoneFragment newInstance() {
    EndzoneFragment fragment = new EndzoneFragment();
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    binding = DataBindingUtil.inflate(inflater, R.layout.fragment_endzone, container, false);
    View view = binding.getRoot();

    setBindings();
    setInviteButtons();

    getEndzoneStats();

    return view;
  }

  @Override
  public void onResume() {
    super.onResume();

    // Clearing the adapter here makes setGamesUi build a fresh EndzoneGamesPagerAdapter once the
    // list arrives, since it only creates one when none is set.
    gamesViewPager.setAdapter(null);
    getGamesList();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Other request codes, or a create screen closed without RESULT_OK, leave the pager as it is.
    if (requestCode == REQUEST_CREATE_GAME && resultCode == Activity.RESULT_OK) {
      // Need to reset the pager.
      gamesViewPager.setAdapter(null);
      getGamesList();
    }

    super.onActivityResult(requestCode, resultCode, data);
  }

  private void setBindings() {
    nextLevelTextView = binding.nextLevelTextView;
    yardsEarnedTextView = binding.yardsEarnedTextView;
    nextTierProgressBar = binding.nextTierProgressBar;
    gamesViewPager = binding.gamesViewPager;

    fullRewardsButton = binding.fullRewardsButton;
    leaderboardButton = binding.leaderboardButton;
    playFriendsButton = binding.playFriendsButton;
    playRandomButton = binding.playRandomButton;
  }

  private void saveStatsCache() {
    if (ezStats != null) {
      ezStats.save(getActivity());
    }
  }

  /**
   * With no stats yet, falls back to a PrizeProgress built from the activity and draws nothing if
   * its currentTierDescription is null; with stats, saves them before drawing.
   */
  private void setStatsUI() {
    if (ezStats == null) {

      ezStats = new PrizeProgress(getActivity());
      if (ezStats.currentTierDescription == null) return;
    } else {
      ezStats.save(getActivity());
    }

    nextLevelTextView.setText(String.valueOf(ezStats.yardsUntilNextTier));
    yardsEarnedTextView.setText(String.valueOf(ezStats.userYards));
    setNextTierPercentBar(ezStats.nextTierYardThreshold, ezStats.userYards);
  }

  /**
   * total becomes the bar's maximum, so a threshold of 1000 yards with 250 earned fills a quarter
   * of the bar.
   */
  private void setNextTierPercentBar(int total, int progress) {
    nextTierProgressBar.setMax(total);
    nextTierProgressBar.setProgress(progress);
  }

  /**
   * Set up the play friends and play random buttons
   */
  private void setInviteButtons() {

    // One intent serves both buttons; each click overwrites EXTRA_INVITE_TYPE with its InviteType
    // ordinal (FRIEND 0, RANDOM 1), the same key and encoding that
    // EndzoneInviteFragment.newInstance uses.
    final Intent intent = new Intent(getContext(), EndzoneInviteFriendsActivity.class);

    playFriendsButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        intent.putExtra(EndzoneInviteFragment.EXTRA_INVITE_TYPE, EndzoneInviteFragment.InviteType.FRIEND.ordinal());
        startActivityForResult(intent, REQUEST_CREATE_GAME);
      }
    });

    playRandomButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        intent.putExtra(EndzoneInviteFragment.EXTRA_INVITE_TYPE, EndzoneInviteFragment.InviteType.RANDOM.ordinal());
        startActivityForResult(intent, REQUEST_CREATE_GAME);
      }
    });
  }

  private void setGamesUi() {

    // An adapter is only installed when the pager has none, which onResume and onActivityResult
    // ensure by clearing it; the tab layout is relinked on every call.
    if (gamesViewPager.getAdapter() == null) {
      gamesViewPager.setAdapter(new EndzoneGamesPagerAdapter(getChildFragmentManager(), getContext()));
    }

    binding.gamesTabLayout.setupWithViewPager(gamesViewPager);
  }

  private void getEndzoneStats() {
    // Draws whatever is already available before the network call, so the screen is filled while
    // the request is pending.
    setStatsUI();

    BoxScoreApplication.getInstance()
        .getApi()
        .calculateEzPoints(PreferenceStore.INSTANCE.getUserUuid(getActivity()))
        .enqueue(new Callback<PrizeProgress>() {
      @Override
      public void onResponse(Call<PrizeProgress> call, Response<PrizeProgress> response) {
        // The response body replaces the held stats, and is then saved and redrawn.
        ezStats = response.body();
        saveStatsCache();
        setStatsUI();
      }

      @Override
      public void onFailure(Call<PrizeProgress> call, Throwable t) {
        // Dropping the stats means a later setStatsUI starts again from the activity-built
        // PrizeProgress.
        ezStats = null;
      }
    });
  }

  private void getGamesList() {

    BoxScoreApplication.getInstance().getApi().getEzGameList(PreferenceStore.INSTANCE.getUserUuid(getActivity())).enqueue(new Callback<GameLists>() {
      @Override
      public void onResponse(Call<GameLists> call, Response<GameLists> response) {
        debug.log.Logger.log("got the games");
        // Stores the received list, then rebuilds the pager.
        ezGameList = response.body();
        setGamesUi();
      }

      @Override
      public void onFailure(Call<GameLists> call, Throwable t) {

      }
    });
  }
}
