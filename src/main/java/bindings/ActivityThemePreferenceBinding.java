/*
 * Binds the theme picker's main layout to a ThemeSettings. The constructor finds the toolbar,
 * header, content and preview views, and setSettings observes the settings in slot 0.
 * onFieldChange lets only colour changes and whole-object notifications through, and
 * executeBindings colours the toolbar once a theme key is set.
 */
package bindings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;

import com.lorvonix.mirror2.R;
import com.lorvonix.tools.BR;

import themesettings.ThemeSettings;

/**
 * Binding of layout/activity_theme_preference: the toolbar takes the picked theme's primary
 * colours.
 */
public class ActivityThemePreferenceBinding extends DirtyFlagBinding {
    public final Toolbar toolbar;
    public final TextView headerText;
    public final LinearLayout contentContainer;
    public final RelativeLayout previewLayout;
    public final TextView textPreview;

    protected ThemeSettings mSettings;

    public ActivityThemePreferenceBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        toolbar = root.findViewById(R.id.toolbar);
        headerText = root.findViewById(R.id.header_text);
        contentContainer = root.findViewById(R.id.content_container);
        previewLayout = root.findViewById(R.id.preview_layout);
        textPreview = root.findViewById(R.id.text_preview);
        invalidateAll();
    }

    public ThemeSettings getSettings() {
        return mSettings;
    }

    public void setSettings(ThemeSettings settings) {
        updateRegistration(0, settings);
        mSettings = settings;
        notifyPropertyChanged(BR.settings);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId == BR.settings) {
            setSettings((ThemeSettings) value);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Other properties, such as the appearance choices, are ignored here, since the only bound
        // views are the toolbar's colours.
        if (fieldId == BR._all || fieldId == BR.colors) {
            dirty = true;
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        dirty = false;
        // Without a theme key the toolbar keeps its current colours. The flag is cleared anyway,
        // so nothing is retried until the next colours or whole-object change.
        if (mSettings != null && mSettings.getThemeKey() != null) {
            toolbar.setBackgroundColor(mSettings.getColorPrimary());
            // The title uses the text-over-primary colour, so it stays readable on the primary
            // background set just above.
            toolbar.setTitleTextColor(mSettings.getTextPrimaryOverPrimary());
        }
    }
}
