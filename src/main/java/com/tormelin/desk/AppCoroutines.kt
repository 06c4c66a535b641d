package com.tormelin.desk

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The app-wide scope for short jobs that must outlive the component starting them (a widget
 * provider's cache write, a dialog posted to the main thread). A failing job does not cancel the
 * others.
 */
object AppCoroutines {
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
}
