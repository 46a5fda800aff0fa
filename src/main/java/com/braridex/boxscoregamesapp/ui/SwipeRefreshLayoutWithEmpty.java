package com.braridex.boxscoregamesapp.ui;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * SwipeRefreshLayout around a container holding a list and its empty view. The pull works while
 * the empty view shows in place of the list, and while the shown list is at its top.
 */
public class SwipeRefreshLayoutWithEmpty extends SwipeRefreshLayout {

    public SwipeRefreshLayoutWithEmpty(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canChildScrollUp() {
        // The layout's own spinner, an ImageView, moves in front of the container while pulled.
        View container = getChildAt(getChildAt(0) instanceof ImageView ? 1 : 0);
        if (!(container instanceof ViewGroup)) {
            return super.canChildScrollUp();
        }
        ViewGroup group = (ViewGroup) container;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getVisibility() == VISIBLE && child.canScrollVertically(-1)) {
                return true;
            }
        }
        return false;
    }
}
