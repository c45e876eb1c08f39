/*
 * Binds the about page. setAdapter observes the AboutAdapter in slot 0, and because the adapter
 * calls notifyChange on every set, each set marks the binding dirty. setClickListener stores a
 * listener that is not observed. executeBindings gives one listener to all three buttons, then
 * copies the five adapter texts, formatting the version through a string resource.
 */
package bindings;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.lorvonix.mirror2.R;
import com.lorvonix.tools.BR;

import adapters.AboutAdapter;

/**
 * Binding of layout/fragment_information_about: the adapter's texts and the click listener of
 * the rate, feedback and share buttons.
 */
public class FragmentInformationAboutBinding extends DirtyFlagBinding {
    public final LinearLayout layoutAbout;
    public final TextView appNameText;
    public final TextView versionText;
    public final TextView developerText;
    public final TextView websiteText;
    public final TextView emailText;
    public final Button rateButton;
    public final Button feedbackButton;
    public final Button shareButton;

    protected AboutAdapter mAdapter;
    protected View.OnClickListener mClickListener;

    public FragmentInformationAboutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        layoutAbout = root.findViewById(R.id.layout_about);
        appNameText = root.findViewById(R.id.app_name_text);
        versionText = root.findViewById(R.id.version_text);
        developerText = root.findViewById(R.id.developer_text);
        websiteText = root.findViewById(R.id.website_text);
        emailText = root.findViewById(R.id.email_text);
        rateButton = root.findViewById(R.id.rate_button);
        feedbackButton = root.findViewById(R.id.feedback_button);
        shareButton = root.findViewById(R.id.share_button);
        invalidateAll();
    }

    public AboutAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(AboutAdapter adapter) {
        updateRegistration(0, adapter);
        mAdapter = adapter;
        notifyPropertyChanged(BR.adapter);
        invalidateAll();
    }

    public View.OnClickListener getClickListener() {
        return mClickListener;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        // The listener is not registered, because it has no fields to observe; only this setter
        // triggers a rebind for it.
        mClickListener = clickListener;
        notifyPropertyChanged(BR.clickListener);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId == BR.adapter) {
            // Both known ids fall through to return true; an unknown id returns false and changes
            // nothing.
            setAdapter((AboutAdapter) value);
        } else if (variableId == BR.clickListener) {
            setClickListener((View.OnClickListener) value);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        dirty = false;
        // Set before the null-adapter check, so the buttons get the listener even without an
        // adapter, and a null listener removes theirs. Since one listener serves all three
        // buttons, it has to tell them apart by the clicked view.
        rateButton.setOnClickListener(mClickListener);
        feedbackButton.setOnClickListener(mClickListener);
        shareButton.setOnClickListener(mClickListener);
        // Without an adapter the five texts keep whatever they showed before.
        if (mAdapter == null) {
            return;
        }
        appNameText.setText(mAdapter.getAppName());
        // The version name is passed as the format argument of information_version, so the shown
        // text is the resource's wording around the version.
        versionText.setText(getRoot().getContext().getString(R.string.information_version, mAdapter.getVersionName()));
        developerText.setText(mAdapter.getDeveloperName());
        websiteText.setText(mAdapter.getWebsiteUrl());
        emailText.setText(mAdapter.getContactEmail());
    }
}
