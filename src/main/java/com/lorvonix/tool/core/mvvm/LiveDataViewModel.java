package com.lorvonix.tool.core.mvvm;

import androidx.lifecycle.ViewModel;

/**
 * Base class for view models that expose {@link androidx.lifecycle.LiveData}.
 */
public class LiveDataViewModel extends ViewModel {
}
