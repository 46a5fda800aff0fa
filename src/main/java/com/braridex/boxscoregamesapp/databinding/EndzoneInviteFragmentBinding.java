/*
 * Holds typed references to the views of the endzone invite layout. The layout is a scroll view
 * with four step containers, each including an ez_invite_step layout, plus the name, game, friends
 * and stakes inputs, the games list and a join button. The static block records which slots the
 * included layouts and id-bearing views fill, and the constructor resolves the view tree into a
 * 23-slot array once and copies each slot into a final field. A dirty flag guarded by this
 * object's lock drives invalidateAll, hasPendingBindings and executeBindings, and each of these
 * also forwards to the four included step bindings in order one to four.
 */
package com.braridex.boxscoregamesapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.braridex.boxscoregamesapp.R;
import com.braridex.boxscoregamesapp.ui.EmptyViewRecyclerView;

public class EndzoneInviteFragmentBinding extends ViewDataBinding {

    /**
     * Maps each step container to the included step layout it holds and to the slot that the
     * included binding lands in.
     */
    private static final IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;
    public final TextView descriptionTextView;
    public final TextView emptyViewTextView;
    public final EzInviteStepBinding inviteStepFour;
    public final EzInviteStepBinding inviteStepOne;
    public final EzInviteStepBinding inviteStepThree;
    public final EzInviteStepBinding inviteStepTwo;
    public final Button joinGameButton;
    public final TextInputEditText nameGameEditText;
    public final TextInputLayout nameGameLayout;
    public final TextView requirementsTextView;
    public final TextInputEditText selectFriendsEditText;
    public final TextInputLayout selectFriendsLayout;
    public final TextInputEditText selectGameEditText;
    public final TextInputLayout selectGameLayout;
    public final FrameLayout selectGamesContainer;
    public final EmptyViewRecyclerView selectGamesRecycler;
    public final TextInputEditText stakesEditText;
    public final TextInputLayout stakesLayout;
    public final LinearLayout stepFourContainer;
    public final LinearLayout stepOneContainer;
    public final LinearLayout stepThreeContainer;
    public final LinearLayout stepTwoContainer;
    /**
     * Nonzero means a rebind is pending; it is read and written only inside synchronized (this).
     */
    private long mDirtyFlags;
    private final ScrollView mboundView0;

    static {
        // 23 matches the slot count later passed to mapBindings; the four setIncludes calls below
        // are keyed by container slot, not listed in step order.
        includes = new IncludedLayouts(23);
        // Container slot 1 (stepOneContainer) gets its ez_invite_step include bound into slot 5,
        // which the constructor reads as inviteStepOne; likewise slot 2 maps to 6, 3 to 7 and 4 to
        // 8.
        includes.setIncludes(1, new String[]{"ez_invite_step"}, new int[]{5}, new int[]{R.layout.ez_invite_step});
        includes.setIncludes(4, new String[]{"ez_invite_step"}, new int[]{8}, new int[]{R.layout.ez_invite_step});
        includes.setIncludes(2, new String[]{"ez_invite_step"}, new int[]{6}, new int[]{R.layout.ez_invite_step});
        includes.setIncludes(3, new String[]{"ez_invite_step"}, new int[]{7}, new int[]{R.layout.ez_invite_step});
        // Views found by resource id rather than by tag, each mapped to a fixed slot from 9 to 22
        // in the bindings array.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.descriptionTextView, 9);
        viewsWithIds.put(R.id.name_gameTextInputLayout, 10);
        viewsWithIds.put(R.id.name_gameEditText, 11);
        viewsWithIds.put(R.id.select_gameTextInputLayout, 12);
        viewsWithIds.put(R.id.select_gameEditText, 13);
        viewsWithIds.put(R.id.select_games_containerFrameLayout, 14);
        viewsWithIds.put(R.id.select_gamesRecyclerView, 15);
        viewsWithIds.put(R.id.empty_viewTextView, 16);
        viewsWithIds.put(R.id.select_friendsTextInputLayout, 17);
        viewsWithIds.put(R.id.select_friendsEditText, 18);
        viewsWithIds.put(R.id.stakesTextInputLayout, 19);
        viewsWithIds.put(R.id.stakesEditText, 20);
        viewsWithIds.put(R.id.requirementsTextView, 21);
        viewsWithIds.put(R.id.join_gameButton, 22);
    }

    public EndzoneInviteFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // Passes 4 to the base class as the number of observable-field slots it reserves.
        super(bindingComponent, root, 4);
        // Starts with every bit set, so the object counts as dirty even before invalidateAll runs
        // below.
        this.mDirtyFlags = -1;
        // Walks the view tree from root and fills the slots. Slot 0 is the root, 1 to 4 are the
        // tagged step containers, 5 to 8 are bindings of the included layouts, and 9 to 22 are
        // views found through viewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 23, includes, viewsWithIds);
        this.descriptionTextView = (TextView) bindings[9];
        this.emptyViewTextView = (TextView) bindings[16];
        this.inviteStepFour = (EzInviteStepBinding) bindings[8];
        // Registers each included step binding as contained by this one.
        setContainedBinding(this.inviteStepFour);
        this.inviteStepOne = (EzInviteStepBinding) bindings[5];
        setContainedBinding(this.inviteStepOne);
        this.inviteStepThree = (EzInviteStepBinding) bindings[7];
        setContainedBinding(this.inviteStepThree);
        this.inviteStepTwo = (EzInviteStepBinding) bindings[6];
        setContainedBinding(this.inviteStepTwo);
        this.joinGameButton = (Button) bindings[22];
        this.mboundView0 = (ScrollView) bindings[0];
        // Clears the lookup tag that mapBindings used to find the root; the four step containers
        // below get the same treatment.
        this.mboundView0.setTag(null);
        this.nameGameEditText = (TextInputEditText) bindings[11];
        this.nameGameLayout = (TextInputLayout) bindings[10];
        this.requirementsTextView = (TextView) bindings[21];
        this.selectFriendsEditText = (TextInputEditText) bindings[18];
        this.selectFriendsLayout = (TextInputLayout) bindings[17];
        this.selectGameEditText = (TextInputEditText) bindings[13];
        this.selectGameLayout = (TextInputLayout) bindings[12];
        this.selectGamesContainer = (FrameLayout) bindings[14];
        this.selectGamesRecycler = (EmptyViewRecyclerView) bindings[15];
        this.stakesEditText = (TextInputEditText) bindings[20];
        this.stakesLayout = (TextInputLayout) bindings[19];
        this.stepFourContainer = (LinearLayout) bindings[4];
        this.stepFourContainer.setTag(null);
        this.stepOneContainer = (LinearLayout) bindings[1];
        this.stepOneContainer.setTag(null);
        this.stepThreeContainer = (LinearLayout) bindings[3];
        this.stepThreeContainer.setTag(null);
        this.stepTwoContainer = (LinearLayout) bindings[2];
        this.stepTwoContainer.setTag(null);
        // Stores this binding on root so it can later be looked up from the view.
        setRootTag(root);
        // Must run last, after every field is assigned, because invalidateAll dereferences the
        // four step bindings.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces the initial all-ones value with a single set bit; any nonzero value reads
            // as pending.
            this.mDirtyFlags = 16;
        }
        // Each included step is invalidated too, so its own views rebind in the next pass.
        this.inviteStepOne.invalidateAll();
        this.inviteStepTwo.invalidateAll();
        this.inviteStepThree.invalidateAll();
        this.inviteStepFour.invalidateAll();
        // Schedules executeBindings; the flags are set first so that pass finds work pending.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Checks steps one to four in order and returns at the first one that still has work.
        if (this.inviteStepOne.hasPendingBindings()) {
            return true;
        } else if (this.inviteStepTwo.hasPendingBindings()) {
            return true;
        } else if (this.inviteStepThree.hasPendingBindings()) {
            return true;
        } else if (this.inviteStepFour.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Zeroing the flags under the lock means a later invalidateAll sets them again and
            // schedules another rebind.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // This binding has no expressions of its own, so the pass only drives the four included
        // bindings, in step order.
        executeBindingsOn(this.inviteStepOne);
        executeBindingsOn(this.inviteStepTwo);
        executeBindingsOn(this.inviteStepThree);
        executeBindingsOn(this.inviteStepFour);
    }

    public static EndzoneInviteFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a view whose tag is exactly this layout's tag string. A null tag or a tag
        // from another layout falls through to the exception, whose message shows the tag found.
        if ("layout/fragment_endzone_invite_0".equals(view.getTag())) {
            return new EndzoneInviteFragmentBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
