package dev.ansa.sdk.ui.internal.util

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.lifecycle.SavedStateHandle

/**
 * The SDK's saved state: one [SavedStateHandle] per key, so each sheet keeps its values apart and
 * finds them again when its view model is made anew.
 */
internal class SavedStateHandles {
    /**
     * Entries are never removed here, so each handle lives as long as this holder.
     */
    internal val handles = mutableMapOf<String, SavedStateHandle>()
}

/**
 * Without a provider, all readers share one default holder, created on first read.
 */
internal val LocalSavedStateHandle = staticCompositionLocalOf { SavedStateHandles() }

/**
 * Returns the handle already stored for key, creating an empty one the first time that key is
 * asked for.
 */
internal fun SavedStateHandles.getOrCreate(key: String): SavedStateHandle = handles.getOrPut(key) { SavedStateHandle() }
