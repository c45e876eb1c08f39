/*
 * Declares a ViewModel that only keeps a reference to the app settings store and has no methods.
 */
package main

import androidx.lifecycle.ViewModel

class MainViewModel(private val settings: AppSettingsStore) : ViewModel()
