package com.lorvonix.tool.core.dialog.queue;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.n;

import com.lorvonix.tool.core.mvvm.LiveDataUtilsKt;
import com.lorvonix.tool.core.mvvm.LiveDataViewModel;

/**
 * Pulls the queue of dialogs out of the {@link DialogRepository} so that a UI controller can
 * observe them.
 */
public final class QueuedDialogOwnerViewModel extends LiveDataViewModel {
    /**
     * Held for the whole life of the view model so the listener can be removed again in onCleared.
     */
    private final DialogRepository repository;

    private final n<DialogEntry> queue = new n<>();

    private final LiveData<DialogEntry> dialogs = LiveDataUtilsKt.toLiveData(queue);

    /**
     * Kept in a field so removeListener gets the same instance that addListener registered.
     */
    private final DialogListener listener = new DialogListener() {
        @Override
        public void onDialog(Dialog dialog, DialogWatcher watcher) {
            queue.a(new DialogEntry(dialog, watcher));
        }
    };

    public QueuedDialogOwnerViewModel(DialogRepository repository) {
        super();
        this.repository = repository;
        // The repository now holds the listener, and through it this view model, until onCleared
        // runs.
        this.repository.addListener(listener);
    }

    /**
     * Dialogs posted to the {@link DialogRepository}, for the UI controller to observe.
     */
    public final LiveData<DialogEntry> getDialogs() {
        return dialogs;
    }

    @Override
    protected void onCleared() {
        // Without this, the repository keeps this cleared view model reachable and keeps feeding
        // it dialogs.
        repository.removeListener(listener);
    }

}
