package fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Called when a fragment is attached to a fragment manager.
 */
public interface OnAttachListener {
    /**
     * Receives both the manager and the fragment attached to it.
     */
    void onAttachFragment(FragmentManager manager, Fragment fragment);
}
