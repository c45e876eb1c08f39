/*
 * Supplies the SettingsViewModel as a no-argument function, which lets it serve as a kotlin Lazy
 * initializer. invoke resolves the view model through Koin, using the owning activity's
 * ViewModelStore and Koin scope.
 */
package com.lorvonix.mirror2.settings;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;
import org.koin.viewmodel.GetViewModelKt;

import viewmodel.SettingsViewModel;

// Resolves the settings view model for the given activity.
public final class SettingsViewModelFactory implements Function0 {
    final ComponentActivity owner;
    final Qualifier qualifier;
    final Function0 extrasProvider;
    final Function0 parametersProvider;

    public SettingsViewModelFactory(ComponentActivity owner, Qualifier qualifier, Function0 extrasProvider,
            Function0 parametersProvider) {
        this.owner = owner;
        this.qualifier = qualifier;
        this.extrasProvider = extrasProvider;
        this.parametersProvider = parametersProvider;
    }

    @Override
    public final ViewModel invoke() {
        // The ViewModelStore comes from the owner, so repeated resolutions for the same activity
        // share the stored instance.
        ViewModelStore viewModelStore = owner.getViewModelStore();
        CreationExtras extras = null;
        // Creation extras come from the provider when it is present and returns non-null.
        // Otherwise the activity's defaults are used. MirrorSettingsActivity passes null, so it
        // always gets the defaults.
        if (extrasProvider == null || (extras = (CreationExtras) extrasProvider.invoke()) == null) {
            extras = owner.getDefaultViewModelCreationExtras();
        }
        Scope scope = AndroidKoinScopeExtKt.getKoinScope(owner);
        KClass viewModelClass = Reflection.getOrCreateKotlinClass(SettingsViewModel.class);
        // The qualifier and parameter provider are passed through unchanged, and null means no
        // qualifier and no parameters.
        return GetViewModelKt.resolveViewModel(viewModelClass, viewModelStore, null, extras, qualifier, scope, parametersProvider);
    }
}
