/*
 * A bindable holder: setting the message notifies BR.message, so bound views read it again through
 * getMessage.
 */
package permission;

import androidx.databinding.BaseObservable;

import com.lorvonix.tools.BR;

/**
 * State of the draw-over-other-apps screen: its message.
 */
public class OverlayPermissionViewModel extends BaseObservable {
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
        notifyPropertyChanged(BR.message);
    }
}
