/*
 * Exposes a team-name and a team-score text view inside a LinearLayout root, both looked up by id.
 * The game-board binding embeds this binding twice: it invalidates it, asks it for pending work
 * and runs its pass. Here those calls only set, read and clear one flag.
 */
package com.braridex.boxscoregamesapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braridex.boxscoregamesapp.R;

public class EzGbScoreboardTeamBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * The score goes to slot 1 and the name to slot 2; the constructor reads them back by those
     * indices.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();
    public final LinearLayout rootLinearLayout;
    public final TextView teamNameTextView;
    public final TextView teamScoreTextView;
    private long dirtyFlags = -1;

    static {
        viewIds.put(R.id.team_scoreTextView, 1);
        viewIds.put(R.id.team_nameTextView, 2);
    }

    public EzGbScoreboardTeamBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root, the score and the name.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewIds);
        this.rootLinearLayout = (LinearLayout) bindings[0];
        this.rootLinearLayout.setTag(null);
        this.teamNameTextView = (TextView) bindings[2];
        this.teamScoreTextView = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero flag means a pass is still due.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    
    /**
     * Checks for the tag "layout/ez_gb_scoreboard_team_0"; any other tag throws RuntimeException.
     */
    public static EzGbScoreboardTeamBinding bind(final View view, final DataBindingComponent bindingComponent) {
        if (!"layout/ez_gb_scoreboard_team_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new EzGbScoreboardTeamBinding(bindingComponent, view);
    }
}
