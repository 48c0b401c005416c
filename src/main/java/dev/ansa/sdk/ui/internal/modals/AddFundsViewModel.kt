/*
 * Holds the add-funds sheet's state and turns its events into state changes or outgoing events on
 * eventFlow. The presets and the custom option's limits come from the configuration once, at
 * construction. Every selection passes through select, which writes it to savedStateHandle as JSON
 * before updating state. The payment source is not chosen here: a coroutine copies each value of
 * the wallet's selected payment method into state. Requests the sheet cannot answer itself, and
 * the final Save with its AddBalanceUpdate, leave through eventFlow for the host.
 */
package dev.ansa.sdk.ui.internal.modals

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dev.ansa.kmp.customer.appreload.UserReloadConfiguration
import dev.ansa.kmp.customer.payment.PaymentMethod
import dev.ansa.sdk.AnsaClient
import dev.ansa.sdk.ui.core.money.CurrencyFormatter
import dev.ansa.sdk.ui.core.money.MonetaryAmount
import dev.ansa.sdk.ui.internal.PaymentMethodUpdateManager
import dev.ansa.sdk.ui.modals.AddBalanceUpdate
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

/**
 * Keeps the add-funds choice: a preset of the [configuration], or a custom amount within its limits,
 * paid from the wallet's selected payment method. The chosen option is kept in [savedStateHandle],
 * so a new view model for the same sheet starts from it rather than from [selectedAmount].
 */
internal class AddFundsViewModel(
    private val ansaClient: AnsaClient?,
    private val customerId: String,
    private val merchantId: String,
    currencyFormatter: CurrencyFormatter,
    configuration: UserReloadConfiguration?,
    selectedAmount: Double?,
    paymentMethodUpdateManager: PaymentMethodUpdateManager,
    private val savedStateHandle: SavedStateHandle,
) : ViewModel() {
    data class State(
        val presets: List<ReloadOption.Preset>,
        val custom: ReloadOption.Custom,
        val customText: String = "",
        val selected: ReloadOption? = null,
        val source: PaymentMethod? = null,
        val minimumText: String,
        val maximumText: String,
    ) {
        /**
         * False when the custom text did not parse. Example with limits 10 to 500: "25" gives
         * true, while "600" or "abc" gives false.
         */
        val customInRange: Boolean get() = custom.amount?.rawAmount?.let { it in custom.constraints } == true

        /**
         * Derived on each read, so it always follows the current selection with no stored flag to
         * keep in step.
         */
        val canSave: Boolean get() = selected is ReloadOption.Preset || (selected is ReloadOption.Custom && customInRange)
    }

    sealed interface Event {
        /** A preset picked or a custom amount confirmed; [fromUser] is false for the initial amount. */
        data class OnOptionSelected(val option: ReloadOption?, val fromUser: Boolean? = true) : Event
        data class OnCustomAmountChanged(val text: String) : Event
        data object OnReloadSourceChangeRequested : Event
        data object OnSaveClicked : Event
        data class Save(val request: AddBalanceUpdate) : Event
    }

    /**
     * With no configuration, the limits run from 0 to Double.MAX_VALUE, so any amount of zero or
     * more is in range.
     */
    private val constraints = configuration?.let { it.minimumAmount..it.maximumAmount } ?: 0.0..Double.MAX_VALUE
    private val _stateFlow = MutableStateFlow(State(
        presets = configuration?.presets.orEmpty().map {
            ReloadOption.Preset(it.id, MonetaryAmount(it.amount), it.promotionAmount?.let(::MonetaryAmount), it.isMostPopular)
        },
        custom = ReloadOption.Custom(constraints = constraints),
        minimumText = currencyFormatter.format(constraints.start),
        maximumText = currencyFormatter.format(constraints.endInclusive),
    ))
    val stateFlow = _stateFlow.asStateFlow()
    /**
     * While there are subscribers, up to 16 events wait in the buffer. tryEmit never suspends; on
     * a full buffer it returns false and that event is lost.
     */
    private val _eventFlow = MutableSharedFlow<Event>(extraBufferCapacity = 16)
    val eventFlow: SharedFlow<Event> = _eventFlow

    init {
        // A selection saved earlier for this sheet wins. Otherwise selectedAmount picks the preset
        // with exactly that raw amount, or else becomes a custom amount, even outside the limits.
        // Example: with presets 10, 25 and 50, 25.0 picks the 25 preset and 30.0 gives a custom
        // 30.
        val initial = savedStateHandle.get<String>(SELECTED_KEY)?.let { Json.decodeFromString<ReloadOption>(it) }
            ?: selectedAmount?.let { amount ->
                _stateFlow.value.presets.firstOrNull { it.amount.rawAmount == amount } ?: ReloadOption.Custom(MonetaryAmount(amount), constraints)
            }
        // Goes through dispatchEvent so the saved entry and custom text are set as for a user
        // pick, but marked fromUser = false.
        if (initial != null) dispatchEvent(Event.OnOptionSelected(initial, fromUser = false))
        // Runs until the view model is cleared. Each change of the wallet's selection replaces
        // only the source.
        viewModelScope.launch { paymentMethodUpdateManager.selected.collect { source -> _stateFlow.update { it.copy(source = source) } } }
    }

    fun dispatchEvent(event: Event) {
        when (event) {
            is Event.OnOptionSelected -> {
                select(event.option)
                _eventFlow.tryEmit(event)
            }
            is Event.OnCustomAmountChanged -> {
                // Text that is not a number gives a custom option with no amount, which canSave
                // rejects.
                select(_stateFlow.value.custom.copy(amount = event.text.toDoubleOrNull()?.let(::MonetaryAmount)))
                // select rewrites customText from the parsed number, so "10." would become "10".
                // This second update restores the text exactly as typed.
                _stateFlow.update { it.copy(customText = event.text) }
            }
            Event.OnSaveClicked -> {
                val state = _stateFlow.value
                // Takes the preset's amount when a preset is selected, otherwise the custom
                // amount; canSave then decides whether anything is sent.
                val amount = (state.selected as? ReloadOption.Preset)?.amount ?: state.custom.amount
                // Only an amount that can be saved leaves the sheet: a preset, or a custom one in range.
                if (state.canSave && amount != null) _eventFlow.tryEmit(Event.Save(AddBalanceUpdate(amount.rawAmount, state.source)))
            }
            Event.OnReloadSourceChangeRequested, is Event.Save -> _eventFlow.tryEmit(event)
        }
    }

    private fun select(option: ReloadOption?) {
        // Storing null on a null option makes a later view model find no saved pick and fall back
        // to selectedAmount. Encoding the whole option brings back its amount and limits too.
        savedStateHandle[SELECTED_KEY] = option?.let { Json.encodeToString<ReloadOption>(it) }
        // Picking a preset leaves the custom option and text untouched. A custom option replaces
        // both and becomes the selection.
        _stateFlow.update { state ->
            if (option !is ReloadOption.Custom) state.copy(selected = option)
            else state.copy(custom = option, customText = option.amount?.rawAmount?.toPlainText().orEmpty(), selected = option)
        }
    }

    private companion object {
        const val SELECTED_KEY = "selected"
    }
}
