/*
 * Gives the legal page typed access to its list container and nothing more. With zero observable
 * slots it never rebinds, so every override does nothing, reports no pending work and accepts no
 * variables.
 */
package bindings;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorvonix.mirror2.R;

/**
 * Binding of layout/fragment_information_legal: the list the licences are put in; no variables.
 */
public class FragmentInformationLegalBinding extends ViewDataBinding {
    public final LinearLayout legalList;

    public FragmentInformationLegalBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Content appears in this list only when code adds views to it, since executeBindings does
        // nothing.
        legalList = root.findViewById(R.id.legal_list);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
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
