/*
 * Merges both request flows in viewModelScope into a first-in, first-out queue. It drains that
 * queue through a LiveData whenever a request arrives or dispatch reports the screen resumed.
 */
package consent

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import repository.SettingsRepository

/**
 * Gathers the consent requests of the settings and the ads and hands them out one by one while
 * the screen is resumed; requests made while it is paused wait. After each result the value goes
 * back to null, so a screen observing anew does not show a dialog twice.
 */
class ConsentViewModel(settingsRepository: SettingsRepository, adsSource: AdsSource) : ViewModel() {
    private val results = MutableLiveData<ConsentResult?>()
    /**
     * A plain deque is enough because viewModelScope collects on the main dispatcher, which is
     * also where LiveData.value must be set.
     */
    private val pending = ArrayDeque<ConsentResult>()
    private var resumed = false

    init {
        viewModelScope.launch {
            merge(settingsRepository.requests(), adsSource.requests()).collect {
                pending.addLast(it)
                deliver()
            }
        }
    }

    fun consentResults(): LiveData<ConsentResult?> = results

    fun dispatch(event: ConsentEvent) {
        // Any event other than Resumed counts as paused.
        resumed = event == ConsentEvent.Resumed
        deliver()
    }

    private fun deliver() {
        while (resumed && pending.isNotEmpty()) {
            // Setting value reaches active observers synchronously, so each result arrives before
            // the null that follows it. An observer registering later gets only the null.
            results.value = pending.removeFirst()
            results.value = null
        }
    }
}
