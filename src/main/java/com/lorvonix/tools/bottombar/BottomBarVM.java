/*
 * Holds the bottom sheet state as a bindable property on top of the themed colors, and notifies
 * bindings only when a new state differs from the stored one; expanded and collapsed have getters
 * only.
 */
package com.lorvonix.tools.bottombar;

import com.lorvonix.tools.BR;
import com.lorvonix.tools.themes.ThemedVM;

@SuppressWarnings("unused")
public class BottomBarVM extends ThemedVM {

    protected int bottomSheetState;

    protected boolean expanded;

    protected boolean collapsed;

    public void setBottomSheetState(int newState) {
        if (bottomSheetState != newState) {
            bottomSheetState = newState;
            notifyChange(BR.bottomSheetState);
        }
    }

    public int getBottomSheetState() {
        return bottomSheetState;
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    public boolean isExpanded() {
        return expanded;
    }

}
