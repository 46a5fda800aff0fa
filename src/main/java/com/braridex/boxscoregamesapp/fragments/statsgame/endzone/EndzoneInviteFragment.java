/*
 * Collects the details for a new Endzone game and creates it. The InviteType, passed as an ordinal
 * in the arguments, decides the form: FRIEND shows four numbered steps, including friends and
 * stakes fields, while RANDOM shows two and pre-fills the game name. Sporting events are fetched
 * when the view is built and shown in a collapsible list. Picking an open event fills the select
 * field and collapses the list. The join button validates the name and the chosen event, then
 * posts the new game, finishing the activity with RESULT_OK on success.
 */
package com.braridex.boxscoregamesapp.fragments.statsgame.endzone;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.braridex.boxscoregamesapp.BoxScoreApplication;
import com.braridex.boxscoregamesapp.R;
import com.braridex.boxscoregamesapp.adapters.pager.games.InviteListAdapter;
import com.braridex.boxscoregamesapp.databinding.EzInviteStepBinding;
import com.braridex.boxscoregamesapp.databinding.EndzoneInviteFragmentBinding;
import com.braridex.boxscoregamesapp.utils.PreferenceStore;
import com.braridex.boxscoregamesapp.fragments.BoxScoreFragment;
import com.braridex.boxscoregamesapp.models.ezgame.SportingEvent;
import com.braridex.boxscoregamesapp.models.ezgame.SportingEventList;
import com.braridex.boxscoregamesapp.networking.support.ApiUtils;
import com.braridex.boxscoregamesapp.ui.EmptyViewRecyclerView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EndzoneInviteFragment extends BoxScoreFragment {

  public enum InviteType {
    FRIEND, RANDOM;

    /**
     * Cached copy of values(), so an ordinal from the arguments maps back to the enum: 0 is FRIEND
     * and 1 is RANDOM.
     */
    public static final InviteType[] values = values();
  }

  public static final String EXTRA_INVITE_TYPE = "EndzoneInviteFragment.EXTRA_INVITE_TYPE";
  private EndzoneInviteFragmentBinding binding;
  private EditText nameGameEditText;
  private TextInputLayout nameGameTextInputLayout;
  private EditText selectGameEditText;
  private TextInputLayout selectGameTextInputLayout;
  private EditText selectFriendsEditText;
  private TextInputLayout selectFriendsTextInputLayout;
  private EditText stakesEditText;
  private TextInputLayout stakesTextInputLayout;
  private Button joinGameButton;

  private EmptyViewRecyclerView selectGamesRecyclerView;

  private InviteType inviteType;

  private List<SportingEvent> sportingEvents = new ArrayList<>();
  private SportingEvent selectedEvent;

  public EndzoneInviteFragment() {
    // Required empty public constructor
  }

  /**
   * Stores the enum as its ordinal and onCreate reverses this, so reordering the constants changes
   * what a stored ordinal means.
   */
  public static EndzoneInviteFragment newInstance(InviteType inviteType) {
    Bundle args = new Bundle();
    EndzoneInviteFragment fragment = new EndzoneInviteFragment();
    args.putInt(EXTRA_INVITE_TYPE, inviteType.ordinal());
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Bundle args = getArguments();

    // Requires arguments from newInstance; without them getArguments() is null and this line
    // throws, and an ordinal outside 0..1 throws ArrayIndexOutOfBoundsException.
    inviteType = InviteType.values[args.getInt(EXTRA_INVITE_TYPE)];

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    binding = DataBindingUtil.inflate(inflater, R.layout.fragment_endzone_invite, container, false);
    View view = binding.getRoot();

    setBindings();
    setupUi();

    getSportingEvents();

    return view;
  }

  private void setBindings() {
    nameGameEditText = binding.nameGameEditText;
    nameGameTextInputLayout = binding.nameGameLayout;
    selectGameEditText = binding.selectGameEditText;
    selectGameTextInputLayout = binding.selectGameLayout;
    selectGamesRecyclerView = binding.selectGamesRecycler;

    // The friends and stakes fields are only bound for FRIEND, so they stay null in RANDOM mode.
    if (inviteType == InviteType.FRIEND) {
      selectFriendsEditText = binding.selectFriendsEditText;
      selectFriendsTextInputLayout = binding.selectFriendsLayout;
      stakesEditText = binding.stakesEditText;
      stakesTextInputLayout = binding.stakesLayout;
    }

    joinGameButton = binding.joinGameButton;
  }

  private void setupUi() {

    // RANDOM hides steps three and four and fills in a default name, so the name check in
    // allFieldsValid passes without any typing.
    if (inviteType == InviteType.RANDOM) {
      binding.stepThreeContainer.setVisibility(View.GONE);
      binding.stepFourContainer.setVisibility(View.GONE);
      binding.requirementsTextView.setText(getString(R.string.endzone_invite_random_requirements));
      binding.descriptionTextView.setText(getString(R.string.endzone_invite_random_description));
      nameGameEditText.setText(getString(R.string.endzone_invite_head_to_head_game));
    } else if (inviteType == InviteType.FRIEND) {
      binding.requirementsTextView.setText(getString(R.string.endzone_invite_friends_requirements));
      binding.descriptionTextView.setText(getString(R.string.endzone_invite_friends_description));
    }

    selectGamesRecyclerView.setEmptyView(binding.emptyViewTextView);
    selectGamesRecyclerView.setHasFixedSize(true);
    selectGamesRecyclerView.setNestedScrollingEnabled(true);

    setupStepsUi();

    // Tapping the select field toggles the events list open or closed; if the name field had
    // focus, it also hides the keyboard and clears that focus.
    selectGameEditText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        handleLiveGamesViewSize();

        if (nameGameEditText.hasFocus()) {
          InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
          inputManager.hideSoftInputFromWindow(nameGameEditText.getWindowToken(), 0);
          nameGameEditText.clearFocus();
        }
      }
    });

    joinGameButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (allFieldsValid()) {
          createGame();
        }
      }
    });
  }

  private void setupStepsUi() {

    // Only the visible steps are numbered: RANDOM gets 1 and 2, FRIEND gets 1 to 4.
    List<EzInviteStepBinding> steps = new ArrayList<>();
    steps.add(binding.inviteStepOne);
    steps.add(binding.inviteStepTwo);

    if (inviteType == InviteType.FRIEND) {
      steps.add(binding.inviteStepThree);
      steps.add(binding.inviteStepFour);
    }

    for (int i = 0; i < steps.size(); i++) {

      EzInviteStepBinding stepBinding = steps.get(i);
      stepBinding.stepIndicatorTextView.setText("" + (i + 1));

      ImageView circle = stepBinding.circleBackgroundImageView;
      // Wrapping the background lets DrawableCompat tint it black, and the wrapped drawable is
      // then set back on the circle.
      Drawable wrapDrawable = DrawableCompat.wrap(circle.getBackground());
      DrawableCompat.setTint(wrapDrawable, ContextCompat.getColor(getContext(), R.color.black));
      circle.setBackground(wrapDrawable);
    }
  }

  private void setupGamesUi() {

    // Each call builds a new adapter over the shared sportingEvents list; row clicks go to
    // setSelectedEvent.
    InviteListAdapter adapter = new InviteListAdapter(sportingEvents, new InviteListAdapter.OnInviteClickListener() {
      @Override
      public void onItemClick(SportingEvent event) {
        setSelectedEvent(event);
      }
    });

    // The layout manager is only set before the first adapter is attached.
    if (selectGamesRecyclerView.getAdapter() == null) {
      LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
      selectGamesRecyclerView.setLayoutManager(layoutManager);
    }

    selectGamesRecyclerView.setAdapter(adapter);
  }

  public void setSelectedEvent(SportingEvent event) {
    // An event whose timeSlotUsed is true cannot be picked and leaves the list as it is. Any other
    // pick is remembered, shown in the select field, and toggles the list, closing it when it is
    // open.
    if (!event.timeSlotUsed) {
      selectedEvent = event;
      selectGameEditText.setText(event.gameDescription);
      handleLiveGamesViewSize();
    }
  }

  private void handleLiveGamesViewSize() {

    final FrameLayout container = binding.selectGamesContainer;

    int startingHeight = container.getHeight();
    // Toggles between closed and open over 300 ms: a height of 0 animates to 500 pixels, and any
    // other height, even one caught mid-animation such as 230, animates to 0.
    ValueAnimator valueAnimator = ValueAnimator.ofInt(startingHeight, startingHeight == 0 ? 500 : 0);
    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animator) {
        // Each frame writes the animated value into the container's layout height; calling
        // setLayoutParams makes the new height take effect.
        int val = (Integer) animator.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        layoutParams.height = val;
        container.setLayoutParams(layoutParams);
      }
    });

    valueAnimator.setDuration(300);
    valueAnimator.start();
  }

  private void getSportingEvents() {

    BoxScoreApplication.getInstance().getApi().getEzSportingEventList(PreferenceStore.INSTANCE.getUserUuid(getContext())).enqueue(new Callback<SportingEventList>() {
      @Override
      public void onResponse(Call<SportingEventList> call, Response<SportingEventList> response) {
        debug.log.Logger.log("got the games");

        // A reply without a body (not 2xx) is dropped like a failure.
        if (response.body() == null) return;
        // Appends the received events to the list the adapter reads, then rebuilds the adapter
        // over it.
        sportingEvents.addAll(response.body().sportingEvents);
        setupGamesUi();
      }

      @Override
      public void onFailure(Call<SportingEventList> call, Throwable t) {
        debug.log.Logger.log("Failed to get the games");
      }
    });
  }

  private boolean allFieldsValid() {
    // Every check runs even after one fails, so each invalid field shows its error at the same
    // time and each valid field has any earlier error cleared.
    boolean isValid = true;

    if (nameGameEditText.length() <= 0) {
      nameGameTextInputLayout.setError(getString(R.string.endzone_invite_name_your_game_error));
      isValid = false;
    } else {
      nameGameTextInputLayout.setError(null);
    }

    // Text alone is not enough: selectedEvent must also be set, which only happens through
    // setSelectedEvent for an event whose time slot is free.
    if (selectGameEditText.length() <= 0 || selectedEvent == null) {
      selectGameTextInputLayout.setError(getString(R.string.stats_game_select_game_error));
      isValid = false;
    } else {
      selectGameTextInputLayout.setError(null);
    }

    if (inviteType == InviteType.FRIEND) {
    }

    return isValid;
  }

  private void createGame() {

    // allFieldsValid has already ensured selectedEvent is non-null before this runs; only the user
    // id, typed name and event id carry values, and the last two parameters are sent as null in
    // both modes.
    BoxScoreApplication.getInstance().getApi().createEzGame(
        PreferenceStore.INSTANCE.getUserUuid(getContext()),
        nameGameEditText.getText().toString(),
        selectedEvent.sportingEventId,
        null,
        null
    ).enqueue(new Callback<ResponseBody>() {
      @Override
      public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

        // Only a success response sets RESULT_OK, which makes EndzoneFragment reload its games.
        // Otherwise the screen stays open. A screen already closed has no activity left to finish.
        if (ApiUtils.INSTANCE.isSuccessResponse(response) && isAdded()) {

          getActivity().setResult(Activity.RESULT_OK);
          getActivity().finish();
        }
      }

      @Override
      public void onFailure(Call<ResponseBody> call, Throwable t) {
        // A network failure shows a toast only while the fragment is attached, since getContext()
        // needs a host.
        if (isAdded()) {
          Toast.makeText(getContext(), R.string.error_networking, Toast.LENGTH_SHORT).show();
        }
      }
    });
  }
}
