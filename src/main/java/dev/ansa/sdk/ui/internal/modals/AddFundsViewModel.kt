package dev.ansa.sdk.ui.internal.modals

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dev.ansa.kmp.customer.appreload.UserReloadConfiguration
import dev.ansa.kmp.customer.payment.PaymentMethod
import dev.ansa.network.ApiResult
import dev.ansa.sdk.AnsaClient
import dev.ansa.sdk.ui.core.money.CurrencyFormatter
import dev.ansa.sdk.ui.core.money.MonetaryAmount
import dev.ansa.sdk.ui.internal.PaymentMethodUpdateManager
import dev.ansa.sdk.ui.modals.AddBalanceUpdate
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

/**
 * Keeps the add-funds sheet's choice: a preset of the [configuration], or a custom amount within its
 * limits, paid from the wallet's selected payment method. The chosen option is kept in
 * [savedStateHandle], so a new view model for the same sheet starts from it.
 */
internal class AddFundsViewModel(
    private val ansaClient: AnsaClient?,
    private val customerId: String,
    private val merchantId: String,
    currencyFormatter: CurrencyFormatter,
    configuration: UserReloadConfiguration?,
    selectedAmount: Double?,
    private val paymentMethodUpdateManager: PaymentMethodUpdateManager,
    private val savedStateHandle: SavedStateHandle,
) : ViewModel() {
    data class State(
        val presets: List<ReloadOption.Preset>,
        val custom: ReloadOption.Custom,
        val customText: String,
        val selected: ReloadOption?,
        val source: PaymentMethod?,
        val minimumText: String,
        val maximumText: String,
    ) {
        val customInRange: Boolean get() = custom.amount?.rawAmount?.let { it in custom.constraints } == true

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

    private val _stateFlow: MutableStateFlow<State>
    val stateFlow: StateFlow<State>
    private val _eventFlow = MutableSharedFlow<Event>(extraBufferCapacity = 16)
    val eventFlow: SharedFlow<Event> = _eventFlow

    init {
        val presets = configuration?.presets.orEmpty().map {
            ReloadOption.Preset(it.id, MonetaryAmount(it.amount), it.promotionAmount?.let(::MonetaryAmount), it.isMostPopular)
        }
        val constraints = configuration?.let { it.minimumAmount..it.maximumAmount } ?: 0.0..Double.MAX_VALUE
        _stateFlow = MutableStateFlow(State(
            presets = presets,
            custom = ReloadOption.Custom(constraints = constraints),
            customText = "",
            selected = null,
            source = paymentMethodUpdateManager.selected.value,
            minimumText = currencyFormatter.format(constraints.start),
            maximumText = currencyFormatter.format(constraints.endInclusive),
        ))
        stateFlow = _stateFlow.asStateFlow()
        val saved = savedStateHandle.get<String>(SELECTED_KEY)?.let { Json.decodeFromString<ReloadOption>(it) }
        val initial = saved ?: selectedAmount?.let { amount ->
            presets.firstOrNull { it.amount.rawAmount == amount } ?: ReloadOption.Custom(MonetaryAmount(amount), constraints)
        }
        if (initial != null) dispatchEvent(Event.OnOptionSelected(initial, fromUser = false))
        viewModelScope.launch {
            paymentMethodUpdateManager.selected.collect { source -> _stateFlow.update { it.copy(source = source) } }
        }
        // Without a known payment method there is no source to pay from, so the client's are loaded.
        if (ansaClient != null && paymentMethodUpdateManager.paymentMethods.value.isEmpty()) viewModelScope.launch {
            (ansaClient.customerRepository.getPaymentMethods(customerId) as? ApiResult.Success)?.let { paymentMethodUpdateManager.update(it.value) }
        }
    }

    fun dispatchEvent(event: Event) {
        when (event) {
            is Event.OnOptionSelected -> {
                select(event.option)
                _eventFlow.tryEmit(event)
            }
            is Event.OnCustomAmountChanged -> {
                val custom = _stateFlow.value.custom.copy(amount = event.text.toDoubleOrNull()?.let(::MonetaryAmount))
                savedStateHandle[SELECTED_KEY] = Json.encodeToString<ReloadOption>(custom)
                _stateFlow.update { it.copy(custom = custom, customText = event.text, selected = custom) }
            }
            Event.OnSaveClicked -> save()
            Event.OnReloadSourceChangeRequested, is Event.Save -> _eventFlow.tryEmit(event)
        }
    }

    // Only an amount that can be saved leaves the sheet: a preset, or a custom amount in range.
    private fun save() {
        val state = _stateFlow.value
        val amount = when (val selected = state.selected) {
            is ReloadOption.Preset -> selected.amount.rawAmount
            is ReloadOption.Custom -> selected.amount?.rawAmount
            null -> null
        }
        if (state.canSave && amount != null) _eventFlow.tryEmit(Event.Save(AddBalanceUpdate(amount, state.source)))
    }

    private fun select(option: ReloadOption?) {
        savedStateHandle[SELECTED_KEY] = option?.let { Json.encodeToString<ReloadOption>(it) }
        _stateFlow.update { state ->
            if (option is ReloadOption.Custom) {
                state.copy(custom = option, customText = option.amount?.rawAmount?.toPlainText().orEmpty(), selected = option)
            } else {
                state.copy(selected = option)
            }
        }
    }

    private companion object {
        const val SELECTED_KEY = "selected"
    }
}
