/*
 * Registers with the data binding library as this module's mapper, and every override below
 * returns its empty answer whatever arguments it gets.
 */
package com.lorvonix.tools.ads;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The ads module binds no layouts of its own: every lookup answers none.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // 0 is the answer for a tag that names no layout this mapper knows.
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        // No BR id maps to a name here.
        return null;
    }
}
