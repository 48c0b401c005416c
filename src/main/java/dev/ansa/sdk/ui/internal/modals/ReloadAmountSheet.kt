package dev.ansa.sdk.ui.internal.modals

import dravimex.sdk_ansa_ui.theme.generated.resources.Res
import dravimex.sdk_ansa_ui.theme.generated.resources.add_funds
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.viewmodel.compose.viewModel
import dev.ansa.kmp.customer.appreload.UserReloadConfiguration
import dev.ansa.sdk.ui.core.money.localCurrencyFormatter
import dev.ansa.sdk.ui.internal.components.ActionSheet
import dev.ansa.sdk.ui.internal.localAnsaClient
import dev.ansa.sdk.ui.internal.localCustomerId
import dev.ansa.sdk.ui.internal.localMerchantId
import dev.ansa.sdk.ui.internal.util.getOrCreate
import dev.ansa.sdk.ui.internal.util.localSavedStateHandle
import dev.ansa.sdk.ui.screens.wallet.localPaymentMethodManager
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import org.jetbrains.compose.resources.stringResource

@Composable
internal fun ReloadFundsActionSheetContent(
    configuration: UserReloadConfiguration?,
    selectedAmount: Double?,
    onAmountSelected: (Double) -> Unit,
) {
    val currencyFormatter = localCurrencyFormatter.current
    val client = localAnsaClient.current
    val customerId = localCustomerId.current
    val merchantId = localMerchantId.current
    val provider = localSavedStateHandle.current
    // Scoped under a fixed key, so the add-funds state survives recreation and is shared by every
    // sheet that asks for the same key.
    val savedStateHandle = provider.getOrCreate("reload-funds")
    val paymentMethodManager = localPaymentMethodManager.current
    val viewModel =
        viewModel {
            // Runs only when no view model exists for this owner yet; later changes to
            // configuration or selectedAmount do not reach an existing instance.
            AddFundsViewModel(
                client = client,
                customerId = customerId(),
                merchantId = merchantId(),
                currencyFormatter = currencyFormatter,
                config = configuration,
                initialAmount = selectedAmount,
                paymentMethodManager = paymentMethodManager,
                savedStateHandle = savedStateHandle,
            )
        }

    val state by viewModel.stateFlow.collectAsState()

    ActionSheet(title = stringResource(Res.string.add_funds)) {
        AddFundsSheetContent(state = state, null, null, true, onEvent = viewModel::dispatchEvent)
    }

    // Keyed on the view model, so the collector starts once and restarts only if a different view
    // model instance is returned; it is cancelled when this composable leaves composition.
    LaunchedEffect(viewModel) {
        // Only selections made by the user are forwarded; programmatic selections, such as
        // applying the initial amount, never call onAmountSelected.
        viewModel.eventFlow
            .filterIsInstance<AddFundsViewModel.Event.OnOptionSelected>()
            .filter { it.fromUser == true }
            .mapNotNull { it.option }
            .mapNotNull {
                // Custom and Preset options with no amount are dropped here, so the callback only
                // ever receives a concrete value.
                when (it) {
                    is ReloadOption.Custom -> it.amount
                    is ReloadOption.Preset -> it.amount
                }
            }
            .onEach { amount -> onAmountSelected(amount.rawAmount) }
            .launchIn(this)
    }
}
