/*
 * Shows a ranked results list of PlayerSummary rows. The constructor sorts the given list in place
 * with PlayerSummary.YardsComparator, and each row's adapter position then serves as its rank.
 * Binding sets the player on the row and styles the place label: the first row is red, the rest
 * are white, and the number shown is one-based. The rows have no click handling. Holders require
 * an Activity context because of the cast in onCreateViewHolder.
 */
package com.braridex.boxscoregamesapp.adapters.pager.games;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.braridex.boxscoregamesapp.R;
import com.braridex.boxscoregamesapp.databinding.EzGameResultsRowBinding;
import com.braridex.boxscoregamesapp.models.ezgame.detail.PlayerSummary;

import java.util.ArrayList;
import java.util.Collections;

public class ResultsListAdapter extends RecyclerView.Adapter<ResultsListAdapter.ResultsViewHolder> {
    private ArrayList<PlayerSummary> results;

    public ResultsListAdapter(ArrayList<PlayerSummary> results) {
        super();
        this.results = results;
        // The sort reorders the caller's own list, not a copy; the order is whatever
        // YardsComparator defines.
        Collections.sort(this.results, new PlayerSummary.YardsComparator());
    }

    @Override
    public ResultsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout
                .row_ez_game_results, parent, false);
        return new ResultsViewHolder(itemView, (Activity) parent.getContext());
    }

    @Override
    public void onBindViewHolder(ResultsViewHolder holder, int position) {
        PlayerSummary player = results.get(position);
        // The integer is a generated binding-variable id and must match the results row layout.
        holder.getBinding().setVariable(3, player);

        // Rank is the position, so if the list is changed after construction, the ranks follow the
        // new order without re-sorting.
        styleRank(holder, position);
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    /**
     * rank is the zero-based adapter position. The first row is coloured red and every other row
     * white, so a recycled row does not keep the red. The label is shown one-based, so position 0
     * is displayed as "1.".
     */
    private void styleRank(ResultsViewHolder holder, int rank) {
        EzGameResultsRowBinding binding = holder.getBinding();
        int color = ContextCompat.getColor(holder.activity,
                rank == 0 ? R.color.red : R.color.white);
        binding.placeTextView.setTextColor(color);
        binding.resultTextView.setTextColor(color);
        binding.dateTextView.setTextColor(color);

        rank++;
        // String concatenation builds the label, so position 2 becomes "3.".
        binding.placeTextView.setText(rank + ".");
    }

    public static class ResultsViewHolder extends RecyclerView.ViewHolder {
        private Activity activity;
        private EzGameResultsRowBinding binding;

        public ResultsViewHolder(View itemView, Activity activity) {
            super(itemView);
            this.activity = activity;
            binding = android.databinding.DataBindingUtil.bind(itemView);
        }

        public EzGameResultsRowBinding getBinding() {
            return binding;
        }
    }
}
