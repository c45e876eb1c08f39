/*
 * Binds the theme picker's appearance tab to a ThemeSettings. The constructor finds the views,
 * builds two three-button arrays in option order and wires every click straight to the hosting
 * ThemePreferenceActivity. setSettings observes the settings in slot 0, and onFieldChange rebinds
 * only for the light or dark, window background and swap-colours properties. executeBindings then
 * shows, hides and checks the buttons through bindChoices and sets the switch.
 */
package bindings;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;

import com.lorvonix.mirror2.R;
import com.lorvonix.tools.BR;
import com.lorvonix.tools.themes.settings.preference.ThemePreferenceActivity;

import themesettings.ThemeSettings;

/**
 * Binding of layout/activity_theme_preference_appearance_tab: light/dark mode and window
 * background choices (one radio button per option the availability bits allow, bit 1 &lt;&lt; value)
 * and the swap-colours switch; a click goes to the picker's setters.
 */
public class ActivityThemePreferenceAppearanceTabBinding extends DirtyFlagBinding {
    public final NestedScrollView scrollAppearance;
    public final TextView labelLightOrDark;
    public final RadioGroup groupLightOrDark;
    public final RadioButton[] modeButtons;
    public final TextView labelWindowBackground;
    public final RadioGroup groupWindowBackground;
    public final RadioButton[] backgroundButtons;
    public final SwitchCompat switchSwapColors;

    protected ThemeSettings mSettings;

    public ActivityThemePreferenceAppearanceTabBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // The layout's root must be a NestedScrollView itself; any other root makes this cast
        // throw ClassCastException.
        scrollAppearance = (NestedScrollView) root;
        labelLightOrDark = root.findViewById(R.id.label_light_or_dark);
        groupLightOrDark = root.findViewById(R.id.group_light_or_dark);
        // index = pref_theme_ld value: 0 auto, 1 light, 2 dark
        modeButtons = new RadioButton[]{root.findViewById(R.id.mode_auto), root.findViewById(R.id.mode_light),
                root.findViewById(R.id.mode_dark)};
        labelWindowBackground = root.findViewById(R.id.label_window_background);
        groupWindowBackground = root.findViewById(R.id.group_window_background);
        // Array order is theme, black, white. The index is the value passed to setWindowBackground
        // and also bit i of the background availability.
        backgroundButtons = new RadioButton[]{root.findViewById(R.id.background_theme),
                root.findViewById(R.id.background_black), root.findViewById(R.id.background_white)};
        switchSwapColors = root.findViewById(R.id.switch_swap_colors);
        for (int i = 0; i < 3; i++) {
            // A final copy of i, since Java lambdas may capture only effectively final locals.
            final int value = i;
            // Every click passes true as the first argument. picker() is looked up when the click
            // happens, not when the binding is built.
            modeButtons[i].setOnClickListener(v -> picker().setLightOrDarkMode(true, value));
            backgroundButtons[i].setOnClickListener(v -> picker().setWindowBackground(true, value));
        }
        // The switch has already toggled when onClick runs, so isChecked carries the new state.
        switchSwapColors.setOnClickListener(v -> picker().setSwapColors(switchSwapColors.isChecked()));
        invalidateAll();
    }

    private ThemePreferenceActivity picker() {
        // Requires the root view's context to be the ThemePreferenceActivity itself; any other
        // context makes this cast throw.
        return (ThemePreferenceActivity) getRoot().getContext();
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
        // Any other settings property leaves the flag alone and returns false, so this tab does
        // not rebind for it. BR._all covers whole-object notifications.
        if (fieldId == BR._all || fieldId == BR.lightOrDark || fieldId == BR.windowBackground
                || fieldId == BR.swapColors) {
            dirty = true;
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        dirty = false;
        if (mSettings == null) {
            return;
        }
        bindChoices(labelLightOrDark, groupLightOrDark, modeButtons, mSettings.getLightOrDarkAvailability(),
                mSettings.getLightOrDarkMode());
        bindChoices(labelWindowBackground, groupWindowBackground, backgroundButtons,
                mSettings.getWindowBackgroundAvailability(), mSettings.getWindowBackground());
        // The switch shows only for a positive main-view availability, so 0 hides it; its checked
        // state is set either way.
        switchSwapColors.setVisibility(mSettings.getMainViewPrefsAvailability() > 0 ? View.VISIBLE : View.GONE);
        switchSwapColors.setChecked(mSettings.getSwapColors());
    }

    private static void bindChoices(TextView label, RadioGroup group, RadioButton[] buttons, int availability,
                                    int value) {
        // Counts the visible options. With one or none there is nothing to choose, so the label
        // and the whole group are hidden.
        int shown = 0;
        for (int i = 0; i < buttons.length; i++) {
            // Worked example: availability 5, binary 101, shows buttons 0 and 2 and hides 1. That
            // gives shown 2, so the group stays visible; availability 2 shows only button 1, so
            // the group hides.
            boolean available = (availability & (1 << i)) != 0;
            buttons[i].setVisibility(available ? View.VISIBLE : View.GONE);
            // The button whose index equals value is checked even when it is hidden. A value
            // outside 0 to 2 leaves every button unchecked.
            buttons[i].setChecked(i == value);
            shown += available ? 1 : 0;
        }
        int visibility = shown > 1 ? View.VISIBLE : View.GONE;
        label.setVisibility(visibility);
        group.setVisibility(visibility);
    }
}
