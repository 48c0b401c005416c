/*
 * Shows an add-funds action sheet and reports reload amounts the user picks back to the caller. A
 * view model is built from composition locals, the configuration and a saved-state handle. Its
 * state flow drives the sheet content, and actions from the content go back through dispatchEvent.
 * A launched effect reads the view model's event flow and forwards each user-made option selection
 * as a raw amount.
 */
package dev.ansa.sdk.ui.internal.modals

import dravimex.sdk_ansa_ui.theme.generated.resources.Res
import dravimex.sdk_ansa_ui.theme.generated.resources.add_funds
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.viewmodel.compose.viewModel
import dev.ansa.kmp.customer.appreload.UserReloadConfiguration
import dev.ansa.sdk.ui.core.money.LocalCurrencyFormatter
import dev.ansa.sdk.ui.internal.components.ActionSheet
import dev.ansa.sdk.ui.internal.LocalAnsaClient
import dev.ansa.sdk.ui.internal.LocalCustomerId
import dev.ansa.sdk.ui.internal.LocalMerchantId
import dev.ansa.sdk.ui.internal.util.getOrCreate
import dev.ansa.sdk.ui.internal.util.LocalSavedStateHandle
import dev.ansa.sdk.ui.screens.wallet.LocalPaymentMethodManager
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
    val currencyFormatter = LocalCurrencyFormatter.current
    val client = LocalAnsaClient.current
    val customerId = LocalCustomerId.current
    val merchantId = LocalMerchantId.current
    // The "reload-funds" key scopes the saved state this view model reads and writes.
    val savedStateHandle = LocalSavedStateHandle.current.getOrCreate("reload-funds")
    val paymentMethodManager = LocalPaymentMethodManager.current
    // The factory runs only when the ViewModel store has no instance yet, so later configuration
    // or selectedAmount values do not reach an existing view model.
    val viewModel =
        viewModel {
            AddFundsViewModel(
                ansaClient = client,
                customerId = customerId(),
                merchantId = merchantId(),
                currencyFormatter = currencyFormatter,
                configuration = configuration,
                selectedAmount = selectedAmount,
                paymentMethodUpdateManager = paymentMethodManager,
                savedStateHandle = savedStateHandle,
            )
        }

    val state by viewModel.stateFlow.collectAsState()

    ActionSheet(title = stringResource(Res.string.add_funds)) {
        AddFundsSheetContent(state = state, null, null, true, onActionHandled = viewModel::dispatchEvent)
    }

    // Keyed on the view model, collection restarts only for a new instance and is cancelled when
    // the sheet leaves composition.
    LaunchedEffect(viewModel) {
        viewModel.eventFlow
            .filterIsInstance<AddFundsViewModel.Event.OnOptionSelected>()
            .filter { it.fromUser == true }
            .mapNotNull { it.option }
            .mapNotNull {
                // Both option kinds carry an amount, and a null amount is dropped, so a Preset
                // whose amount has rawAmount 25.0 calls onAmountSelected(25.0).
                when (it) {
                    is ReloadOption.Custom -> it.amount
                    is ReloadOption.Preset -> it.amount
                }
            }
            .onEach { amount -> onAmountSelected(amount.rawAmount) }
            .launchIn(this)
    }
}
