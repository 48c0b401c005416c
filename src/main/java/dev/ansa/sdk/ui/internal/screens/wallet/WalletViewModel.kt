/*
 * Keeps the wallet screen's state as one immutable State value in a StateFlow, and changes it only
 * by turning an Event into a copy of State with one field replaced. The load, addFunds and
 * saveAutoReload methods run in viewModelScope, so they are cancelled when the view model is
 * cleared. They call the client's repositories one after another and turn each success into an
 * event. Payment methods are kept outside State: load hands them to the injected
 * PaymentMethodUpdateManager. The screen collects stateFlow and may also dispatch events itself.
 */
package dev.ansa.sdk.ui.internal.screens.wallet

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dev.ansa.kmp.customer.appreload.UserReloadConfiguration
import dev.ansa.kmp.customer.autoreload.AutoReloadConfiguration
import dev.ansa.kmp.customer.balance.Balance
import dev.ansa.kmp.customer.transactions.Transaction
import dev.ansa.network.ApiResult
import dev.ansa.sdk.AnsaClient
import dev.ansa.sdk.ui.components.InlineAlertContent
import dev.ansa.sdk.ui.core.money.CurrencyFormatter
import dev.ansa.sdk.ui.internal.PaymentMethodUpdateManager
import dev.ansa.sdk.ui.modals.AddBalanceUpdate
import dev.ansa.sdk.ui.modals.AutoReloadUpdateInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The wallet's state, fed through [dispatchEvent], or loaded and changed through an [AnsaClient]. */
internal class WalletViewModel(
    private val formatter: CurrencyFormatter,
    private val paymentMethodManager: PaymentMethodUpdateManager,
) : ViewModel() {
    /**
     * The defaults describe the screen before any load: empty balance text, no spinner, no alert,
     * no transactions and no configurations.
     */
    data class State(
        val balanceText: String = "",
        val isRefreshing: Boolean = false,
        val alertContent: InlineAlertContent? = null,
        val transactions: List<Transaction> = emptyList(),
        val autoReloadConfiguration: AutoReloadConfiguration? = null,
        val userReloadConfiguration: UserReloadConfiguration? = null,
        val merchantCardArt: String? = null,
        val isSandboxMode: Boolean = false,
    )

    /**
     * Each event carries the new value of exactly one State field. Only OnBalanceUpdated is
     * transformed, because its Balance is formatted into text.
     */
    sealed interface Event {
        data class OnBalanceUpdated(val balance: Balance) : Event
        data class OnRefreshStateChanged(val isLoading: Boolean) : Event
        data class OnAlertContentChanged(val alertContent: InlineAlertContent?) : Event
        data class OnTransactionsUpdated(val transactions: List<Transaction>) : Event
        data class OnAutoReloadConfigurationChanged(val autoReloadConfiguration: AutoReloadConfiguration?) : Event
        data class OnUserReloadConfigurationChanged(val userReloadConfiguration: UserReloadConfiguration?) : Event
        data class OnMerchantCardArtUpdated(val merchantCardArt: String?) : Event
        data class OnSandboxModeChanged(val isSandboxMode: Boolean) : Event
    }

    /**
     * This flow is private and mutable, so only dispatchEvent writes to it; stateFlow exposes the
     * same values read-only.
     */
    private val _stateFlow = MutableStateFlow(State())
    val stateFlow = _stateFlow.asStateFlow()

    /**
     * update retries its lambda if another coroutine changed the value in between, so concurrent
     * events never overwrite each other's fields. Because the lambda may run more than once, the
     * formatter call inside it must have no side effects.
     */
    fun dispatchEvent(event: Event) = _stateFlow.update { state ->
        when (event) {
            is Event.OnBalanceUpdated -> state.copy(balanceText = formatter.format(event.balance))
            is Event.OnRefreshStateChanged -> state.copy(isRefreshing = event.isLoading)
            is Event.OnAlertContentChanged -> state.copy(alertContent = event.alertContent)
            is Event.OnTransactionsUpdated -> state.copy(transactions = event.transactions)
            is Event.OnAutoReloadConfigurationChanged -> state.copy(autoReloadConfiguration = event.autoReloadConfiguration)
            is Event.OnUserReloadConfigurationChanged -> state.copy(userReloadConfiguration = event.userReloadConfiguration)
            is Event.OnMerchantCardArtUpdated -> state.copy(merchantCardArt = event.merchantCardArt)
            is Event.OnSandboxModeChanged -> state.copy(isSandboxMode = event.isSandboxMode)
        }
    }

    /** Loads the whole wallet of [customerId]; each failed part is reported through [onError]. */
    fun load(client: AnsaClient, customerId: String, onError: (String) -> Unit) = viewModelScope.launch {
        val customers = client.customerRepository
        // On Success this helper passes the value on. Otherwise it casts to ApiResult.Error, sends
        // its userMessage to onError and returns, so the next request still runs.
        fun <T> ApiResult<T>.then(onSuccess: (T) -> Unit) = if (this is ApiResult.Success) onSuccess(value) else onError((this as ApiResult.Error).userMessage)
        // The spinner stays on for the whole sequence, because the six requests below run one
        // after another, not in parallel.
        dispatchEvent(Event.OnRefreshStateChanged(isLoading = true))
        // Sandbox mode comes from the client itself, with no request, so it is set before any
        // network wait.
        dispatchEvent(Event.OnSandboxModeChanged(client.isSandbox))
        customers.getBalance(customerId).then { dispatchEvent(Event.OnBalanceUpdated(it)) }
        customers.getTransactions(customerId).then { dispatchEvent(Event.OnTransactionsUpdated(it)) }
        // Payment methods bypass State and go to the shared manager.
        customers.getPaymentMethods(customerId).then { paymentMethodManager.update(it) }
        customers.getUserReloadConfiguration(customerId).then { dispatchEvent(Event.OnUserReloadConfigurationChanged(it)) }
        customers.getAutoReloadConfiguration(customerId).then { dispatchEvent(Event.OnAutoReloadConfigurationChanged(it)) }
        // Only the first card art URL is kept; an empty list gives null.
        client.merchantRepository.getVirtualCardArt().then { dispatchEvent(Event.OnMerchantCardArtUpdated(it.urls.firstOrNull())) }
        // This line is reached even when every request failed, since failures only call onError.
        // If the scope is cancelled during a request, it is skipped.
        dispatchEvent(Event.OnRefreshStateChanged(isLoading = false))
    }

    /** Adds the funds and shows the new balance and history; [onResult] tells whether it worked. */
    fun addFunds(client: AnsaClient, customerId: String, update: AddBalanceUpdate, onResult: (Boolean) -> Unit) = viewModelScope.launch {
        // The amount is passed in dollars, as the user chose it. With no payment method, a null id
        // is sent.
        val result = client.customerRepository.addBalance(customerId, update.amount, update.paymentMethod?.id)
        // History is refetched only after a successful add. If that refetch fails, the old list
        // stays and no error is shown.
        if (result is ApiResult.Success) {
            dispatchEvent(Event.OnBalanceUpdated(result.value))
            (client.customerRepository.getTransactions(customerId) as? ApiResult.Success)?.let { dispatchEvent(Event.OnTransactionsUpdated(it.value)) }
        }
        // This reports only whether addBalance worked; the transactions refetch doesn't affect it.
        onResult(result is ApiResult.Success)
    }

    /**
     * Saves the user's auto-reload choice. On success it shows the configuration the server
     * returned rather than the one sent, so State matches the server.
     */
    fun saveAutoReload(client: AnsaClient, customerId: String, info: AutoReloadUpdateInfo, onResult: (Boolean) -> Unit) = viewModelScope.launch {
        // The arguments are positional, in the order enabled, threshold, reload amount and payment
        // method id; a null payment method sends a null id.
        val configuration = AutoReloadConfiguration(info.enabled, info.thresholdAmount, info.reloadAmount, info.paymentMethod?.id)
        val result = client.customerRepository.updateAutoReload(customerId, configuration)
        if (result is ApiResult.Success) dispatchEvent(Event.OnAutoReloadConfigurationChanged(result.value))
        onResult(result is ApiResult.Success)
    }
}
