/*
 * A bindable holder of the selected tab index, which starts at 0 and notifies BR.selectedTab only
 * when the index changes.
 */
package tabs;

import androidx.databinding.BaseObservable;

import com.lorvonix.tools.BR;

/**
 * The information screen's state: the tab shown.
 */
public class InformationViewModel extends BaseObservable {
    private int selectedTab;

    public int getSelectedTab() {
        return selectedTab;
    }

    public void selectTab(int position) {
        // Re-selecting the current tab fires nothing, so bound views do not rebind for it.
        if (selectedTab != position) {
            selectedTab = position;
            notifyPropertyChanged(BR.selectedTab);
        }
    }
}
