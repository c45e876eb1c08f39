/*
 * One boolean stands for all pending work in these bindings: invalidateAll sets it and asks for a
 * rebind, and hasPendingBindings reports it.
 */
package bindings;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * A binding with one dirty flag: any variable or field change rebinds all its views. Subclasses
 * clear the flag in executeBindings and may narrow onFieldChange to the fields they show.
 */
public abstract class DirtyFlagBinding extends ViewDataBinding {
    protected boolean dirty;

    /**
     * localFieldCount is the number of observable slots that subclasses may fill through
     * updateRegistration; 1 allows slot 0 only.
     */
    protected DirtyFlagBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }

    @Override
    public void invalidateAll() {
        dirty = true;
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        dirty = true;
        // Returning true tells ViewDataBinding that the change matters, so it schedules a rebind.
        return true;
    }
}
