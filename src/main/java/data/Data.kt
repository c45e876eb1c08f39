/*
 * Declares an empty DispatcherProvider and a Repository that only keeps a provider and a coroutine
 * dispatcher.
 */
package data

import kotlinx.coroutines.CoroutineDispatcher

class DispatcherProvider

class Repository(private val dispatcherProvider: DispatcherProvider, private val dispatcher: CoroutineDispatcher)
