/*
 * Shows one game summary in two text views: the title view gets the description, and the second
 * view gets the game and the start time joined by a space. setGameInfo stores the summary, raises
 * flag 0x1 and requests a rebind, while invalidateAll raises 0x2. executeBindings reads the flags
 * once and, if either bit is set, reads the summary's fields and writes both texts. The summary
 * field is the only model state, and it is read only during that pass.
 */
package com.braridex.boxscoregamesapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class EzGameInfoBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * No id table: both text views are located through their binding tags alone, so each one has
     * its tag cleared after mapping.
     */
    private static final SparseIntArray viewIds = null;
    private final RelativeLayout rootRelativeLayout;
    public final TextView combinedTextView;
    public final TextView titleTextView;
    /**
     * Null until setGameInfo is called; a null summary is still bound, as executeBindings shows.
     */
    private com.braridex.boxscoregamesapp.models.ezgame.GameSummary gameInfo;
    /**
     * Bit 0x1 means the summary changed, and bit 0x2 means a full refresh was requested.
     */
    private long dirtyFlags = -1;

    public EzGameInfoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root at 0, the title at 1 and the combined text at 2.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewIds);
        this.combinedTextView = (TextView) bindings[2];
        this.combinedTextView.setTag(null);
        this.titleTextView = (TextView) bindings[1];
        this.titleTextView.setTag(null);
        this.rootRelativeLayout = (RelativeLayout) bindings[0];
        this.rootRelativeLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The field is written before the flag is raised, so the pass that requestRebind triggers sees
     * the new summary.
     */
    public void setGameInfo(com.braridex.boxscoregamesapp.models.ezgame.GameSummary gameInfo) {
        this.gameInfo = gameInfo;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String combinedTextViewTextViewJavaLangObjectNullBeanNameNullgameInfoDescriptionStartTime = null;
        com.braridex.boxscoregamesapp.models.ezgame.GameSummary gameInfo = this.gameInfo;
        java.lang.String gameInfoDescription = null;
        java.lang.String gameInfoGame = null;
        java.lang.String gameInfoStartTime = null;

        // Mask 0x3 covers both the summary bit and the refresh bit, so either one recomputes the
        // texts.
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null summary all three strings stay null. Java string concatenation turns a
            // null part into "null", so the combined view then shows "null null"; a game "Bears"
            // with start time "8:15" shows "Bears 8:15".
            if (gameInfo != null) {
                // read gameInfo.description
                gameInfoDescription = gameInfo.description;
                // read gameInfo.startTime
                gameInfoStartTime = gameInfo.startTime;
                // read gameInfo.game
                gameInfoGame = gameInfo.game;
            }


            // read ((gameInfo.game) + (" ")) + (gameInfo.startTime)
            combinedTextViewTextViewJavaLangObjectNullBeanNameNullgameInfoDescriptionStartTime = ((gameInfoGame) + (" ")) + (gameInfoStartTime);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            android.databinding.adapters.TextViewBindingAdapter.setText(this.combinedTextView, combinedTextViewTextViewJavaLangObjectNullBeanNameNullgameInfoDescriptionStartTime);
            // The title view gets the description unchanged, null included.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleTextView, gameInfoDescription);
        }
    }

    
    /**
     * Accepts only a view tagged "layout/ez_game_info_0"; any other tag throws RuntimeException.
     */
    public static EzGameInfoBinding bind(final View view, final DataBindingComponent bindingComponent) {
        if (!"layout/ez_game_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new EzGameInfoBinding(bindingComponent, view);
    }
}
