package dev.ansa.sdk.ui.internal

import androidx.compose.runtime.staticCompositionLocalOf
import dev.ansa.sdk.AnsaClient
import dev.ansa.sdk.ui.internal.basisTheory.BasisTheoryWrapper

/** The client of the client-backed wallet; null where the app manages the wallet's state itself. */
internal val LocalAnsaClient = staticCompositionLocalOf<AnsaClient?> { null }

// Ids are read through functions, so a reader always gets the app's current value.
internal val LocalCustomerId = staticCompositionLocalOf<() -> String> { { "" } }
/**
 * Read when used, like LocalCustomerId.
 */
internal val LocalMerchantId = staticCompositionLocalOf<() -> String> { { "" } }

/**
 * Null wherever no wallet provides a BasisTheoryWrapper, so readers must handle its absence.
 */
internal val LocalBasisTheory = staticCompositionLocalOf<BasisTheoryWrapper?> { null }
