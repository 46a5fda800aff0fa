// Stand-in for the data-binding runtime's ViewDataBinding (no binding library is served): finds a
// layout's views for its generated binding class and runs the class's bindings on the main thread.
package android.databinding;

import android.databinding.DataBindingUtil;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import com.braridex.boxscoregamesapp.R;

public abstract class ViewDataBinding {

    private static final String BINDING_TAG_PREFIX = "binding_";
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private final View root;
    private ViewDataBinding containingBinding;
    private boolean pendingRebind;
    private boolean executing;
    private final Runnable rebindRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (ViewDataBinding.this) {
                pendingRebind = false;
            }
            executePendingBindings();
        }
    };

    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }

    /** The binding a view is the root of, or null. */
    public static ViewDataBinding getBinding(View view) {
        return view == null ? null : (ViewDataBinding) view.getTag(R.id.dataBinding);
    }

    protected void setRootTag(View view) {
        view.setTag(R.id.dataBinding, this);
    }

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    protected abstract void executeBindings();

    /** Bindings with variables override this; the rest take none. */
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    /** No caller registers property callbacks on a binding, so there is nobody to tell. */
    public void notifyPropertyChanged(int fieldId) {
    }

    protected void setContainedBinding(ViewDataBinding binding) {
        if (binding != null) {
            binding.containingBinding = this;
        }
    }

    /** Runs the pending bindings once, on the main thread's next turn; an included layout asks its host. */
    protected void requestRebind() {
        if (containingBinding != null) {
            containingBinding.requestRebind();
            return;
        }
        synchronized (this) {
            if (pendingRebind) {
                return;
            }
            pendingRebind = true;
        }
        MAIN_HANDLER.post(rebindRunnable);
    }

    public void executePendingBindings() {
        if (containingBinding != null) {
            containingBinding.executePendingBindings();
        } else {
            executeBindingsInternal();
        }
    }

    protected static void executeBindingsOn(ViewDataBinding other) {
        other.executeBindingsInternal();
    }

    private void executeBindingsInternal() {
        if (executing) {
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) {
            return;
        }
        executing = true;
        try {
            executeBindings();
        } finally {
            executing = false;
        }
    }

    /**
     * Collects the views of a bound layout into numBindings slots: the root by its "layout/<name>_N"
     * tag, others by "binding_N" tags or by viewsWithIds, and each included layout (a direct child
     * of a host view, in includes' order) as its own binding.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(DataBindingComponent bindingComponent, View view, Object[] bindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds, boolean isRoot) {
        if (getBinding(view) != null) {
            return;
        }
        String tag = view.getTag() instanceof String ? (String) view.getTag() : null;
        int hostIndex = -1;
        if (isRoot && tag != null && tag.startsWith("layout")) {
            hostIndex = Integer.parseInt(tag.substring(tag.lastIndexOf('_') + 1));
            putView(bindings, hostIndex, view);
        } else if (tag != null && tag.startsWith(BINDING_TAG_PREFIX)) {
            hostIndex = Integer.parseInt(tag.substring(BINDING_TAG_PREFIX.length()));
            putView(bindings, hostIndex, view);
        } else if (viewsWithIds != null && view.getId() > 0) {
            int index = viewsWithIds.get(view.getId(), -1);
            if (index >= 0) {
                putView(bindings, index, view);
            }
        }
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        int nextInclude = 0;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            int include = includes == null || hostIndex < 0 ? -1 : includes.find(hostIndex, child, nextInclude);
            if (include >= 0) {
                bindings[includes.indexes[hostIndex][include]] =
                        DataBindingUtil.bind(bindingComponent, child, includes.layoutIds[hostIndex][include]);
                nextInclude = include + 1;
            } else {
                mapBindings(bindingComponent, child, bindings, includes, viewsWithIds, false);
            }
        }
    }

    private static void putView(Object[] bindings, int index, View view) {
        if (bindings[index] == null) {
            bindings[index] = view;
        }
    }

    /** The layouts each host view (a slot) includes: names, target slots and layout ids, in order. */
    public static class IncludedLayouts {
        private final String[][] layouts;
        private final int[][] indexes;
        private final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }

        /** Which of host's includes, from the first'th on, the child is the root of ("layout/<name>_0"), or -1. */
        private int find(int host, View child, int first) {
            if (layouts[host] == null || !(child.getTag() instanceof String)) {
                return -1;
            }
            String tag = (String) child.getTag();
            int slash = tag.indexOf('/');
            if (!tag.startsWith("layout") || !tag.endsWith("_0") || slash < 0) {
                return -1;
            }
            String name = tag.substring(slash + 1, tag.length() - 2);
            for (int i = first; i < layouts[host].length; i++) {
                if (layouts[host][i].equals(name)) {
                    return i;
                }
            }
            return -1;
        }
    }
}
