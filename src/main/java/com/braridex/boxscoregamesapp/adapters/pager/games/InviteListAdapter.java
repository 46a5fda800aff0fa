/*
 * Lists SportingEvent invites as data-bound rows in a RecyclerView. The title, time and subtitle
 * text are grey when the event's timeSlotUsed flag is set and white otherwise. Each bind sets the
 * event on the row binding, hooks a click handler that passes the event to the listener and then
 * logs it, and recolours the text. Unlike the game and player adapters, no executePendingBindings
 * call follows the variable, so the bound text is applied on the binding's own schedule.
 */
package com.braridex.boxscoregamesapp.adapters.pager.games;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braridex.boxscoregamesapp.R;
import com.braridex.boxscoregamesapp.databinding.InviteSportingEventRowBinding;
import com.braridex.boxscoregamesapp.models.ezgame.SportingEvent;

import debug.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class InviteListAdapter extends RecyclerView.Adapter<InviteListAdapter.InviteViewHolder> {

    /**
     * The empty initializer is always overwritten by the constructor, so a null argument leaves
     * the field null and getItemCount then throws.
     */
    private List<SportingEvent> invites = new ArrayList<>();
    private OnInviteClickListener listener;

    public InviteListAdapter(List<SportingEvent> invites, OnInviteClickListener listener) {
        super();
        this.invites = invites;
        this.listener = listener;
    }

    @Override
    public InviteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_ez_invite_sporting_event, parent, false);
        return new InviteViewHolder(itemView, parent.getContext());
    }

    @Override
    public void onBindViewHolder(final InviteViewHolder holder, int position) {
        SportingEvent event = invites.get(position);
        // The integer is a generated binding-variable id and must match the row layout's declared
        // variable.
        holder.getBinding().setVariable(4, event);

        holder.bindListener(event, listener);

        // Colour is set on every bind, with both states handled, so a recycled row never keeps the
        // grey of a previously used slot.
        updateTextColors(holder, event);
    }

    @Override
    public int getItemCount() {
        return invites.size();
    }

    private void updateTextColors(InviteViewHolder holder, SportingEvent event) {
        InviteSportingEventRowBinding binding = holder.getBinding();

        // The three views are collected so one resolved colour is applied uniformly in the loop
        // below.
        ArrayList<TextView> textViews = new ArrayList<>();
        textViews.add(binding.titleTextView);
        textViews.add(binding.timeTextView);
        textViews.add(binding.subtitleTextView);

        int colorResource;
        if (event.timeSlotUsed) {
            colorResource = R.color.grey;
        } else {
            colorResource = R.color.white;
        }

        for (TextView textView : textViews) {
            // ContextCompat.getColor turns the resource id into an ARGB int; passing the id itself
            // to setTextColor would give a wrong colour.
            textView.setTextColor(ContextCompat.getColor(holder.getContext(), colorResource));
        }

    }

    public static class InviteViewHolder extends RecyclerView.ViewHolder {
        private InviteSportingEventRowBinding binding;
        private Context context;

        public InviteViewHolder(View itemView, Context context) {
            super(itemView);
            binding = android.databinding.DataBindingUtil.bind(itemView);
            this.context = context;
        }

        /**
         * The parameters are final so the anonymous listener can capture them; each bind replaces
         * the previous handler.
         */
        public void bindListener(final SportingEvent event, final OnInviteClickListener listener) {
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(event);
                    // Logging runs after the listener returns, so an exception thrown by the
                    // listener skips the log.
                    Logger.log(event.toString());
                }
            });
        }

        public InviteSportingEventRowBinding getBinding() {
            return binding;
        }

        public Context getContext() {
            return context;
        }
    }

    public interface OnInviteClickListener {
        void onItemClick(SportingEvent sportingEvent);
    }
}
