package com.lorvonix.mirror2.settings;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import viewmodel.SettingsViewModel;

// Resolves the settings view model for the given activity.
public final class SettingsViewModelFactory implements Function0 {
    final ComponentActivity owner;
    final h6.a_2 qualifier;
    final Function0 extrasProvider;
    final Function0 parametersProvider;

    public SettingsViewModelFactory(ComponentActivity owner, h6.a_2 qualifier, Function0 extrasProvider,
            Function0 parametersProvider) {
        this.owner = owner;
        this.qualifier = qualifier;
        this.extrasProvider = extrasProvider;
        this.parametersProvider = parametersProvider;
    }

    @Override
    public final ViewModel invoke() {
        ComponentActivity activity = this.owner;
        h6.a_2 qualifier = this.qualifier;
        Function0 extrasProvider = this.extrasProvider;
        Function0 parametersProvider = this.parametersProvider;
        ViewModelStore viewModelStore = activity.getViewModelStore();
        CreationExtras extras = null;
        if (extrasProvider == null || (extras = (CreationExtras) extrasProvider.invoke()) == null) {
            extras = activity.getDefaultViewModelCreationExtras();
        }
        k6.b_2 scope = S5.a_2.a(activity);
        KClass viewModelClass = Reflection.getOrCreateKotlinClass(SettingsViewModel.class);
        return q6.a_2.c(viewModelClass, viewModelStore, null, extras, qualifier, scope, parametersProvider, 4, null);
    }
}
