/*
 * Shows the final results of one Endzone game group: a line of text with the game, event and
 * member count, and a list with each member's result. The group id travels in the arguments set by
 * newInstance and is read in onCreate. onCreateView sends it, with the user's id, to the results
 * API, and the reply fills the screen through setupResultsUi. The play-again button closes the
 * hosting activity.
 */
package com.braridex.boxscoregamesapp.fragments.statsgame.endzone;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.braridex.boxscoregamesapp.BoxScoreApplication;
import com.braridex.boxscoregamesapp.R;
import com.braridex.boxscoregamesapp.adapters.pager.games.ResultsListAdapter;
import com.braridex.boxscoregamesapp.databinding.FragmentEndzoneGameOverBinding;
import com.braridex.boxscoregamesapp.utils.PreferenceStore;
import com.braridex.boxscoregamesapp.fragments.BoxScoreFragment;
import com.braridex.boxscoregamesapp.models.ezgame.LiveGame;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EndzoneGameOverFragment extends BoxScoreFragment {

  /**
   * Arguments key for the game group id, written by newInstance and read in onCreate.
   */
  public static final String KEY_GROUP_ID = "EndzoneGameOverFragment.KEY_GROUP_ID";

  private FragmentEndzoneGameOverBinding binding;

  private String gameGroupId;

  private LiveGame results;

  public EndzoneGameOverFragment() {
    // Required empty public constructor
  }

  public static EndzoneGameOverFragment newInstance(String gameGroupId) {
    Bundle args = new Bundle();
    EndzoneGameOverFragment fragment = new EndzoneGameOverFragment();
    args.putString(KEY_GROUP_ID, gameGroupId);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Without arguments, gameGroupId stays null, and that null is what getResults sends.
    if (getArguments() != null) {
      gameGroupId = getArguments().getString(KEY_GROUP_ID);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    binding = DataBindingUtil.inflate(inflater, R.layout.fragment_endzone_game_over, container, false);
    View view = binding.getRoot();

    setBindings();
    setupUi();
    getResults();

    return view;
  }

  private void setBindings() {

  }

  private void setupUi() {

    binding.playAgainButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Play again only finishes the host activity; no new game is started here.
        getActivity().finish();
      }
    });
  }

  private void setupResultsUi() {

    // Fills the format string with the game name, the event name and the member count, in that
    // order, so the placeholders in endzone_game_over_teams_info must follow the same order.
    String memberInfo = String.format(
        getString(R.string.endzone_game_over_teams_info),
        results.gameName,
        results.eventName,
        results.memberCount
    );

    binding.gameInfoTextView.setText(memberInfo);

    RecyclerView recyclerView = binding.playersListRecyclerView;

    // The adapter gets its own list copy of memberResults, so the list it shows does not change if
    // results is later replaced.
    ResultsListAdapter adapter = new ResultsListAdapter(new ArrayList<>(results.memberResults));

    // The layout manager is set only on the first load; a repeat load just swaps the adapter.
    if (recyclerView.getAdapter() == null) {
      LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
      recyclerView.setLayoutManager(layoutManager);
    }

    recyclerView.setAdapter(adapter);
  }

  private void getResults() {

    BoxScoreApplication.getInstance().getApi().getEzGameResults(PreferenceStore.INSTANCE.getUserUuid(getContext()), gameGroupId).enqueue(new Callback<LiveGame>() {
      @Override
      public void onResponse(Call<LiveGame> call, Response<LiveGame> response) {
        debug.log.Logger.log("got the results");
        // A reply without a body (not 2xx), or one that arrives once the fragment is detached,
        // leaves the screen as it is.
        if (response.body() == null || !isAdded()) return;
        results = response.body();
        setupResultsUi();
      }

      @Override
      public void onFailure(Call<LiveGame> call, Throwable t) {
        debug.log.Logger.log("Failed to get the results");
      }
    });
  }
}
