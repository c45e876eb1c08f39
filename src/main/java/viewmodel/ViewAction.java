/*
 * The screen passes in its own activity and the event's data.
 */
package viewmodel;

import android.app.Activity;

/** Something a view model asks its screen to do. */
public interface ViewAction {
    void run(Activity activity, Object data);
}
