package com.lorvonix.tool.core.mvvm;

import android.arch.lifecycle.ViewModel;

/**
 * Base class for view models that expose {@link android.arch.lifecycle.LiveData}.
 */
public class LiveDataViewModel extends ViewModel {
}
