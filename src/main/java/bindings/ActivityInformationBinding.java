/*
 * Binds the information screen's tab strip to its view model. setViewModel observes the model in
 * slot 0 and marks the binding dirty; executeBindings then selects the tab at the model's index,
 * and the pager is left unbound.
 */
package bindings;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lorvonix.mirror2.R;
import com.lorvonix.tools.BR;

import tabs.InformationViewModel;

/**
 * Binding of layout/activity_information: the tab strip shows the view model's tab.
 */
public class ActivityInformationBinding extends DirtyFlagBinding {
    public final Toolbar toolbar;
    public final TabLayout tabLayout;
    public final ViewPager pager;

    protected InformationViewModel mViewModel;

    public ActivityInformationBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        toolbar = root.findViewById(R.id.toolbar);
        tabLayout = root.findViewById(R.id.tab_layout);
        pager = root.findViewById(R.id.pager);
        invalidateAll();
    }

    public InformationViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(InformationViewModel viewModel) {
        // Registering first means later property changes on the new model also rebind, while the
        // old model is no longer observed.
        updateRegistration(0, viewModel);
        mViewModel = viewModel;
        notifyPropertyChanged(BR.viewModel);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId == BR.viewModel) {
            setViewModel((InformationViewModel) value);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        dirty = false;
        if (mViewModel == null) {
            return;
        }
        // getTabAt gives null for an index outside 0 to tabCount minus 1, for example 3 on a
        // three-tab strip, and then no tab is selected.
        TabLayout.Tab tab = tabLayout.getTabAt(mViewModel.getSelectedTab());
        // An already selected tab is skipped, so a rebind does not fire the tab strip's reselect
        // callbacks.
        if (tab != null && !tab.isSelected()) {
            tab.select();
        }
    }
}
