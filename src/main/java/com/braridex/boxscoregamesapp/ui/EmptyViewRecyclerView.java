/*
 * Swaps visibility between this list and an optional empty view, based on the adapter's item
 * count. The check runs when an adapter is set and on whole-data onChanged notifications.
 * Item-range notifications do not trigger it.
 */
package com.braridex.boxscoregamesapp.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class EmptyViewRecyclerView extends RecyclerView {

    private View emptyView;

    private RecyclerView.AdapterDataObserver adapterObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            updateEmptyState();
        }
    };

    public EmptyViewRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyViewRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public EmptyViewRecyclerView(Context context, View empty) {
        super(context);
        this.emptyView = empty;
    }

    /**
     * Setting the view does not update visibility by itself. It takes effect at the next
     * setAdapter or onChanged.
     */
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The old adapter is detached first, so its later changes no longer toggle visibility for
        // this view.
        if (getAdapter() != null) {
            getAdapter().unregisterAdapterDataObserver(adapterObserver);
        }

        if (adapter != null) {
            adapter.registerAdapterDataObserver(adapterObserver);
        }

        super.setAdapter(adapter);

        // Sets the initial state, because registering an observer does not fire onChanged.
        updateEmptyState();
    }

    // Shows the empty view in place of the list while the adapter has no items
    private void updateEmptyState() {
        // Does nothing without both an empty view and an adapter. With zero items, the list goes
        // GONE and the empty view shows.
        if (emptyView != null && getAdapter() != null) {
            boolean emptyViewVisible = getAdapter().getItemCount() == 0;

            emptyView.setVisibility(emptyViewVisible ? VISIBLE : GONE);
            setVisibility(emptyViewVisible ? GONE : VISIBLE);
        }
    }
}
