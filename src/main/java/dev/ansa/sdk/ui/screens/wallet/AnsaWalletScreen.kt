package dev.ansa.sdk.ui.screens.wallet

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

import dravimex.sdk_ansa_ui.theme.generated.resources.Res
import dravimex.sdk_ansa_ui.theme.generated.resources.home_screen_title

import cafe.adriel.voyager.jetpack.ProvideNavigatorLifecycleKMPSupport
import cafe.adriel.voyager.navigator.CurrentScreen
import cafe.adriel.voyager.navigator.Navigator

import dev.ansa.kmp.customer.appreload.UserReloadConfiguration
import dev.ansa.kmp.customer.autoreload.AutoReloadConfiguration
import dev.ansa.kmp.customer.balance.Balance
import dev.ansa.kmp.customer.transactions.Transaction
import dev.ansa.sdk.AnsaClient
import dev.ansa.sdk.AnsaClientStore
import dev.ansa.sdk.ui.components.InlineAlertContent
import dev.ansa.sdk.ui.core.TermsAndConditions
import dev.ansa.sdk.ui.core.money.LocalCurrencyFormatter
import dev.ansa.sdk.ui.internal.LocalAnsaClient
import dev.ansa.sdk.ui.internal.LocalBasisTheory
import dev.ansa.sdk.ui.internal.LocalCustomerId
import dev.ansa.sdk.ui.internal.LocalMerchantId
import dev.ansa.sdk.ui.internal.basisTheory.BasisTheoryWrapper
import dev.ansa.sdk.ui.internal.basisTheory.create
import dev.ansa.sdk.ui.internal.navigation.AnsaBottomSheetNavigator
import dev.ansa.sdk.ui.internal.screens.wallet.WalletScreen
import dev.ansa.sdk.ui.internal.screens.wallet.WalletViewModel
import dev.ansa.sdk.ui.theme.AnsaTheme

import kotlinx.coroutines.Dispatchers

import org.jetbrains.compose.resources.stringResource

/**
 * Wallet screen backed by an [AnsaClient].
 * Registers the client with [AnsaClientStore], provides the client, customer id, merchant id and a
 * Basis Theory wrapper to its content, and shows the wallet inside a bottom sheet navigator.
 *
 * @param [title] The title to display in the wallet screen's app bar.
 * @param [termsAndConditions] Optional [TermsAndConditions] to provide to the SDK.
 * @param [ansaClient] The client used by the wallet.
 * @param [customerId] Provides the current customer id.
 * @param [merchantId] Provides the current merchant id.
 * @param [onSelectPaymentMethod] Optional lambda to execute when the user selects a payment method.
 * @param [onAddCard] Optional lambda to execute when the user adds a card.
 * @param [onRedeemGiftCard] Optional lambda to execute when the "Redeem a Gift Card" button is tapped.
 * @param [onNavigateBack] Optional lambda executed when navigating back.
 * @param [endContent] Optional content to display at the trailing edge of the app bar.
 */
@Composable
public fun AnsaWalletScreen(
    title: String = stringResource(Res.string.home_screen_title),
    termsAndConditions: TermsAndConditions? = null,

    ansaClient: AnsaClient,

    customerId: () -> String,
    merchantId: () -> String,

    onSelectPaymentMethod: (() -> Unit)? = null,

    onAddCard: (() -> Unit)? = null,
    onRedeemGiftCard: (() -> Unit)? = null,

    onNavigateBack: (() -> Unit)? = null,
    endContent: @Composable BoxScope.() -> Unit = {},
) {
    // Voyager navigators need this lifecycle support wrapper to work on every platform, so it
    // encloses everything that creates a Navigator.
    ProvideNavigatorLifecycleKMPSupport {
        // This scope belongs to this composition and is handed to the wrapper, so work the wrapper
        // starts on it is cancelled when the screen leaves the composition.
        val coroutineScope = rememberCoroutineScope()
        // The wrapper is keyed on the client and on the identity of the merchantId lambda, not on
        // the string it returns. merchantId() is read once when the wrapper is built, so a new
        // merchant id only takes effect if the caller passes a new client or a new lambda
        // instance.
        val basisTheory = remember(ansaClient, merchantId) {
            // The wrapper gets this composition's scope and Dispatchers.IO as its worker
            // dispatcher.
            BasisTheoryWrapper.create(
                ansaClient = ansaClient,
                merchantId = merchantId(),
                coroutineScope = coroutineScope,
                coroutineWorkerDispatcher = Dispatchers.IO,
            )
        }

        // Initialization runs once per wrapper instance and restarts only when a new wrapper is
        // remembered. Its coroutine is cancelled if the wrapper is replaced or the screen is
        // disposed.
        LaunchedEffect(basisTheory) {
            // Effects run after composition, so content below can read LocalBasisTheory before
            // initialize has finished.
            basisTheory.initialize()
        }

        // This runs on every recomposition, not just once, so the store always holds the client
        // most recently passed in.
        AnsaClientStore.setClient(ansaClient)

        // These locals are read by the screens below, including those shown in the bottom sheet.
        // The customer and merchant ids are provided as lambdas, so readers get the current value
        // each time they call them.
        CompositionLocalProvider(
            LocalAnsaClient provides ansaClient,
            LocalCustomerId provides customerId,
            LocalMerchantId provides merchantId,
            LocalBasisTheory provides basisTheory,
        ) {
            // The bottom sheet navigator wraps the main Navigator so wallet screens can push
            // content into the sheet. Its sheet renders whatever screen is current on the sheet's
            // own stack.
            AnsaBottomSheetNavigator(
                hideOnBackPress = true,
                scrimColor = AnsaTheme.colors.background.scrim,
                sheetShape = AnsaTheme.shapes.large,
                sheetBackgroundColor = AnsaTheme.colors.background.primary,
                sheetContentColor = AnsaTheme.colors.text.primary,
                sheetContent = { CurrentScreen() },
            ) {
                // The refresh, add-funds, auto-reload and balance-usage callbacks are null here
                // because the client-backed wallet does not take them from the caller.
                Navigator(
                    screen = WalletScreen(
                        title = title,
                        termsAndConditions = termsAndConditions,
                        onRefresh = null,
                        onAddFunds = null,
                        onRedeemGiftCard = onRedeemGiftCard,
                        onAutoReloadClicked = null,
                        onSelectPaymentMethod = onSelectPaymentMethod,
                        onAddCard = onAddCard,
                        onHowToUseBalance = null,
                        endContent = endContent,
                        onNavigateBack = onNavigateBack,
                    )
                )
            }
        }
    }
}

/**
 * Variant of [AnsaWalletScreen] for embedders who manage wallet state externally.
 * The wallet data is passed in as parameters and forwarded to the wallet view model whenever it changes.
 *
 * @param [title] The title to display in the wallet screen's app bar.
 * @param [termsAndConditions] Optional [TermsAndConditions] to provide to the SDK.
 * @param [isRefreshing] Whether a refresh is currently in progress.
 * @param [isSandboxMode] Whether the SDK is running in sandbox mode.
 * @param [merchantCardArt] Optional merchant card art URL string to display in the wallet card.
 * @param [balance] The current Balance data to display in the wallet card. Defaults to a zero balance in the local currency.
 * @param [alertContent] Optional alert content to display. When `null`, no alert is shown.
 * @param [transactions] List of transactions to display in the activity section.
 * @param [autoReloadConfiguration] The auto-reload configuration data for dynamic balance topups.
 * @param [userReloadConfiguration] The user reload configuration data for manual balance topups.
 * @param [onRefresh] Lambda to execute when a refresh is requested.
 * @param [onSelectPaymentMethod] Lambda to execute when the user selects a payment method.
 * @param [onAddFunds] Lambda to execute when the "Add Funds" button is tapped.
 * @param [onAutoReloadClicked] Lambda to execute when the auto-reload option is tapped.
 * @param [onAddCard] Optional lambda to execute when the user adds a card.
 * @param [onHowToUseBalance] Optional lambda to execute when the balance usage button is tapped.
 * @param [onRedeemGiftCard] Optional lambda to execute when the "Redeem a Gift Card" button is tapped.
 * @param [onNavigateBack] Optional lambda executed when navigating back.
 * @param [endContent] Optional content to display at the trailing edge of the app bar.
 */
@Composable
public fun AnsaWalletScreen(
    title: String = stringResource(Res.string.home_screen_title),
    termsAndConditions: TermsAndConditions? = null,
    isRefreshing: Boolean,
    isSandboxMode: Boolean = false,

    merchantCardArt: String? = null,
    balance: Balance = Balance(0L, LocalCurrencyFormatter.current.localCurrency()),
    alertContent: InlineAlertContent? = null,
    transactions: List<Transaction> = emptyList(),

    autoReloadConfiguration: AutoReloadConfiguration?,
    userReloadConfiguration: UserReloadConfiguration?,

    onRefresh: () -> Unit,
    onSelectPaymentMethod: () -> Unit,
    onAddFunds: () -> Unit,
    onAutoReloadClicked: () -> Unit,

    onAddCard: (() -> Unit)? = null,
    onHowToUseBalance: (() -> Unit)? = null,
    onRedeemGiftCard: (() -> Unit)? = null,

    onNavigateBack: (() -> Unit)? = null,
    endContent: @Composable BoxScope.() -> Unit = {},
) {
    // Both values are captured once, when the view model is first created. Later changes to these
    // locals do not reach an existing view model.
    val formatter = LocalCurrencyFormatter.current
    // Without a provider this is one shared default manager. The view model writes fetched payment
    // methods into it.
    val paymentMethodManager = LocalPaymentMethodManager.current

    // The factory runs only when no WalletViewModel exists yet for the current
    // ViewModelStoreOwner. After that, the same instance survives recomposition and configuration
    // changes, and the initializer is skipped.
    val viewModel = viewModel<WalletViewModel>(
        factory = viewModelFactory {
            initializer {
                // viewModel() with no key uses the class name. So every call under the same
                // ViewModelStoreOwner gets this one WalletViewModel, including from another wallet
                // screen.
                WalletViewModel(
                    formatter = formatter,
                    paymentMethodManager = paymentMethodManager,
                )
            }
        }
    )

    // Each input has its own effect keyed on that input, so a change to one value dispatches only
    // its matching event. Every effect also fires once on first composition, which seeds the view
    // model with the initial values.
    LaunchedEffect(viewModel, balance) {
        // Effects run after the first frame, so that frame shows the view model's default state:
        // blank balance text, no transactions, not refreshing. dispatchEvent does not suspend, so
        // each effect finishes right after dispatching.
        viewModel.dispatchEvent(event = WalletViewModel.Event.OnBalanceUpdated(balance))
    }

    // Refresh state flows in one direction only. The view model is told when isRefreshing changes,
    // but it is the caller that must flip the flag after handling onRefresh.
    LaunchedEffect(viewModel, isRefreshing) {
        // The same event type is also dispatched by the view model's own load, and whichever
        // dispatch comes last wins.
        viewModel.dispatchEvent(event = WalletViewModel.Event.OnRefreshStateChanged(isLoading = isRefreshing))
    }

    LaunchedEffect(viewModel, alertContent) {
        // A null alert is dispatched like any other value and removes the alert shown. The effect
        // restarts only when the new alert is unequal to the last one.
        viewModel.dispatchEvent(event = WalletViewModel.Event.OnAlertContentChanged(alertContent = alertContent))
    }

    // Restarting depends on list equality, so a new list with the same elements does not dispatch
    // again.
    LaunchedEffect(viewModel, transactions) {
        viewModel.dispatchEvent(event = WalletViewModel.Event.OnTransactionsUpdated(transactions = transactions))
    }

    // Passing null is forwarded as an event too, which lets the caller clear an existing
    // configuration.
    LaunchedEffect(viewModel, autoReloadConfiguration) {
        viewModel.dispatchEvent(event = WalletViewModel.Event.OnAutoReloadConfigurationChanged(autoReloadConfiguration = autoReloadConfiguration))
    }

    LaunchedEffect(viewModel, userReloadConfiguration) {
        // As with auto-reload, null is forwarded and clears the shown user reload configuration.
        viewModel.dispatchEvent(event = WalletViewModel.Event.OnUserReloadConfigurationChanged(userReloadConfiguration = userReloadConfiguration))
    }

    LaunchedEffect(viewModel, merchantCardArt) {
        // The URL string is compared by value, so passing the same text again does not redispatch.
        // Null removes the card art.
        viewModel.dispatchEvent(event = WalletViewModel.Event.OnMerchantCardArtUpdated(merchantCardArt = merchantCardArt))
    }

    LaunchedEffect(viewModel, isSandboxMode) {
        // The view model's own load also sets this flag, from the client, and the last dispatch
        // decides what is shown.
        viewModel.dispatchEvent(event = WalletViewModel.Event.OnSandboxModeChanged(isSandboxMode = isSandboxMode))
    }

    // No bottom sheet navigator or client locals are provided here. The wallet screen relies on
    // whatever the surrounding composition supplies.
    Navigator(
        screen = WalletScreen(
            title = title,
            termsAndConditions = termsAndConditions,
            onRedeemGiftCard = onRedeemGiftCard,
            onRefresh = onRefresh,
            onAddFunds = onAddFunds,
            onAutoReloadClicked = onAutoReloadClicked,
            onSelectPaymentMethod = onSelectPaymentMethod,
            onAddCard = onAddCard,
            onHowToUseBalance = onHowToUseBalance,
            endContent = endContent,
            onNavigateBack = onNavigateBack,
        )
    )
}
