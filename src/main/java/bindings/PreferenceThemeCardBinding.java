/*
 * Holds the title and accent views of one theme card for the code that fills them. Zero observable
 * slots and empty overrides mean data binding never changes these views on its own.
 */
package bindings;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorvonix.mirror2.R;

/**
 * Binding of layout/preference_theme_card: one theme of the picker's grid. The adapter fills the
 * views; the card has no variables.
 */
public class PreferenceThemeCardBinding extends ViewDataBinding {
    public final TextView themeTitle;
    public final TextView themeAccent;

    public PreferenceThemeCardBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        themeTitle = root.findViewById(R.id.theme_title);
        // findViewById gives null when the card layout lacks an id, and the field then stays null.
        themeAccent = root.findViewById(R.id.theme_accent);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Every variable id is refused with false, since the card declares none.
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
