// Stand-in for androidx.databinding.ViewDataBinding (not served here): only the members the app's bindings call.
package androidx.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewDataBinding {
    private final View mRoot;

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mRoot = root;
    }

    /**
     * Walks the view tree: the root goes to slot 0, every view whose id is in viewsWithIds to its slot.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
                                          IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        bindings[0] = root;
        mapViews(root, bindings, viewsWithIds);
        return bindings;
    }

    private static void mapViews(View view, Object[] bindings, SparseIntArray viewsWithIds) {
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            int index = viewsWithIds.get(child.getId(), -1);
            if (index > 0) {
                bindings[index] = child;
            }
            mapViews(child, bindings, viewsWithIds);
        }
    }

    protected void setRootTag(View view) {
        view.setTag(this);
    }

    /**
     * Posts executeBindings on every call, while the library skips a request when a rebind is
     * already pending.
     */
    protected void requestRebind() {
        mRoot.post(this::executeBindings);
    }

    public View getRoot() {
        return mRoot;
    }

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    public abstract boolean setVariable(int variableId, Object value);

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    protected abstract void executeBindings();

    public static class IncludedLayouts {
    }
}
