/*
 * Shows PlayerSummary entries as columns in a RecyclerView. The player with possession gets
 * possession padding, a possession background and two visible indicators; every other player is
 * reset to the regular values. Each bind recomputes the column width from the screen width and the
 * current list size. onCreateViewHolder casts the parent's context to Activity, so the
 * RecyclerView must be inflated with an Activity context or creating a holder throws
 * ClassCastException.
 */
package com.braridex.boxscoregamesapp.adapters.pager.games;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.braridex.boxscoregamesapp.R;
import com.braridex.boxscoregamesapp.utils.ScreenUtils;
import com.braridex.boxscoregamesapp.databinding.EzPlayerColumnBinding;
import com.braridex.boxscoregamesapp.models.ezgame.detail.PlayerSummary;

import java.util.ArrayList;

public class PlayerListAdapter extends RecyclerView.Adapter<PlayerListAdapter.PlayerViewHolder> {
    private ArrayList<PlayerSummary> players;
    private OnPlayerClickListener listener;

    public PlayerListAdapter(ArrayList<PlayerSummary> players, OnPlayerClickListener
            listener) {
        super();
        this.players = players;
        this.listener = listener;
    }

    @Override
    public PlayerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.column_ez_player,
                parent, false);
        // The Activity is kept because updatePlayer and resizeLayout need it for resources and the
        // screen width.
        return new PlayerViewHolder(itemView, (Activity) parent.getContext());
    }

    @Override
    public void onBindViewHolder(PlayerViewHolder holder, int position) {
        PlayerSummary player = players.get(position);

        // The integer is a generated binding-variable id and must match the column layout's
        // variable.
        holder.getBinding().setVariable(1, player);

        holder.bindListener(player, listener);

        updatePlayer(holder, player);

        // Flushes the bindings now, so a recycled column shows the new player's data immediately.
        holder.getBinding().executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return players.size();
    }

    /**
     * Both branches set padding, background and both indicator visibilities, so a recycled column
     * does not keep possession styling.
     */
    private void updatePlayer(PlayerViewHolder holder, PlayerSummary player) {
        EzPlayerColumnBinding binding = holder.getBinding();
        Activity activity = holder.activity;

        FrameLayout rootLayout = binding.rootLayout;
        if (player.possession) {
            // getDimensionPixelOffset converts the dimension to whole pixels by truncating it.
            int padding = activity.getResources().getDimensionPixelOffset(R.dimen
                    .ez_game_board_possession_player_padding);
            rootLayout.setPadding(padding, padding, padding, padding);
            rootLayout.setBackgroundResource(R.color.endzone_scoreboard_bg_possession);
            binding.possessionImageView.setVisibility(View.VISIBLE);
            binding.possessionIndicatorView.setVisibility(View.VISIBLE);
        } else {
            int padding = activity.getResources().getDimensionPixelOffset(R.dimen
                    .ez_game_board_regular_player_padding);
            rootLayout.setPadding(padding, padding, padding, padding);
            rootLayout.setBackgroundResource(R.color.endzone_scoreboard_bg_regular);
            binding.possessionImageView.setVisibility(View.GONE);
            binding.possessionIndicatorView.setVisibility(View.GONE);
        }
        // Width is applied after the styling; it depends only on the list size, not on possession.
        resizeLayout(activity, rootLayout);
    }

    // Splits the screen width among up to four columns; a single player keeps the layout's own width.
    private void resizeLayout(Activity activity, FrameLayout layout) {
        ScreenUtils utils = ScreenUtils.INSTANCE;
        ViewGroup.LayoutParams layoutParams;

        float parentWidth = utils.getScreenWidth(activity);
        float childWidth;
        // Example: a 1080 px screen gives 540 px each for 2 players, 360 for 3 and 270 for 4; 6
        // players also get 270 each, so the row scrolls.
        switch (players.size()) {
            case 2:
            case 3:
            case 4:
                childWidth = parentWidth / players.size();
                break;
            case 1:
                // A lone player returns before touching the layout params, so the column keeps the
                // width from its layout.
                return;
            default:
                childWidth = parentWidth / 4;
                break;
        }
        layoutParams = layout.getLayoutParams();
        // The cast truncates, so 1000 px over 3 players gives 333 px each.
        layoutParams.width = (int) childWidth;
        // Changing a LayoutParams field in place does not trigger a relayout by itself, so one is
        // requested here.
        layout.requestLayout();
    }

    public static class PlayerViewHolder extends RecyclerView.ViewHolder {
        private Activity activity;
        private EzPlayerColumnBinding binding;

        public PlayerViewHolder(View itemView, Activity activity) {
            super(itemView);
            this.activity = activity;
            binding = android.databinding.DataBindingUtil.bind(itemView);
        }

        public void bindListener(PlayerSummary player, OnPlayerClickListener listener) {
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(player);
                }
            });
        }

        public EzPlayerColumnBinding getBinding() {
            return binding;
        }
    }

    public interface OnPlayerClickListener {
        void onItemClick(PlayerSummary playerSummary);
    }
}
