/*
 * Two singleton events that ConsentViewModel.dispatch compares against to decide whether it may
 * hand out results.
 */
package consent

/** Whether the screen that shows consent dialogs is in the foreground. */
sealed class ConsentEvent {
    object Resumed : ConsentEvent()

    object Paused : ConsentEvent()
}
