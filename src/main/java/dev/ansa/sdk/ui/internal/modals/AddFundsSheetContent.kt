/*
 * Draws the add-funds and amount-picking sheets from an AddFundsViewModel.State and reports each
 * user action as an AddFundsViewModel.Event through onActionHandled. The view model decides every
 * change. The selection, custom text, range check and Save's enabled state all come from state,
 * and these composables only read it. PaymentSource, SheetError and SaveButton are shared with the
 * auto-reload sheet, so both sheets get the same source row, error line and Save button.
 */
package dev.ansa.sdk.ui.internal.modals

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import dev.ansa.kmp.customer.payment.PaymentMethod
import dev.ansa.sdk.ui.components.PaymentSelection
import dev.ansa.sdk.ui.core.drawable.asVectorPainter
import dev.ansa.sdk.ui.internal.components.pressable
import dev.ansa.sdk.ui.theme.AnsaTheme
import dev.ansa.sdk.ui.theme.drawables.LocalVectorAssets
import dravimex.sdk_ansa_ui.theme.generated.resources.*
import org.jetbrains.compose.resources.stringResource

/**
 * The add-funds choices: presets (a promotion shown in the total, the most popular marked with
 * sparkles), a custom amount with its limits, the payment source and Save. With [amountOnly] it
 * only picks an amount: no source, and Save confirms the custom amount as the picked option.
 */
@Composable
internal fun AddFundsSheetContent(
    state: AddFundsViewModel.State,
    onSelectPaymentMethod: (() -> Unit)?,
    errorMessage: String? = null,
    amountOnly: Boolean = false,
    onActionHandled: (AddFundsViewModel.Event) -> Unit,
) {
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        // The whole row is the selectable target. A tap reports the preset with fromUser = true,
        // and the view model makes it the selection.
        state.presets.forEach { preset ->
            Row(
                modifier = Modifier.fillMaxWidth()
                    .selectable(selected = state.selected == preset) { onActionHandled(AddFundsViewModel.Event.OnOptionSelected(preset, fromUser = true)) }
                    .padding(vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // onClick is null, so the radio button takes no taps of its own; the row's
                // selectable handles each tap once, across the whole row.
                RadioButton(selected = state.selected == preset, onClick = null)
                Text(text = preset.value(), style = AnsaTheme.typography.body, modifier = Modifier.padding(start = 8.dp).weight(1f))
                if (preset.isMostPopular) {
                    Icon(LocalVectorAssets.current.sparkles.asVectorPainter(), contentDescription = null, tint = AnsaTheme.colors.icons.promo, modifier = Modifier.size(20.dp))
                }
            }
        }
        // One shared hint appears under the list when at least one preset has a promotion amount.
        // With none, nothing is shown.
        if (state.presets.any { it.promotionAmount != null }) {
            Text(text = stringResource(Res.string.reload_amount_bonus_hint), style = AnsaTheme.typography.caption)
        }
        // The field is flagged only while the custom option is the selection. With a preset
        // picked, out-of-range or unparseable text is not marked. Example: with limits 10 to 500,
        // custom selected and text "600", outOfRange is true.
        val outOfRange = state.selected is ReloadOption.Custom && !state.customInRange
        // Each keystroke goes to the view model, which parses it and makes the custom option the
        // selection. The field then shows state.customText, the text as typed.
        OutlinedTextField(
            value = state.customText,
            onValueChange = { onActionHandled(AddFundsViewModel.Event.OnCustomAmountChanged(it)) },
            label = { Text(stringResource(Res.string.reload_amount)) },
            isError = outOfRange,
            singleLine = true,
            modifier = Modifier.fillMaxWidth(),
        )
        // The limits caption turns to the alert color together with the field's error state.
        Text(
            text = stringResource(Res.string.auto_reload_constraints, state.minimumText, state.maximumText),
            style = AnsaTheme.typography.caption.let { if (outOfRange) it.copy(color = AnsaTheme.colors.icons.alert) else it },
        )
        // In amount-only mode the source title and row are left out.
        if (!amountOnly) {
            Text(text = stringResource(Res.string.reload_source_title), style = AnsaTheme.typography.caption)
            PaymentSource(state.source, onSelectPaymentMethod) { onActionHandled(AddFundsViewModel.Event.OnReloadSourceChangeRequested) }
        }
        SheetError(errorMessage)
        // Enabled only when a preset is selected, or the custom option is selected with its amount
        // inside the limits.
        SaveButton(enabled = state.canSave) {
            // In amount-only mode, Save reports the current selection, preset or custom, as
            // OnOptionSelected. Otherwise OnSaveClicked lets the view model build the add-balance
            // request.
            onActionHandled(if (amountOnly) AddFundsViewModel.Event.OnOptionSelected(state.selected, fromUser = true) else AddFundsViewModel.Event.OnSaveClicked)
        }
    }
}

/** The source row; with no source yet, a tap goes to the app's payment method flow when it has one. */
@Composable
internal fun PaymentSource(source: PaymentMethod?, onSelectPaymentMethod: (() -> Unit)?, onChangeRequested: () -> Unit) {
    // With a source set, a tap always goes to onChangeRequested. So does a tap with no source when
    // no onSelectPaymentMethod was given.
    PaymentSelection(
        paymentMethodId = source?.id,
        modifier = Modifier.pressable { if (source == null && onSelectPaymentMethod != null) onSelectPaymentMethod() else onChangeRequested() },
    )
}

/**
 * Shows nothing when errorMessage is null.
 */
@Composable
internal fun SheetError(errorMessage: String?) {
    if (errorMessage != null) Text(text = errorMessage, style = AnsaTheme.typography.body.copy(color = AnsaTheme.colors.icons.alert))
}

@Composable
internal fun SaveButton(enabled: Boolean, onClick: () -> Unit) {
    // Swaps the page's colors: the primary icon color fills the button and the primary background
    // color draws its label.
    Button(
        onClick = onClick,
        enabled = enabled,
        modifier = Modifier.fillMaxWidth(),
        colors = ButtonDefaults.buttonColors(backgroundColor = AnsaTheme.colors.icons.primary, contentColor = AnsaTheme.colors.background.primary),
    ) {
        Text(stringResource(Res.string.save))
    }
}
