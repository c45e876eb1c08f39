/*
 * A bindable holder for the storage permission screen. Each of the three text setters notifies its
 * own BR field, so only views bound to that field refresh. The two flags are plain state that a
 * caller sets and reads.
 */
package permission;

import androidx.databinding.BaseObservable;

import com.lorvonix.tools.BR;

/**
 * State of the storage permission screen: its wording and whether the permission is granted or
 * was rejected for good.
 */
public class StoragePermissionViewModel extends BaseObservable {
    private String title;
    private String message;
    private String buttonText;
    private boolean granted;
    private boolean rejected;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        notifyPropertyChanged(BR.title);
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
        notifyPropertyChanged(BR.message);
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
        notifyPropertyChanged(BR.buttonText);
    }

    public boolean isGranted() {
        return granted;
    }

    /**
     * Setting this notifies no observer, so a view bound to it sees the change only when something
     * else rebinds it.
     */
    public void setGranted(boolean granted) {
        this.granted = granted;
    }

    public boolean isRejected() {
        return rejected;
    }

    /**
     * Like granted, this is a plain flag whose setter sends no change notification.
     */
    public void setRejected(boolean rejected) {
        this.rejected = rejected;
    }
}
