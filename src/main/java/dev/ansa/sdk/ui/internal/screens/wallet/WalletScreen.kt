/*
 * Shows the wallet page: a header with back, title, refresh and endContent, then the balance card,
 * an alert, action buttons, the auto-reload row, the payment method row, transaction history and
 * terms. Its data come from a WalletViewModel reached through the view model store, and the
 * selection from LocalPaymentMethodManager. Each control uses its constructor callback. In the
 * client-backed case, Content replaces each null one among refresh, add funds, auto-reload and
 * balance help with a handler that calls the view model or shows a SheetScreen. Sheet saves call
 * the view model, then either hide the sheet on success or show a failure message in it.
 */
package dev.ansa.sdk.ui.internal.screens.wallet

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.*
import androidx.compose.runtime.*
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.toComposeImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import cafe.adriel.voyager.core.screen.Screen
import dev.ansa.sdk.ui.components.InlineAlert
import dev.ansa.sdk.ui.components.InlineAlertContent
import dev.ansa.sdk.ui.components.PaymentSelection
import dev.ansa.sdk.ui.components.Spinner
import dev.ansa.sdk.ui.core.LocalBouncer
import dev.ansa.sdk.ui.core.TermsAndConditions
import dev.ansa.sdk.ui.core.drawable.asVectorPainter
import dev.ansa.sdk.ui.core.money.LocalCurrencyFormatter
import dev.ansa.sdk.ui.internal.LocalAnsaClient
import dev.ansa.sdk.ui.internal.LocalCustomerId
import dev.ansa.sdk.ui.internal.components.ActionSheet
import dev.ansa.sdk.ui.internal.components.pressable
import dev.ansa.sdk.ui.internal.modals.ReloadFundsActionSheetContent
import dev.ansa.sdk.ui.internal.navigation.LocalAnsaBottomSheetNavigator
import dev.ansa.sdk.ui.internal.navigation.SheetScreen
import dev.ansa.sdk.ui.modals.AddFundsActionSheetContent
import dev.ansa.sdk.ui.modals.AutoReloadActionSheetContent
import dev.ansa.sdk.ui.screens.wallet.LocalPaymentMethodManager
import dev.ansa.sdk.ui.theme.AnsaTheme
import dev.ansa.sdk.ui.theme.drawables.LocalVectorAssets
import dravimex.sdk_ansa_ui.theme.generated.resources.*
import java.net.URI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.skia.Image as SkiaImage

/**
 * The wallet page. A null callback hides its control, except in the client-backed wallet (a client
 * and a bottom sheet navigator provided), where the wallet loads its data through the client and
 * handles refresh, add funds, auto-reload and balance help itself in the sheet.
 */
internal class WalletScreen(
    private val title: String,
    private val termsAndConditions: TermsAndConditions?,
    private val onRefresh: (() -> Unit)?,
    private val onAddFunds: (() -> Unit)?,
    private val onRedeemGiftCard: (() -> Unit)?,
    private val onAutoReloadClicked: (() -> Unit)?,
    private val onSelectPaymentMethod: (() -> Unit)?,
    private val onAddCard: (() -> Unit)?,
    private val onHowToUseBalance: (() -> Unit)?,
    private val endContent: @Composable BoxScope.() -> Unit,
    private val onNavigateBack: (() -> Unit)?,
) : Screen {
    @Composable
    override fun Content() {
        val formatter = LocalCurrencyFormatter.current
        val paymentMethodManager = LocalPaymentMethodManager.current
        // Same factory and key as the state-hoisted AnsaWalletScreen, so both reach one view model
        // where they share an owner.
        val viewModel = viewModel<WalletViewModel>(factory = viewModelFactory {
            // The initializer runs only when this owner has no such view model yet, so the
            // formatter and manager from the first creation stay in use.
            initializer { WalletViewModel(formatter = formatter, paymentMethodManager = paymentMethodManager) }
        })
        val state by viewModel.stateFlow.collectAsState()
        // Used for the payment method row and as the auto-reload page's fallback source.
        val selected by paymentMethodManager.selected.collectAsState()
        val client = LocalAnsaClient.current
        val sheet = LocalAnsaBottomSheetNavigator.current
        // These start as the constructor callbacks; the client-backed branch fills in only the
        // ones still null.
        var refresh = onRefresh
        var addFunds = onAddFunds
        var autoReload = onAutoReloadClicked
        var howToUse = onHowToUseBalance
        if (client != null && sheet != null) {
            val customerId = LocalCustomerId.current
            val bouncer = LocalBouncer.current
            // Read here because stringResource is composable and the save callbacks that show
            // these messages are not.
            val addFailed = stringResource(Res.string.add_funds_failed)
            val autoReloadFailed = stringResource(Res.string.auto_reload_change_failed)
            // With no app selector, the change request does nothing.
            val changeSource = { onSelectPaymentMethod?.invoke() ?: Unit }
            // Loads once per view model and client pair, and again if either changes. customerId
            // is called at each load, so each load uses its value at that moment.
            LaunchedEffect(viewModel, client) { viewModel.load(client, customerId(), bouncer) }
            refresh = refresh ?: { viewModel.load(client, customerId(), bouncer) }
            // Each tap shows a new SheetScreen, so its error starts empty. A failed save sets the
            // error, and a successful one hides the sheet.
            addFunds = addFunds ?: {
                sheet.show(SheetScreen {
                    var error by remember { mutableStateOf<String?>(null) }
                    // While no user reload configuration is loaded, the page shows nothing. state
                    // is read during the page's composition, so the content appears once loading
                    // finishes.
                    AddFundsActionSheetContent(
                        configuration = state.userReloadConfiguration ?: return@SheetScreen,
                        errorMessage = error,
                        onChangeReloadSource = changeSource,
                        onSave = { viewModel.addFunds(client, customerId(), it) { ok -> if (ok) sheet.hide() else error = addFailed } },
                    )
                })
            }
            autoReload = autoReload ?: {
                // Held by the page, so the amount picked on the pushed amount page is there on return.
                var reloadAmount by mutableStateOf<Double?>(null)
                // Each tap starts with no picked amount.
                sheet.show(SheetScreen {
                    var error by remember { mutableStateOf<String?>(null) }
                    val configuration = state.autoReloadConfiguration
                    // The source passed in is the configured payment method when the manager finds
                    // it, else the wallet's selection.
                    AutoReloadActionSheetContent(
                        autoReloadConfiguration = configuration,
                        userReloadConfiguration = state.userReloadConfiguration,
                        reloadAmount = reloadAmount,
                        onReloadAmountChangeRequested = {
                            sheet.push(SheetScreen {
                                // The amount page opens at the amount picked last, else the
                                // configured reload amount. A pick stores it and pops back, and
                                // the auto-reload page recomposes with it.
                                ReloadFundsActionSheetContent(state.userReloadConfiguration, reloadAmount ?: configuration?.reloadAmount) {
                                    reloadAmount = it
                                    sheet.pop()
                                }
                            })
                        },
                        reloadSource = paymentMethodManager.find(configuration?.paymentMethodId) ?: selected,
                        onReloadSourceChangeRequested = changeSource,
                        errorMessage = error,
                        onSave = { viewModel.saveAutoReload(client, customerId(), it) { ok -> if (ok) sheet.hide() else error = autoReloadFailed } },
                        onSelectPaymentMethod = onSelectPaymentMethod,
                    )
                })
            }
            // Balance help only shows static text, so it needs no load or save.
            howToUse = howToUse ?: { sheet.show(SheetScreen { HowToUseBalanceSheet() }) }
        }
        val colors = AnsaTheme.colors
        val typography = AnsaTheme.typography

        Column(Modifier.fillMaxSize().background(colors.background.primary)) {
            Row(Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
                // The back control appears only when onNavigateBack is given.
                onNavigateBack?.let { IconButton(onClick = it, modifier = Modifier.semantics { contentDescription = "Back" }) { Text("←", style = typography.title) } }
                Text(text = title, style = typography.title, modifier = Modifier.weight(1f).padding(horizontal = 8.dp))
                // One fixed slot for the spinner and the refresh button, so the page doesn't shift.
                Box(Modifier.size(48.dp), contentAlignment = Alignment.Center) {
                    // While refreshing, the spinner takes the refresh button's place. With no
                    // refresh handler, the slot stays empty.
                    if (state.isRefreshing) Spinner()
                    else refresh?.let { IconButton(onClick = it, modifier = Modifier.semantics { contentDescription = "Refresh" }) { Text("↻", style = typography.title) } }
                }
                Box(content = endContent)
            }
            Column(
                modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(20.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                BalanceCard(state)
                // Shown only when the state carries alert content.
                state.alertContent?.let { WalletAlert(it) }
                addFunds?.let {
                    Button(
                        onClick = it,
                        modifier = Modifier.fillMaxWidth(),
                        colors = ButtonDefaults.buttonColors(backgroundColor = colors.icons.primary, contentColor = colors.background.primary),
                    ) { Text(stringResource(Res.string.add_funds)) }
                }
                // Each pair is a handler and its label. A button is drawn only for a non-null
                // handler, and the how-to-use handler may be the sheet fallback from above.
                listOf(onRedeemGiftCard to Res.string.add_gift_card, onAddCard to Res.string.add_card, howToUse to Res.string.how_to_use_balance_title)
                    .forEach { (onClick, label) -> onClick?.let { OutlinedButton(onClick = it, modifier = Modifier.fillMaxWidth()) { Text(stringResource(label)) } } }
                // Reads On only when a loaded auto-reload configuration is enabled; a
                // configuration not loaded yet reads as Off.
                autoReload?.let {
                    Row(Modifier.fillMaxWidth().pressable(onClick = it).padding(vertical = 8.dp)) {
                        Text(stringResource(Res.string.auto_reload), style = typography.body, modifier = Modifier.weight(1f))
                        val enabled = state.autoReloadConfiguration?.enabled == true
                        Text(stringResource(if (enabled) Res.string.on else Res.string.off), style = typography.body)
                    }
                }
                // Drawn only when the app supplies a selector.
                onSelectPaymentMethod?.let { PaymentSelection(paymentMethodId = selected?.id, modifier = Modifier.pressable(onClick = it)) }
                Text(stringResource(Res.string.transaction_history_title), style = typography.title)
                if (state.transactions.isEmpty()) Text(stringResource(Res.string.no_transactions_yet), style = typography.caption)
                state.transactions.forEach { transaction ->
                    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                        Column(Modifier.weight(1f)) {
                            Text(transaction.description, style = typography.body)
                            // Shows at most the first ten characters of createdAt.
                            Text(transaction.createdAt.take(10), style = typography.caption)
                        }
                        // Each amount is formatted with its own transaction's currency.
                        Text(formatter.format(transaction.amount, transaction.currency), style = typography.body)
                    }
                }
                termsAndConditions?.let { terms ->
                    val uriHandler = LocalUriHandler.current
                    // Tapping the terms opens their URL through the platform's URI handler.
                    Text(terms.text, style = typography.caption, modifier = Modifier.pressable { uriHandler.openUri(terms.url) })
                }
            }
        }
    }
}

/** The balance on the merchant's card art, or on the brand color while there is none. */
@Composable
private fun BalanceCard(state: WalletViewModel.State) {
    // Keyed on the art URL, so a new URL restarts the load. The download and decode run on the IO
    // dispatcher, and a missing URL or any failure leaves art null.
    val art by produceState<ImageBitmap?>(null, state.merchantCardArt) {
        value = withContext(Dispatchers.IO) {
            runCatching { SkiaImage.makeFromEncoded(URI(state.merchantCardArt!!).toURL().readBytes()).toComposeImageBitmap() }.getOrNull()
        }
    }
    val textStyle = AnsaTheme.typography.headline.copy(color = AnsaTheme.colors.background.primary)
    // The brand color fills the card first, so it shows until art loads, or for good when none
    // does. The art is cropped to fill the card, and the balance is drawn over it.
    Box(Modifier.fillMaxWidth().height(180.dp).clip(AnsaTheme.shapes.medium).background(AnsaTheme.colors.icons.primary)) {
        art?.let { Image(bitmap = it, contentDescription = null, contentScale = ContentScale.Crop, modifier = Modifier.fillMaxSize()) }
        Text(text = state.balanceText, style = textStyle, modifier = Modifier.align(Alignment.BottomStart).padding(20.dp))
        // In sandbox mode, a label in the balance text's color marks the top corner.
        if (state.isSandboxMode) {
            Text(text = "SANDBOX", style = AnsaTheme.typography.caption.copy(color = textStyle.color), modifier = Modifier.align(Alignment.TopEnd).padding(16.dp))
        }
    }
}

@Composable
private fun WalletAlert(alert: InlineAlertContent) {
    // Only the promo type gets the sparkles and promo colors; every other type uses the alert icon
    // and colors.
    val promo = alert.type == InlineAlertContent.Type.Promo
    val colors = AnsaTheme.colors
    InlineAlert(
        icon = LocalVectorAssets.current.run { if (promo) sparkles else this.alert }.asVectorPainter(),
        title = alert.title,
        modifier = Modifier.fillMaxWidth(),
        iconTint = if (promo) colors.icons.promo else colors.icons.alert,
        iconBackgroundColor = if (promo) colors.background.promoIcon else colors.background.alert,
        backgroundColor = if (promo) colors.borders.promo else colors.borders.alert,
        actionText = alert.actionText,
    )
}

/**
 * A fixed help page: a subtitle, three titled steps in order, then a disclaimer.
 */
@Composable
private fun HowToUseBalanceSheet() = ActionSheet(title = stringResource(Res.string.use_balance_in_store_title)) {
    Text(stringResource(Res.string.use_balance_in_store_subtitle), style = AnsaTheme.typography.body)
    listOf(
        Res.string.use_balance_in_store_where_title to Res.string.use_balance_in_store_where_description,
        Res.string.use_balance_in_store_add_wallet_title to Res.string.use_balance_in_store_add_wallet_description,
        Res.string.use_balance_in_store_tap_checkout_title to Res.string.use_balance_in_store_tap_checkout_description,
    ).forEach { (title, description) ->
        Text(stringResource(title), style = AnsaTheme.typography.title)
        Text(stringResource(description), style = AnsaTheme.typography.caption)
    }
    Text(stringResource(Res.string.use_balance_in_store_disclaimer), style = AnsaTheme.typography.caption)
}
