/*
 * Binds the storage-permission screen. The constructor finds the title, message and button views
 * and marks the binding dirty. setViewModel observes the model in slot 0, and after any change
 * executeBindings copies the title, the message and, when the model has one, the right button's
 * text.
 */
package bindings;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;

import com.lorvonix.mirror2.R;
import com.lorvonix.tools.BR;

import permission.StoragePermissionViewModel;

/**
 * Binding of layout/activity_storage_permission: the texts of the view model; the buttons call the activity's
 * onLeftButtonClick/onRightButtonClick (android:onClick).
 */
public class ActivityStoragePermissionBinding extends DirtyFlagBinding {
    public final NestedScrollView scrollView;
    public final LinearLayout layoutBottomBar;
    public final TextView titleText;
    public final TextView messageText;
    public final Button leftButton;
    public final Button rightButton;

    protected StoragePermissionViewModel mViewModel;

    public ActivityStoragePermissionBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        scrollView = root.findViewById(R.id.scroll_view);
        layoutBottomBar = root.findViewById(R.id.layout_bottom_bar);
        titleText = root.findViewById(R.id.title_text);
        messageText = root.findViewById(R.id.message_text);
        leftButton = root.findViewById(R.id.left_button);
        rightButton = root.findViewById(R.id.right_button);
        invalidateAll();
    }

    public StoragePermissionViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(StoragePermissionViewModel viewModel) {
        // After this call only the new model is observed, so changes on the model that was
        // replaced no longer trigger a rebind.
        updateRegistration(0, viewModel);
        mViewModel = viewModel;
        notifyPropertyChanged(BR.viewModel);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId == BR.viewModel) {
            setViewModel((StoragePermissionViewModel) value);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Cleared before the null check, so without a model the texts stay as the layout defines
        // them.
        dirty = false;
        if (mViewModel == null) {
            return;
        }
        titleText.setText(mViewModel.getTitle());
        messageText.setText(mViewModel.getMessage());
        // A null button text leaves the right button showing its layout text or the last text set.
        // The model overrides that text only when it supplies one.
        if (mViewModel.getButtonText() != null) {
            rightButton.setText(mViewModel.getButtonText());
        }
    }
}
