/*
 * Converts between layout identifiers and binding objects for a fixed set of layouts, and holds no
 * mutable state. getLayoutId turns a view tag string such as "layout/row_friends_0" into a layout
 * resource id, or 0 for a null or unknown tag. getDataBinder(bindingComponent, view, layoutId)
 * then takes such an id and returns the object built by the matching binding class's static bind,
 * or null when the id is not listed. Every tag that getLayoutId recognises names a layout that
 * also has a case in getDataBinder, so a nonzero result from the first can always be passed to the
 * second. The overload taking an array of views returns null for every input.
 */
package android.databinding;

import android.view.View;

/**
 * Maps layout resource ids and layout tags to their generated binding classes.
 */
public class DataBinderMapper {
  final static int VERSION = 19;

  /**
   * Nothing is set up here, so one instance can serve any number of lookups, from any caller, in
   * any order.
   */
  public DataBinderMapper() {
    }

  /**
   * Dispatches on layoutId alone. Each case hands the view and bindingComponent unchanged to one
   * binding class's static bind and returns its result directly, so anything bind returns or
   * throws reaches the caller as is. For example, a layoutId equal to R.layout.row_friends returns
   * FriendsRowBinding.bind(view, bindingComponent), and an id with no case falls out of the switch
   * to the null at the end. The view must come from the layout named by layoutId, since nothing
   * here checks that they match.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Java only accepts constant expressions as case labels, so this switch compiles only while
    // every R.layout field used below is a compile-time constant; two layouts with equal ids would
    // also fail to compile as duplicate labels.
    switch(layoutId) {
                    case com.braridex.boxscoregamesapp.R.layout.activity_friends:{
              return com.braridex.boxscoregamesapp.databinding.ActivityFriendsBinding.bind(view, bindingComponent);
            }
                case com.braridex.boxscoregamesapp.R.layout.activity_main:{
              // The binding class name is not derived mechanically from the layout name:
              // activity_main pairs with MainActivityBinding and column_ez_player with
              // EzPlayerColumnBinding. Each new layout therefore needs its own explicit case here,
              // plus a matching tag in getLayoutId.
              return com.braridex.boxscoregamesapp.databinding.MainActivityBinding.bind(view, bindingComponent);
            }
                case com.braridex.boxscoregamesapp.R.layout.activity_onboarding:{
              return com.braridex.boxscoregamesapp.databinding.OnboardingActivityBinding.bind(view, bindingComponent);
            }
                case com.braridex.boxscoregamesapp.R.layout.activity_single_fragment:{
              return com.braridex.boxscoregamesapp.databinding.SingleFragmentActivityBinding.bind(view, bindingComponent);
            }
                case com.braridex.boxscoregamesapp.R.layout.appbar:{
              return com.braridex.boxscoregamesapp.databinding.AppbarBinding.bind(view, bindingComponent);
            }
                case com.braridex.boxscoregamesapp.R.layout.column_ez_player:{
              return com.braridex.boxscoregamesapp.databinding.EzPlayerColumnBinding.bind(view, bindingComponent);
            }
                case com.braridex.boxscoregamesapp.R.layout.dialog_ez_gb_beta:{
              return com.braridex.boxscoregamesapp.databinding.EzGbBetaDialogBinding.bind(view, bindingComponent);
            }
                case com.braridex.boxscoregamesapp.R.layout.dialog_friends_multiple_numbers:{
              return com.braridex.boxscoregamesapp.databinding.FriendsMultipleNumbersDialogBinding.bind(view, bindingComponent);
            }
                case com.braridex.boxscoregamesapp.R.layout.dialog_gb_tips:{
              return com.braridex.boxscoregamesapp.databinding.DialogGbTipsBinding.bind(view, bindingComponent);
            }
                case com.braridex.boxscoregamesapp.R.layout.empty_view:{
              return com.braridex.boxscoregamesapp.databinding.EmptyViewBinding.bind(view, bindingComponent);
            }
                case com.braridex.boxscoregamesapp.R.layout.ez_game_info:{
              return com.braridex.boxscoregamesapp.databinding.EzGameInfoBinding.bind(view, bindingComponent);
            }
                case com.braridex.boxscoregamesapp.R.layout.ez_gb_game_info_overlay:{
              return com.braridex.boxscoregamesapp.databinding.EzGbGameInfoOverlayBinding.bind(view, bindingComponent);
            }
                case com.braridex.boxscoregamesapp.R.layout.ez_gb_player_uniform:{
              return com.braridex.boxscoregamesapp.databinding.EzGbPlayerUniformBinding.bind(view, bindingComponent);
            }
                case com.braridex.boxscoregamesapp.R.layout.ez_gb_scoreboard_players:{
              return com.braridex.boxscoregamesapp.databinding.EzGbScoreboardPlayersBinding.bind(view, bindingComponent);
            }
                case com.braridex.boxscoregamesapp.R.layout.ez_gb_scoreboard_team:{
              return com.braridex.boxscoregamesapp.databinding.EzGbScoreboardTeamBinding.bind(view, bindingComponent);
            }
                case com.braridex.boxscoregamesapp.R.layout.ez_invite_step:{
              return com.braridex.boxscoregamesapp.databinding.EzInviteStepBinding.bind(view, bindingComponent);
            }
                case com.braridex.boxscoregamesapp.R.layout.fragment_endzone:{
              return com.braridex.boxscoregamesapp.databinding.FragmentEndzoneBinding.bind(view, bindingComponent);
            }
                case com.braridex.boxscoregamesapp.R.layout.fragment_endzone_game_board:{
              return com.braridex.boxscoregamesapp.databinding.FragmentEndzoneGameBoardBinding.bind(view, bindingComponent);
            }
                case com.braridex.boxscoregamesapp.R.layout.fragment_endzone_game_over:{
              return com.braridex.boxscoregamesapp.databinding.FragmentEndzoneGameOverBinding.bind(view, bindingComponent);
            }
                case com.braridex.boxscoregamesapp.R.layout.fragment_endzone_invite:{
              return com.braridex.boxscoregamesapp.databinding.EndzoneInviteFragmentBinding.bind(view, bindingComponent);
            }
                case com.braridex.boxscoregamesapp.R.layout.fragment_friends_list:{
              return com.braridex.boxscoregamesapp.databinding.FriendsListFragmentBinding.bind(view, bindingComponent);
            }
                case com.braridex.boxscoregamesapp.R.layout.fragment_friends_reason:{
              return com.braridex.boxscoregamesapp.databinding.FriendsReasonFragmentBinding.bind(view, bindingComponent);
            }
                case com.braridex.boxscoregamesapp.R.layout.fragment_lobby:{
              return com.braridex.boxscoregamesapp.databinding.LobbyFragmentBinding.bind(view, bindingComponent);
            }
                case com.braridex.boxscoregamesapp.R.layout.fragment_lobby_old_fp:{
              return com.braridex.boxscoregamesapp.databinding.LobbyOldFpFragmentBinding.bind(view, bindingComponent);
            }
                case com.braridex.boxscoregamesapp.R.layout.fragment_onboarding_gps_prompt:{
              return com.braridex.boxscoregamesapp.databinding.OnboardingGpsPromptFragmentBinding.bind(view, bindingComponent);
            }
                case com.braridex.boxscoregamesapp.R.layout.fragment_onboarding_phone_prompt:{
              return com.braridex.boxscoregamesapp.databinding.OnboardingPhonePromptFragmentBinding.bind(view, bindingComponent);
            }
                case com.braridex.boxscoregamesapp.R.layout.fragment_onboarding_user_creation:{
              return com.braridex.boxscoregamesapp.databinding.OnboardingUserCreationBinding.bind(view, bindingComponent);
            }
                case com.braridex.boxscoregamesapp.R.layout.fragment_onboarding_welcome:{
              return com.braridex.boxscoregamesapp.databinding.OnboardingWelcomeBinding.bind(view, bindingComponent);
            }
                case com.braridex.boxscoregamesapp.R.layout.fragment_statsgame_games:{
              return com.braridex.boxscoregamesapp.databinding.StatsGamesBinding.bind(view, bindingComponent);
            }
                case com.braridex.boxscoregamesapp.R.layout.fragment_triple_threat:{
              return com.braridex.boxscoregamesapp.databinding.TripleThreatBinding.bind(view, bindingComponent);
            }
                case com.braridex.boxscoregamesapp.R.layout.fragment_web_view:{
              return com.braridex.boxscoregamesapp.databinding.WebViewBinding.bind(view, bindingComponent);
            }
                case com.braridex.boxscoregamesapp.R.layout.header_lobby_menu:{
              return com.braridex.boxscoregamesapp.databinding.LobbyMenuHeaderBinding.bind(view, bindingComponent);
            }
                case com.braridex.boxscoregamesapp.R.layout.row_ez_game:{
              return com.braridex.boxscoregamesapp.databinding.EzGameRowBinding.bind(view, bindingComponent);
            }
                case com.braridex.boxscoregamesapp.R.layout.row_ez_game_results:{
              return com.braridex.boxscoregamesapp.databinding.EzGameResultsRowBinding.bind(view, bindingComponent);
            }
                case com.braridex.boxscoregamesapp.R.layout.row_ez_invite_sporting_event:{
              return com.braridex.boxscoregamesapp.databinding.InviteSportingEventRowBinding.bind(view, bindingComponent);
            }
                case com.braridex.boxscoregamesapp.R.layout.row_friends:{
              return com.braridex.boxscoregamesapp.databinding.FriendsRowBinding.bind(view, bindingComponent);
            }
                case com.braridex.boxscoregamesapp.R.layout.row_friends_number:{
              return com.braridex.boxscoregamesapp.databinding.FriendsNumberRowBinding.bind(view, bindingComponent);
            }
          }
    // Reached for any id not listed above, including the 0 that getLayoutId returns for an unknown
    // tag, so callers must handle a null binding.
    return null;
  }

  /**
   * Package-private, and it returns null for every layout id and view array, so no layout listed
   * in this class can be bound from several root views through this path.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    return null;
  }

  /**
   * Maps a view tag of the form "layout/<layout name>_0" to that layout's resource id. For
   * example, "layout/appbar_0" returns R.layout.appbar. The result is meant to be passed as
   * layoutId to getDataBinder.
   */
  public int getLayoutId(String tag) {
    // A switch on a null String throws NullPointerException in Java, so a missing tag must be
    // turned into 0 before the switch is reached.
    if (tag == null) {
      return 0;
    }
    // A String switch matches by exact, case-sensitive equality, so "layout/appbar_1",
    // "layout/appbar" or "Layout/appbar_0" all fall through to 0. Only the "_0" suffix is listed
    // for every layout. The cases appear in a different order from those in getDataBinder, which
    // has no effect because all labels are distinct.
    switch(tag) {
      // Each tag here covers the same layout as one case in getDataBinder; both switches list the
      // same 37 layouts. Removing a tag without removing its case, or the reverse, breaks the
      // guarantee that a recognised tag always yields a non-null binding.
      case "layout/fragment_web_view_0": {
        return com.braridex.boxscoregamesapp.R.layout.fragment_web_view;
      }
      case "layout/row_ez_game_0": {
        return com.braridex.boxscoregamesapp.R.layout.row_ez_game;
      }
      case "layout/activity_onboarding_0": {
        return com.braridex.boxscoregamesapp.R.layout.activity_onboarding;
      }
      case "layout/fragment_lobby_old_fp_0": {
        return com.braridex.boxscoregamesapp.R.layout.fragment_lobby_old_fp;
      }
      case "layout/fragment_endzone_invite_0": {
        return com.braridex.boxscoregamesapp.R.layout.fragment_endzone_invite;
      }
      case "layout/ez_game_info_0": {
        return com.braridex.boxscoregamesapp.R.layout.ez_game_info;
      }
      case "layout/ez_invite_step_0": {
        return com.braridex.boxscoregamesapp.R.layout.ez_invite_step;
      }
      case "layout/header_lobby_menu_0": {
        return com.braridex.boxscoregamesapp.R.layout.header_lobby_menu;
      }
      case "layout/row_ez_game_results_0": {
        return com.braridex.boxscoregamesapp.R.layout.row_ez_game_results;
      }
      case "layout/fragment_statsgame_games_0": {
        return com.braridex.boxscoregamesapp.R.layout.fragment_statsgame_games;
      }
      case "layout/ez_gb_scoreboard_team_0": {
        return com.braridex.boxscoregamesapp.R.layout.ez_gb_scoreboard_team;
      }
      case "layout/fragment_lobby_0": {
        return com.braridex.boxscoregamesapp.R.layout.fragment_lobby;
      }
      case "layout/appbar_0": {
        return com.braridex.boxscoregamesapp.R.layout.appbar;
      }
      case "layout/ez_gb_game_info_overlay_0": {
        return com.braridex.boxscoregamesapp.R.layout.ez_gb_game_info_overlay;
      }
      case "layout/row_friends_number_0": {
        return com.braridex.boxscoregamesapp.R.layout.row_friends_number;
      }
      case "layout/fragment_friends_reason_0": {
        return com.braridex.boxscoregamesapp.R.layout.fragment_friends_reason;
      }
      case "layout/ez_gb_scoreboard_players_0": {
        return com.braridex.boxscoregamesapp.R.layout.ez_gb_scoreboard_players;
      }
      case "layout/row_friends_0": {
        return com.braridex.boxscoregamesapp.R.layout.row_friends;
      }
      case "layout/activity_single_fragment_0": {
        return com.braridex.boxscoregamesapp.R.layout.activity_single_fragment;
      }
      case "layout/fragment_onboarding_welcome_0": {
        return com.braridex.boxscoregamesapp.R.layout.fragment_onboarding_welcome;
      }
      case "layout/activity_friends_0": {
        return com.braridex.boxscoregamesapp.R.layout.activity_friends;
      }
      // The tag names the layout file activity_main, while getDataBinder binds that same id
      // through MainActivityBinding. The tag follows the layout name and not the class name.
      case "layout/activity_main_0": {
        return com.braridex.boxscoregamesapp.R.layout.activity_main;
      }
      case "layout/row_ez_invite_sporting_event_0": {
        return com.braridex.boxscoregamesapp.R.layout.row_ez_invite_sporting_event;
      }
      case "layout/dialog_ez_gb_beta_0": {
        return com.braridex.boxscoregamesapp.R.layout.dialog_ez_gb_beta;
      }
      case "layout/fragment_endzone_game_board_0": {
        return com.braridex.boxscoregamesapp.R.layout.fragment_endzone_game_board;
      }
      case "layout/fragment_endzone_0": {
        return com.braridex.boxscoregamesapp.R.layout.fragment_endzone;
      }
      case "layout/fragment_triple_threat_0": {
        return com.braridex.boxscoregamesapp.R.layout.fragment_triple_threat;
      }
      case "layout/fragment_onboarding_user_creation_0": {
        return com.braridex.boxscoregamesapp.R.layout.fragment_onboarding_user_creation;
      }
      case "layout/fragment_onboarding_phone_prompt_0": {
        return com.braridex.boxscoregamesapp.R.layout.fragment_onboarding_phone_prompt;
      }
      case "layout/empty_view_0": {
        return com.braridex.boxscoregamesapp.R.layout.empty_view;
      }
      case "layout/fragment_friends_list_0": {
        return com.braridex.boxscoregamesapp.R.layout.fragment_friends_list;
      }
      case "layout/dialog_gb_tips_0": {
        return com.braridex.boxscoregamesapp.R.layout.dialog_gb_tips;
      }
      case "layout/ez_gb_player_uniform_0": {
        return com.braridex.boxscoregamesapp.R.layout.ez_gb_player_uniform;
      }
      case "layout/fragment_onboarding_gps_prompt_0": {
        return com.braridex.boxscoregamesapp.R.layout.fragment_onboarding_gps_prompt;
      }
      case "layout/dialog_friends_multiple_numbers_0": {
        return com.braridex.boxscoregamesapp.R.layout.dialog_friends_multiple_numbers;
      }
      // Like activity_main, this layout's tag follows the file name column_ez_player, whereas its
      // binding class is EzPlayerColumnBinding. A lookup by class name would not find it.
      case "layout/column_ez_player_0": {
        return com.braridex.boxscoregamesapp.R.layout.column_ez_player;
      }
      case "layout/fragment_endzone_game_over_0": {
        return com.braridex.boxscoregamesapp.R.layout.fragment_endzone_game_over;
      }
    }
    // Zero is never a valid Android resource id, so it signals "no match" without overlapping any
    // real layout. No case in getDataBinder uses it, so feeding it there yields null, not a wrong
    // binding.
    return 0;
  }
}
