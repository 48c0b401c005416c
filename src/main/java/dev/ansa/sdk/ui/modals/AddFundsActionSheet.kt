/*
 * Shows the add-funds action sheet and ties it to an AddFundsViewModel built from composition
 * locals and the given reload configuration. The sheet renders the view model's state and sends
 * each user action back through dispatchEvent. Two effects read the view model's event flow: Save
 * events pass their request to onSave, and reload-source requests call onChangeReloadSource.
 */
package dev.ansa.sdk.ui.modals

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.viewmodel.compose.viewModel

import dravimex.sdk_ansa_ui.theme.generated.resources.Res
import dravimex.sdk_ansa_ui.theme.generated.resources.add_funds

import dev.ansa.kmp.customer.appreload.UserReloadConfiguration
import dev.ansa.sdk.ui.core.money.LocalCurrencyFormatter
import dev.ansa.sdk.ui.internal.components.ActionSheet
import dev.ansa.sdk.ui.internal.LocalAnsaClient
import dev.ansa.sdk.ui.internal.LocalCustomerId
import dev.ansa.sdk.ui.internal.LocalMerchantId
import dev.ansa.sdk.ui.internal.modals.AddFundsSheetContent
import dev.ansa.sdk.ui.internal.modals.AddFundsViewModel
import dev.ansa.sdk.ui.internal.util.getOrCreate
import dev.ansa.sdk.ui.internal.util.LocalSavedStateHandle
import dev.ansa.sdk.ui.screens.wallet.LocalPaymentMethodManager

import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

import org.jetbrains.compose.resources.stringResource

/**
 * configuration and selectedAmount are read only when the view model is first created, while
 * errorMessage goes to the sheet on each recomposition.
 */
@Composable
fun AddFundsActionSheetContent(
    configuration: UserReloadConfiguration,
    selectedAmount: Double? = null,
    errorMessage: String? = null,
    onChangeReloadSource: () -> Unit,
    onSave: (AddBalanceUpdate) -> Unit,
) {
    val currencyFormatter = LocalCurrencyFormatter.current
    val ansaClient = LocalAnsaClient.current
    val customerId = LocalCustomerId.current
    val merchantId = LocalMerchantId.current
    val savedStateHandle = LocalSavedStateHandle.current.getOrCreate(key = "add-funds")
    val methodUpdateManager = LocalPaymentMethodManager.current
    // The initializer runs only when the owner's store has no AddFundsViewModel yet, so
    // recompositions reuse the existing instance.
    val viewModel = viewModel<AddFundsViewModel>(
        initializer = {
            AddFundsViewModel(
                ansaClient = ansaClient,
                customerId = customerId(),
                merchantId = merchantId(),
                currencyFormatter = currencyFormatter,
                configuration = configuration,
                selectedAmount = selectedAmount,
                paymentMethodUpdateManager = methodUpdateManager,
                savedStateHandle = savedStateHandle,
            )
        },
    )
    val state by viewModel.stateFlow.collectAsState()

    ActionSheet(
        title = stringResource(Res.string.add_funds),
        sheetContent = {
            AddFundsSheetContent(
                state = state,
                null,
                errorMessage = errorMessage,
                onActionHandled = viewModel::dispatchEvent,
            )
        },
    )

    // Keyed on the view model, this collector starts once per instance and is cancelled when the
    // sheet leaves composition.
    LaunchedEffect(viewModel) {
        viewModel.eventFlow
            .filterIsInstance<AddFundsViewModel.Event.Save>()
            .map { it.request }
            .onEach { onSave(it) }
            .launchIn(scope = this)
    }

    // The flow is collected separately for reload-source requests, whose event data is not used
    // here.
    LaunchedEffect(viewModel) {
        viewModel.eventFlow
            .filterIsInstance<AddFundsViewModel.Event.OnReloadSourceChangeRequested>()
            .onEach { onChangeReloadSource() }
            .launchIn(scope = this)
    }
}
