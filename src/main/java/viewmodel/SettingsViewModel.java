/*
 * Exposes the screen's event stream read-only, while the mutable source stays inside the view
 * model.
 */
package viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/** The settings screen's view model: the events its screen runs. */
public class SettingsViewModel extends ViewModel {
    private final MutableLiveData<ViewEvent> events = new MutableLiveData<>();

    public LiveData<ViewEvent> getEvents() {
        return events;
    }
}
