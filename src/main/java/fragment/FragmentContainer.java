package fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Gives fragments access to the views of the place that hosts them.
 */
@SuppressWarnings({"unused", "EmptyMethod"})
public abstract class FragmentContainer {
    /**
     * Creates a fragment through {@link Fragment#instantiate(Context, String, Bundle)}.
     *
     * @param context   the context for the fragment instantiation
     * @param className class name of the fragment
     * @param arguments arguments passed to the Fragment
     * @return Fragment instance
     */
    public Fragment instantiate(Context context, String className, Bundle arguments) {
        // Subclasses can override this. The default builds the fragment by reflection from its
        // class name.
        return Fragment.instantiate(context, className, arguments);
    }

    /**
     * Tells whether a view hierarchy is available.
     *
     * @return whether there is a view
     */
    public abstract boolean onHasView();

    /**
     * Finds a view with specified {@code id} in the hosted view hierarchy
     *
     * @param id resource id
     * @return view with specific {@code id}
     */
    public abstract View findViewById(int id);
}
