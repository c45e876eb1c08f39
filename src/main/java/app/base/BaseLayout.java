/*
 * Abstract ConstraintLayout base that also implements ViewContract; subclasses must pass context
 * and XML attributes through the protected constructor.
 */
package app.base;

import contract.ViewContract;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class BaseLayout extends ConstraintLayout implements ViewContract {
    /**
     * Static, so one flag is shared by every subclass instance, and any code can change it.
     */
    public static boolean  enabled = false;

    protected BaseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
