/*
 * Reuses the portrait binding's view lookup and settings handling for the landscape layout. That
 * layout must carry the same view ids, or the lookups leave the fields null.
 */
package bindings;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-land/activity_theme_preference: the same views, preview and grid side by side.
 */
public class ActivityThemePreferenceLandBinding extends ActivityThemePreferenceBinding {
    public ActivityThemePreferenceLandBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
