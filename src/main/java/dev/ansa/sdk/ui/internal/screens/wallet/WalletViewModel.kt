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
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The wallet's state. The state-hoisted wallet feeds it through [dispatchEvent]; the client-backed
 * one also loads and changes it through an [AnsaClient].
 */
internal class WalletViewModel(
    private val formatter: CurrencyFormatter,
    private val paymentMethodManager: PaymentMethodUpdateManager,
) : ViewModel() {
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

    private val _stateFlow = MutableStateFlow(State())
    val stateFlow: StateFlow<State> = _stateFlow.asStateFlow()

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
        dispatchEvent(Event.OnRefreshStateChanged(isLoading = true))
        dispatchEvent(Event.OnSandboxModeChanged(client.isSandbox))
        customers.getBalance(customerId).handle(onError) { dispatchEvent(Event.OnBalanceUpdated(it)) }
        customers.getTransactions(customerId).handle(onError) { dispatchEvent(Event.OnTransactionsUpdated(it)) }
        customers.getPaymentMethods(customerId).handle(onError) { paymentMethodManager.update(it) }
        customers.getUserReloadConfiguration(customerId).handle(onError) { dispatchEvent(Event.OnUserReloadConfigurationChanged(it)) }
        customers.getAutoReloadConfiguration(customerId).handle(onError) { dispatchEvent(Event.OnAutoReloadConfigurationChanged(it)) }
        client.merchantRepository.getVirtualCardArt().handle(onError) { dispatchEvent(Event.OnMerchantCardArtUpdated(it.urls.firstOrNull())) }
        dispatchEvent(Event.OnRefreshStateChanged(isLoading = false))
    }

    /** Adds the funds, then shows the new balance and history; [onResult] tells whether it worked. */
    fun addFunds(client: AnsaClient, customerId: String, update: AddBalanceUpdate, onResult: (Boolean) -> Unit) = viewModelScope.launch {
        val result = client.customerRepository.addBalance(customerId, update.amount, update.paymentMethod?.id)
        if (result is ApiResult.Success) {
            dispatchEvent(Event.OnBalanceUpdated(result.value))
            client.customerRepository.getTransactions(customerId).handle({}) { dispatchEvent(Event.OnTransactionsUpdated(it)) }
        }
        onResult(result is ApiResult.Success)
    }

    fun saveAutoReload(client: AnsaClient, customerId: String, info: AutoReloadUpdateInfo, onResult: (Boolean) -> Unit) = viewModelScope.launch {
        val configuration = AutoReloadConfiguration(info.enabled, info.thresholdAmount, info.reloadAmount, info.paymentMethod?.id)
        val result = client.customerRepository.updateAutoReload(customerId, configuration)
        if (result is ApiResult.Success) dispatchEvent(Event.OnAutoReloadConfigurationChanged(result.value))
        onResult(result is ApiResult.Success)
    }

    private inline fun <T> ApiResult<T>.handle(onError: (String) -> Unit, onSuccess: (T) -> Unit) = when (this) {
        is ApiResult.Success -> onSuccess(value)
        is ApiResult.Error -> onError(userMessage)
    }
}
