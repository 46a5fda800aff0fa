/*
 * Binds a SportingEvent to a pickable row. setEvent stores it, sets bit 0x1 and requests a rebind.
 * executeBindings snapshots and clears the flags under the lock, then copies gameDescription,
 * league and startTime into the title, subtitle and time views. A null event sends null to all
 * three.
 */
package com.braridex.boxscoregamesapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braridex.boxscoregamesapp.R;
import com.braridex.boxscoregamesapp.models.ezgame.SportingEvent;

/**
 * One sporting event to pick when creating an Endzone game: its description, league and start time
 * from the SportingEvent set as variable 4.
 */
public class InviteSportingEventRowBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIds = new SparseIntArray();
    public final LinearLayout rootLinearLayout;
    public final TextView titleTextView;
    public final TextView subtitleTextView;
    public final TextView timeTextView;
    /**
     * Null until setEvent is called.
     */
    private SportingEvent event;
    /**
     * Bit 0x1 marks event as changed and bit 0x2 a full invalidation; executeBindings reacts to
     * either.
     */
    private long dirtyFlags = -1;

    static {
        // The titleTextView field is the view with id teamsTextView, and timeTextView is
        // dateTextView.
        viewIds.put(R.id.teamsTextView, 1);
        viewIds.put(R.id.leagueTextView, 2);
        viewIds.put(R.id.dateTextView, 3);
    }

    public InviteSportingEventRowBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root and the three text views from viewIds.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewIds);
        this.rootLinearLayout = (LinearLayout) bindings[0];
        this.rootLinearLayout.setTag(null);
        this.titleTextView = (TextView) bindings[1];
        this.subtitleTextView = (TextView) bindings[2];
        this.timeTextView = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Full invalidation. Assigning drops a pending 0x1 bit, which 0x2 covers.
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
     * The adapter's variable id 4 is the event; any other id is not this layout's.
     */
    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId == 4) {
            setEvent((SportingEvent) value);
            return true;
        }
        return false;
    }

    public void setEvent(SportingEvent event) {
        this.event = event;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Announces variable 4 as changed to property observers of this binding.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Clearing in the same lock as the read keeps a setEvent that arrives afterwards for
            // the next pass.
            this.dirtyFlags = 0;
        }
        SportingEvent event = this.event;
        java.lang.String eventGameDescription = null;
        java.lang.String eventLeague = null;
        java.lang.String eventStartTime = null;

        // For example, setEvent right after construction leaves 0x2 | 0x1 = 0x3, and one after a
        // finished rebind leaves 0x1; both rewrite all three texts.
        if ((dirtyFlags & 0x3L) != 0) {
            if (event != null) {
                eventGameDescription = event.gameDescription;
                eventLeague = event.league;
                eventStartTime = event.startTime;
            }
            TextViewBindingAdapter.setText(this.titleTextView, eventGameDescription);
            TextViewBindingAdapter.setText(this.subtitleTextView, eventLeague);
            TextViewBindingAdapter.setText(this.timeTextView, eventStartTime);
        }
    }

    public static InviteSportingEventRowBinding bind(final View view, final DataBindingComponent bindingComponent) {
        // Only a view tagged as the root of row_ez_invite_sporting_event is accepted; anything
        // else throws.
        if (!"layout/row_ez_invite_sporting_event_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new InviteSportingEventRowBinding(bindingComponent, view);
    }
}
