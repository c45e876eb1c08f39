// Stand-in for androidx.databinding:databinding-runtime (not served by the registry): the base of
// the hand-written binding classes. It keeps the root, the lifecycle owner and the observed
// variables; a change of an observed variable, or invalidateAll, schedules executeBindings on the
// main looper, and executePendingBindings runs it at once.
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

public abstract class ViewDataBinding extends BaseObservable {
    private final View mRoot;
    protected final DataBindingComponent mBindingComponent;
    private final Observable[] localFields;
    private final Observable.OnPropertyChangedCallback[] localCallbacks;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable rebindRunnable = this::executePendingBindings;
    private boolean pendingRebind;
    private LifecycleOwner lifecycleOwner;

    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        mBindingComponent = bindingComponent;
        mRoot = root;
        localFields = new Observable[localFieldCount];
        localCallbacks = new Observable.OnPropertyChangedCallback[localFieldCount];
    }

    public View getRoot() {
        return mRoot;
    }

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    public abstract boolean setVariable(int variableId, Object value);

    public abstract boolean hasPendingBindings();

    public abstract void invalidateAll();

    protected abstract void executeBindings();

    /** Whether the change of property fieldId of the observed variable localFieldId needs a rebind. */
    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    public void executePendingBindings() {
        handler.removeCallbacks(rebindRunnable);
        pendingRebind = false;
        if (hasPendingBindings()) {
            executeBindings();
        }
    }

    /**
     * This stub never consults the lifecycle owner and always posts to a main-looper Handler; the
     * library skips the rebind while the owner is below STARTED and schedules it through
     * Choreographer.
     */
    protected void requestRebind() {
        if (!pendingRebind) {
            pendingRebind = true;
            handler.post(rebindRunnable);
        }
    }

    /** Observes observable as variable localFieldId (dropping the one observed before); true when it changed. */
    protected boolean updateRegistration(final int localFieldId, Observable observable) {
        Observable old = localFields[localFieldId];
        if (old == observable) {
            return false;
        }
        if (old != null) {
            old.removeOnPropertyChangedCallback(localCallbacks[localFieldId]);
        }
        localFields[localFieldId] = observable;
        if (observable != null) {
            localCallbacks[localFieldId] = new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable sender, int propertyId) {
                    if (onFieldChange(localFieldId, sender, propertyId)) {
                        requestRebind();
                    }
                }
            };
            observable.addOnPropertyChangedCallback(localCallbacks[localFieldId]);
        }
        return true;
    }
}
