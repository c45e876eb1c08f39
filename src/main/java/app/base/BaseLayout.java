package app.base;

import contract.ViewContract;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Base for layouts that also implement ViewContract; enabled is one static flag shared by all of
 * them.
 */
public abstract class BaseLayout extends ConstraintLayout implements ViewContract {
    public static boolean  enabled = false;

    /**
     * Passes a null context and null attributes to ConstraintLayout.
     */
    protected BaseLayout() {
        super(null, null);
    }
}
