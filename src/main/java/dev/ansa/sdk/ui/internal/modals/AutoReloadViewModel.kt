/*
 * Holds the auto-reload sheet's state and turns its events into state changes or outgoing events.
 * UpdateWithConfig fills the state from the stored configurations. After that, OnSourceChanged and
 * OnAmountChanged from the caller, and the user's own edits, adjust it. On/off and threshold edits
 * are also written to handle, so they win over the stored configuration when UpdateWithConfig
 * comes again. OnSaveClicked emits Save only when canSave holds, and change requests leave through
 * eventFlow for the caller.
 */
package dev.ansa.sdk.ui.internal.modals

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import dev.ansa.kmp.customer.appreload.UserReloadConfiguration
import dev.ansa.kmp.customer.autoreload.AutoReloadConfiguration
import dev.ansa.kmp.customer.payment.PaymentMethod
import dev.ansa.sdk.ui.core.money.CurrencyFormatter
import dev.ansa.sdk.ui.internal.PaymentMethodUpdateManager
import dev.ansa.sdk.ui.modals.AutoReloadUpdateInfo
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Keeps the auto-reload settings: on/off and the balance threshold, which the user edits here (kept
 * in [handle]), and the reload amount and source, which the caller changes through its sub-flows.
 * The reload amount must lie within the user reload configuration's limits.
 */
internal class AutoReloadViewModel(
    private val currencyFormatter: CurrencyFormatter,
    private val handle: SavedStateHandle,
    private val paymentMethodManager: PaymentMethodUpdateManager,
) : ViewModel() {
    /**
     * The formatter is kept in the state, so the amount and limit texts are derived on each read.
     */
    data class State(
        val enabled: Boolean = false,
        val thresholdText: String = "",
        val reloadAmount: Double? = null,
        val source: PaymentMethod? = null,
        val constraints: ClosedRange<Double> = 0.0..Double.MAX_VALUE,
        val formatter: CurrencyFormatter,
    ) {
        val amountInRange: Boolean get() = reloadAmount != null && reloadAmount in constraints
        /**
         * Off can always be saved. On needs an amount in range and a threshold of zero or more.
         * Example: on, amount 25, limits 10 to 500, threshold "" maps to -1.0 and gives false;
         * threshold "5" gives true.
         */
        val canSave: Boolean get() = !enabled || (amountInRange && (thresholdText.toDoubleOrNull() ?: -1.0) >= 0.0)
        val reloadAmountText: String get() = reloadAmount?.let { formatter.format(it) }.orEmpty()
        val minimumText: String get() = formatter.format(constraints.start)
        val maximumText: String get() = formatter.format(constraints.endInclusive)
    }

    sealed interface Event {
        data class UpdateWithConfig(val autoReloadSettings: AutoReloadConfiguration?, val userReloadSettings: UserReloadConfiguration?) : Event
        data class OnSourceChanged(val sourcePaymentMethod: PaymentMethod?) : Event
        data class OnAmountChanged(val amount: Double?) : Event
        data class OnEnabledChanged(val enabled: Boolean) : Event
        data class OnThresholdChanged(val text: String) : Event
        data object OnAmountChangeRequested : Event
        data object OnReloadSourceChangeRequested : Event
        data object OnSaveClicked : Event
        data class Save(val config: AutoReloadUpdateInfo) : Event
    }

    /**
     * Starts off, with no amount or source and open limits, until UpdateWithConfig arrives.
     */
    private val _stateFlow = MutableStateFlow(State(formatter = currencyFormatter))
    val stateFlow = _stateFlow.asStateFlow()
    private val _eventFlow = MutableSharedFlow<Event>(extraBufferCapacity = 16)
    val eventFlow: SharedFlow<Event> = _eventFlow

    fun dispatchEvent(event: Event) {
        when (event) {
            is Event.UpdateWithConfig -> _stateFlow.update { state ->
                val auto = event.autoReloadSettings
                // An amount already set here, such as one from the amount page, is kept over the
                // configured one. The limits change only when user reload settings are given.
                state.copy(
                    // What the user changed in this sheet wins over the stored configuration.
                    enabled = handle[ENABLED_KEY] ?: auto?.enabled ?: false,
                    thresholdText = handle[THRESHOLD_KEY] ?: auto?.thresholdAmount?.toPlainText().orEmpty(),
                    reloadAmount = state.reloadAmount ?: auto?.reloadAmount,
                    constraints = event.userReloadSettings?.let { it.minimumAmount..it.maximumAmount } ?: state.constraints,
                    // Without a source from the caller, the configured one, then the wallet's selection.
                    source = state.source ?: paymentMethodManager.find(auto?.paymentMethodId) ?: paymentMethodManager.selected.value,
                )
            }
            // Null means the caller has nothing new, so the current source or amount stays.
            is Event.OnSourceChanged -> _stateFlow.update { it.copy(source = event.sourcePaymentMethod ?: it.source) }
            is Event.OnAmountChanged -> _stateFlow.update { it.copy(reloadAmount = event.amount ?: it.reloadAmount) }
            is Event.OnEnabledChanged -> {
                // Saved first, so a later UpdateWithConfig reads the user's choice back instead of
                // the configured value.
                handle[ENABLED_KEY] = event.enabled
                _stateFlow.update { it.copy(enabled = event.enabled) }
            }
            is Event.OnThresholdChanged -> {
                // The raw text is kept, so after recreation the field shows what was typed.
                handle[THRESHOLD_KEY] = event.text
                _stateFlow.update { it.copy(thresholdText = event.text) }
            }
            Event.OnSaveClicked -> _stateFlow.value.let { state ->
                if (state.canSave) {
                    // The 0.0 fallbacks apply only while auto-reload is off, since otherwise
                    // canSave demands a parsed threshold and an amount. Example: off, with an
                    // empty threshold and no amount, emits enabled false, 0.0 and 0.0.
                    _eventFlow.tryEmit(Event.Save(AutoReloadUpdateInfo(state.enabled, state.thresholdText.toDoubleOrNull() ?: 0.0, state.reloadAmount ?: 0.0, state.source)))
                }
            }
            // Forwarded unchanged for the caller to open the amount page or source selection.
            Event.OnAmountChangeRequested, Event.OnReloadSourceChangeRequested, is Event.Save -> _eventFlow.tryEmit(event)
        }
    }

    private companion object {
        const val ENABLED_KEY = "enabled"
        const val THRESHOLD_KEY = "threshold"
    }
}

/**
 * Writes a double without exponent or trailing zeros. Example: 25.50 gives "25.5", 100.0 gives
 * "100" and 1.0E7 gives "10000000".
 */
internal fun Double.toPlainText(): String = toBigDecimal().stripTrailingZeros().toPlainString()
