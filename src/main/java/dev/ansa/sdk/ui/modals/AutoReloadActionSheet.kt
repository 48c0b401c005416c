/*
 * Shows the auto-reload action sheet and connects its view model to the caller. The caller's
 * configuration, amount and source are sent into the view model as events. The sheet content
 * renders the view model's state and sends user actions back through dispatchEvent. Amount-change,
 * source-change and save events from the view model's event flow are turned into the caller's
 * callbacks.
 */
package dev.ansa.sdk.ui.modals

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

import dravimex.sdk_ansa_ui.theme.generated.resources.Res
import dravimex.sdk_ansa_ui.theme.generated.resources.auto_reload

import dev.ansa.kmp.customer.appreload.UserReloadConfiguration
import dev.ansa.kmp.customer.autoreload.AutoReloadConfiguration
import dev.ansa.kmp.customer.payment.PaymentMethod
import dev.ansa.sdk.ui.core.money.LocalCurrencyFormatter
import dev.ansa.sdk.ui.internal.components.ActionSheet
import dev.ansa.sdk.ui.internal.modals.AutoReloadSheetContent
import dev.ansa.sdk.ui.internal.modals.AutoReloadViewModel
import dev.ansa.sdk.ui.internal.util.LocalSavedStateHandle
import dev.ansa.sdk.ui.internal.util.getOrCreate
import dev.ansa.sdk.ui.screens.wallet.LocalPaymentMethodManager

import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

import org.jetbrains.compose.resources.stringResource

/**
 * Renders the auto-reload setup sheet for the given
 * [autoReloadConfiguration] and [userReloadConfiguration], forwarded to an internal
 * [viewmodel][dev.ansa.sdk.ui.internal.modals.AutoReloadViewModel].
 *
 * The caller renders the sub-flows ([onReloadAmountChangeRequested],
 * [onReloadSourceChangeRequested]) itself, using [reloadAmount]/[reloadSource]
 * as current values; [onSave] receives the config the user chose to save.
 *
 * @param errorMessage optional message passed on to the sheet content.
 */
@Composable
fun AutoReloadActionSheetContent(
    autoReloadConfiguration: AutoReloadConfiguration?,
    userReloadConfiguration: UserReloadConfiguration?,
    reloadAmount: Double?,
    onReloadAmountChangeRequested: () -> Unit,
    reloadSource: PaymentMethod?,
    onReloadSourceChangeRequested: () -> Unit,
    errorMessage: String? = null,
    onSave: (AutoReloadUpdateInfo) -> Unit,
    onSelectPaymentMethod: (() -> Unit)?,
) {
    val currencyFormatter = LocalCurrencyFormatter.current
    val savedStateHandle = LocalSavedStateHandle.current.getOrCreate("reload")
    val paymentMethodManager = LocalPaymentMethodManager.current
    // viewModel returns the existing instance for the current store owner, so the formatter,
    // handle and manager captured here are used only when it is first created. Later changes to
    // these locals do not reach it.
    val vm = viewModel<AutoReloadViewModel>(factory = viewModelFactory {
        initializer { AutoReloadViewModel(currencyFormatter = currencyFormatter, handle = savedStateHandle, paymentMethodManager = paymentMethodManager) }
    })
    // The sheet recomposes each time stateFlow emits a new state.
    val state by vm.stateFlow.collectAsState()

    // The title comes from the generated auto_reload string resource.
    ActionSheet(title = stringResource(Res.string.auto_reload)) {
        AutoReloadSheetContent(
            state = state,
            onSelectPaymentMethod = onSelectPaymentMethod,
            errorMessage = errorMessage,
            dispatch = vm::dispatchEvent,
        )
    }

    // Each collector is keyed on vm and runs in its effect's coroutine scope. It is cancelled and
    // restarted when vm changes, and cancelled when this composable leaves composition.
    LaunchedEffect(vm) {
        vm.eventFlow
            .filterIsInstance<AutoReloadViewModel.Event.OnAmountChangeRequested>()
            .onEach { onReloadAmountChangeRequested() }
            .launchIn(this)
    }
    LaunchedEffect(vm) {
        vm.eventFlow
            .filterIsInstance<AutoReloadViewModel.Event.OnReloadSourceChangeRequested>()
            .onEach { onReloadSourceChangeRequested() }
            .launchIn(this)
    }
    // The map step pulls out the update info carried by Save, so onSave receives only the chosen
    // configuration.
    LaunchedEffect(vm) {
        vm.eventFlow
            .filterIsInstance<AutoReloadViewModel.Event.Save>()
            .map { it.config }
            .onEach { onSave(it) }
            .launchIn(this)
    }
    // Runs on first composition and again whenever either configuration object changes by
    // equality. This seeds the view model with the caller's current settings.
    LaunchedEffect(autoReloadConfiguration, userReloadConfiguration) {
        vm.dispatchEvent(AutoReloadViewModel.Event.UpdateWithConfig(
            autoReloadSettings = autoReloadConfiguration,
            userReloadSettings = userReloadConfiguration
        ))
    }
    // Runs once on entry and on every change of reloadSource, so a null source is also forwarded
    // to the view model.
    LaunchedEffect(reloadSource) {
        vm.dispatchEvent(AutoReloadViewModel.Event.OnSourceChanged(sourcePaymentMethod = reloadSource))
    }
    // Like the source effect, this forwards the initial amount and every later change, including
    // null.
    LaunchedEffect(reloadAmount) {
        vm.dispatchEvent(AutoReloadViewModel.Event.OnAmountChanged(amount = reloadAmount))
    }
}
