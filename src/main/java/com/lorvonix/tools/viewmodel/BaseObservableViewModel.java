/*
 * Gives a ViewModel data-binding Observable support through a PropertyChangeRegistry created
 * lazily on the first callback registration. Removal and notification return early until a
 * callback has been added, so a notifyChange before then is dropped.
 */
package com.lorvonix.tools.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.databinding.Observable;
import androidx.databinding.PropertyChangeRegistry;

@SuppressWarnings("unused")
public class BaseObservableViewModel extends ViewModel
        implements Observable {

    @Override
    public void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        // The null check is taken under the same lock as the lazy creation in
        // addOnPropertyChangedCallback.
        synchronized (this) {
            if (changeRegistry == null) {
                return;
            }
        }
        changeRegistry.remove(callback);
    }

    @Override
    public void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        synchronized (this) {
            if (changeRegistry == null) {
                changeRegistry = new PropertyChangeRegistry();
            }
        }
        changeRegistry.add(callback);
    }

    /**
     * Notifies observers that the given property of this instance has changed.
     */
    public void notifyChange(int propertyId) {
        synchronized (this) {
            if (changeRegistry == null) {
                return;
            }
        }
        // Null is passed as the notification argument, so callbacks receive only this instance and
        // the property id.
        changeRegistry.notifyCallbacks(this, propertyId, null);
    }

    private transient PropertyChangeRegistry changeRegistry;

}
