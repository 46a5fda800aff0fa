/*
 * Renders GameSummary items as data-bound rows in a RecyclerView. A mode fixed at construction
 * chooses whether each row shows a coloured status badge (current games) or the name label (past
 * games). Binding a row sets the game on the binding, attaches a click handler that reports that
 * game to the supplied listener, adjusts the status views, then flushes the binding. The adapter
 * keeps the caller's list reference rather than a copy, so getItemCount and binding read whatever
 * that list holds at the time.
 */
package com.braridex.boxscoregamesapp.adapters.pager.games;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.braridex.boxscoregamesapp.R;
import com.braridex.boxscoregamesapp.databinding.EzGameRowBinding;
import com.braridex.boxscoregamesapp.models.ezgame.GamePeriod;
import com.braridex.boxscoregamesapp.models.ezgame.GameSummary;

import java.util.ArrayList;

public class GameListAdapter extends RecyclerView.Adapter<GameListAdapter.GameViewHolder> {
    private ArrayList<GameSummary> games;
    private GameListMode mode;
    private OnGameClickListener listener;

    public GameListAdapter(ArrayList<GameSummary> games, GameListMode mode, OnGameClickListener
            listener) {
        super();
        this.games = games;
        this.mode = mode;
        this.listener = listener;
    }

    @Override
    public GameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_ez_game,
                parent, false);
        // The parent's context is stored in the holder so updateStatus can resolve colours and
        // strings for that row.
        return new GameViewHolder(itemView, parent.getContext());
    }

    @Override
    public void onBindViewHolder(GameViewHolder holder, int position) {
        GameSummary game = games.get(position);

        // The integer is a generated binding-variable id; it must match the variable declared in
        // the row layout for the game to reach the views.
        holder.getBinding().setVariable(2, game);

        // The click handler is re-set on every bind because holders are recycled, so the captured
        // game is always the one currently shown in the row.
        holder.bindListener(game, listener);

        updateStatus(holder, game);

        // Applies the bound values now instead of on the next frame, so a recycled row does not
        // briefly show the previous game.
        holder.getBinding().executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return games.size();
    }

    /**
     * Every branch sets visibility on both views explicitly, so a row's final state depends only
     * on the mode, not on its layout defaults.
     */
    private void updateStatus(GameViewHolder holder, GameSummary game) {
        EzGameRowBinding binding = holder.getBinding();
        Context context = holder.context;
        switch (mode) {
            case CURRENT_GAME:
                binding.nameTextView.setVisibility(View.GONE);
                binding.statusFrameLayout.setVisibility(View.VISIBLE);
                // The background goes through DrawableCompat.wrap so that setTint works on API
                // levels without native drawable tinting.
                Drawable wrappedDrawable = android.support.v4.graphics.drawable.DrawableCompat.wrap(binding
                        .statusFrameLayout.getBackground());
                // Only gameNotStarted gets the red "view" label. Every other period, including any
                // later or finished one, is shown green as live.
                if (game.period == GamePeriod.gameNotStarted) {
                    android.support.v4.graphics.drawable.DrawableCompat.setTint(wrappedDrawable, ContextCompat.getColor(context,
                            R.color.red));
                    binding.statusTextView.setText(context.getString(R.string.stats_game_status_view));
                } else {
                    android.support.v4.graphics.drawable.DrawableCompat.setTint(wrappedDrawable, ContextCompat.getColor(context,
                            R.color.green));
                    binding.statusTextView.setText(context.getString(R.string.stats_game_status_live));
                }
                break;
            case PAST_GAME:
                binding.statusFrameLayout.setVisibility(View.GONE);
                binding.nameTextView.setVisibility(View.VISIBLE);
                break;
        }
    }

    public static class GameViewHolder extends RecyclerView.ViewHolder {
        private Context context;
        private EzGameRowBinding binding;

        public GameViewHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
            binding = android.databinding.DataBindingUtil.bind(itemView);
        }

        public void bindListener(GameSummary game, OnGameClickListener listener) {
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is captured from bindListener's argument, so a null listener
                    // passed to the constructor fails here, on the first click.
                    listener.onItemClick(game);
                }
            });
        }

        public EzGameRowBinding getBinding() {
            return binding;
        }

    }

    public enum GameListMode {
        CURRENT_GAME,
        PAST_GAME
    }

    public interface OnGameClickListener {
        void onItemClick(GameSummary gameSummary);
    }
}
