/*
 * An immutable pair whose two parts match the arguments of ViewAction.run, apart from the
 * activity.
 */
package viewmodel;

/** One request of a view model to its screen: the action and its data. */
public final class ViewEvent {
    private final ViewAction action;
    private final Object data;

    public ViewEvent(ViewAction action, Object data) {
        this.action = action;
        this.data = data;
    }

    public ViewAction getAction() {
        return action;
    }

    public Object getData() {
        return data;
    }
}
