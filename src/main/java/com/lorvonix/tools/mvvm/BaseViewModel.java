/*
 * View model base that clears its DisposableBag after the framework's own cleanup when the view
 * model is cleared.
 */
package com.lorvonix.tools.mvvm;

import android.arch.lifecycle.ViewModel;

import common.base.disposables.DisposableBag;

public abstract class BaseViewModel extends ViewModel {

    private final DisposableBag disposables = new DisposableBag();

    @Override
    protected void onCleared() {
        super.onCleared();
        disposables.clear();
    }

}
