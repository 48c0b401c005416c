/*
 * Draws the auto-reload sheet from AutoReloadViewModel.State and reports every action as an
 * AutoReloadViewModel.Event through dispatch. On/off and the threshold are edited in place. The
 * reload amount and source rows only ask for a change, which the view model forwards to the
 * caller. Whether the limits show as an error and whether Save is enabled both come from state.
 */
package dev.ansa.sdk.ui.internal.modals

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import dev.ansa.sdk.ui.internal.components.pressable
import dev.ansa.sdk.ui.theme.AnsaTheme
import dravimex.sdk_ansa_ui.theme.generated.resources.*
import org.jetbrains.compose.resources.stringResource

/** The auto-reload settings: on/off, threshold, reload amount and source rows, and Save. */
@Composable
internal fun AutoReloadSheetContent(
    state: AutoReloadViewModel.State,
    onSelectPaymentMethod: (() -> Unit)?,
    errorMessage: String?,
    dispatch: (AutoReloadViewModel.Event) -> Unit,
) {
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text(text = stringResource(Res.string.enable), style = AnsaTheme.typography.body, modifier = Modifier.weight(1f))
            // The view model also writes each toggle to its saved state, so it survives the
            // sheet's recreation.
            Switch(
                checked = state.enabled,
                onCheckedChange = { dispatch(AutoReloadViewModel.Event.OnEnabledChanged(it)) },
                colors = SwitchDefaults.colors(checkedThumbColor = AnsaTheme.colors.icons.primary),
            )
        }
        // Shows the raw text. A threshold that does not parse to zero or more blocks Save only
        // while auto-reload is on.
        OutlinedTextField(
            value = state.thresholdText,
            onValueChange = { dispatch(AutoReloadViewModel.Event.OnThresholdChanged(it)) },
            label = { Text(stringResource(Res.string.auto_reload_balance_threshold_label)) },
            singleLine = true,
            modifier = Modifier.fillMaxWidth(),
        )
        Text(text = stringResource(Res.string.auto_reload_amount_action_title), style = AnsaTheme.typography.caption)
        // The amount is not typed here. A tap asks the caller for an amount page; the row shows
        // the formatted amount, or a dash when none is set.
        Text(
            text = state.reloadAmountText.ifEmpty { "—" },
            style = AnsaTheme.typography.title,
            modifier = Modifier.fillMaxWidth().pressable { dispatch(AutoReloadViewModel.Event.OnAmountChangeRequested) },
        )
        // Uses the alert color whenever the amount is outside the limits, including while no
        // amount is set and while auto-reload is off.
        Text(
            text = stringResource(Res.string.auto_reload_constraints, state.minimumText, state.maximumText),
            style = AnsaTheme.typography.caption.let { if (state.amountInRange) it else it.copy(color = AnsaTheme.colors.icons.alert) },
        )
        Text(text = stringResource(Res.string.auto_reload_source_action_title), style = AnsaTheme.typography.caption)
        PaymentSource(state.source, onSelectPaymentMethod) { dispatch(AutoReloadViewModel.Event.OnReloadSourceChangeRequested) }
        SheetError(errorMessage)
        // Stays enabled whenever auto-reload is off, so turning it off can be saved without a
        // valid amount.
        SaveButton(enabled = state.canSave) { dispatch(AutoReloadViewModel.Event.OnSaveClicked) }
    }
}
