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
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Keeps the auto-reload sheet's settings: on/off, the balance threshold, and the reload amount and
 * source, which the caller changes through its own sub-flows. The reload amount must lie within the
 * user reload configuration's limits. What the user typed or switched is kept in [handle].
 */
internal class AutoReloadViewModel(
    private val currencyFormatter: CurrencyFormatter,
    private val handle: SavedStateHandle,
    private val paymentMethodManager: PaymentMethodUpdateManager,
) : ViewModel() {
    data class State(
        val enabled: Boolean = false,
        val thresholdText: String = "",
        val reloadAmount: Double? = null,
        val reloadAmountText: String = "",
        val source: PaymentMethod? = null,
        val constraints: ClosedRange<Double> = 0.0..Double.MAX_VALUE,
        val minimumText: String = "",
        val maximumText: String = "",
    ) {
        val amountInRange: Boolean get() = reloadAmount != null && reloadAmount in constraints

        val canSave: Boolean get() = !enabled || (amountInRange && (thresholdText.toDoubleOrNull() ?: -1.0) >= 0.0)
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

    private val _stateFlow = MutableStateFlow(State(source = paymentMethodManager.selected.value))
    val stateFlow: StateFlow<State> = _stateFlow.asStateFlow()
    private val _eventFlow = MutableSharedFlow<Event>(extraBufferCapacity = 16)
    val eventFlow: SharedFlow<Event> = _eventFlow
    private var configuredSourceId: String? = null

    fun dispatchEvent(event: Event) {
        when (event) {
            is Event.UpdateWithConfig -> {
                val auto = event.autoReloadSettings
                val user = event.userReloadSettings
                configuredSourceId = auto?.paymentMethodId
                val constraints = user?.let { it.minimumAmount..it.maximumAmount } ?: 0.0..Double.MAX_VALUE
                _stateFlow.update { state ->
                    state.copy(
                        // What the user changed in this sheet wins over the stored configuration.
                        enabled = handle.get<Boolean>(ENABLED_KEY) ?: auto?.enabled ?: false,
                        thresholdText = handle.get<String>(THRESHOLD_KEY) ?: auto?.thresholdAmount?.toPlainText().orEmpty(),
                        constraints = constraints,
                        minimumText = currencyFormatter.format(constraints.start),
                        maximumText = currencyFormatter.format(constraints.endInclusive),
                        source = state.source ?: paymentMethodManager.find(configuredSourceId),
                    ).withAmount(state.reloadAmount ?: auto?.reloadAmount)
                }
            }
            is Event.OnSourceChanged -> _stateFlow.update {
                it.copy(source = event.sourcePaymentMethod ?: paymentMethodManager.find(configuredSourceId) ?: paymentMethodManager.selected.value)
            }
            // A null amount means the caller has not picked one, so the configured amount stays.
            is Event.OnAmountChanged -> _stateFlow.update { it.withAmount(event.amount ?: it.reloadAmount) }
            is Event.OnEnabledChanged -> {
                handle[ENABLED_KEY] = event.enabled
                _stateFlow.update { it.copy(enabled = event.enabled) }
            }
            is Event.OnThresholdChanged -> {
                handle[THRESHOLD_KEY] = event.text
                _stateFlow.update { it.copy(thresholdText = event.text) }
            }
            Event.OnSaveClicked -> {
                val state = _stateFlow.value
                if (state.canSave) _eventFlow.tryEmit(Event.Save(AutoReloadUpdateInfo(
                    enabled = state.enabled,
                    thresholdAmount = state.thresholdText.toDoubleOrNull() ?: 0.0,
                    reloadAmount = state.reloadAmount ?: 0.0,
                    paymentMethod = state.source,
                )))
            }
            Event.OnAmountChangeRequested, Event.OnReloadSourceChangeRequested, is Event.Save -> _eventFlow.tryEmit(event)
        }
    }

    private fun State.withAmount(amount: Double?) =
        copy(reloadAmount = amount, reloadAmountText = amount?.let { currencyFormatter.format(it) }.orEmpty())

    private companion object {
        const val ENABLED_KEY = "enabled"
        const val THRESHOLD_KEY = "threshold"
    }
}

internal fun Double.toPlainText(): String = toBigDecimal().stripTrailingZeros().toPlainString()
