/*
 * Lays out a sheet page as a padded, scrolling column with a title above the caller's content.
 * pressable is offered as a shorthand for clickable.
 */
package dev.ansa.sdk.ui.internal.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import dev.ansa.sdk.ui.theme.AnsaTheme

/** A sheet's page: its [title] above [sheetContent], scrolling when it is taller than the sheet. */
@Composable
internal fun ActionSheet(title: String, sheetContent: @Composable () -> Unit) {
    // The scroll modifier comes before the padding, so the padding scrolls along with the content.
    Column(
        modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Text(text = title, style = AnsaTheme.typography.title)
        sheetContent()
    }
}

/**
 * Only forwards enabled and onClick to clickable, which keeps clickable's default indication and
 * semantics.
 */
internal fun Modifier.pressable(enabled: Boolean = true, onClick: () -> Unit): Modifier =
    clickable(enabled = enabled, onClick = onClick)
