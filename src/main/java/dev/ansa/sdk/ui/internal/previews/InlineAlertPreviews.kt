/*
 * Renders a preview of four InlineAlert variants stacked in a full-width column: a promo alert
 * with action text, the same without it, a promo alert with a long title, and an alert-styled one
 * with action text. Icons come from the vector assets in LocalVectorAssets and are turned into
 * painters with asVectorPainter. Colours come from AnsaTheme with sampleColors, so each alert's
 * tint and backgrounds follow that palette.
 */
package dev.ansa.sdk.ui.internal.previews

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import dev.ansa.sdk.ui.components.InlineAlert
import dev.ansa.sdk.ui.core.drawable.asVectorPainter
import dev.ansa.sdk.ui.theme.AnsaTheme
import dev.ansa.sdk.ui.theme.drawables.LocalVectorAssets

@Composable
@Preview
private fun InlineAlertPreviews() {
    // Read outside the AnsaTheme block, so this takes the LocalVectorAssets value from the
    // enclosing composition, not any value AnsaTheme might provide.
    val assets = LocalVectorAssets.current
    AnsaTheme(sampleColors) {
        Box(
            modifier = Modifier.fillMaxSize().background(AnsaTheme.colors.background.primary),
            contentAlignment = Alignment.TopStart,
        ) {
            // Only horizontal padding is applied, so the first alert sits against the top edge.
            Column(
                modifier = Modifier.fillMaxSize().padding(horizontal = 20.dp),
                verticalArrangement = Arrangement.spacedBy(20.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // The promo style pairs the promo icon tint with the promoIcon background, and
                // takes the alert's own background from the promo border colour.
                InlineAlert(
                    icon = assets.sparkles.asVectorPainter(),
                    title = "Bonus funds available!",
                    modifier = Modifier.fillMaxWidth(),
                    iconTint = AnsaTheme.colors.icons.promo,
                    iconBackgroundColor = AnsaTheme.colors.background.promoIcon,
                    backgroundColor = AnsaTheme.colors.borders.promo,
                    actionText = "Add fund now",
                )
                // Identical to the first alert but with no actionText.
                InlineAlert(
                    icon = assets.sparkles.asVectorPainter(),
                    title = "Bonus funds available!",
                    modifier = Modifier.fillMaxWidth(),
                    iconTint = AnsaTheme.colors.icons.promo,
                    iconBackgroundColor = AnsaTheme.colors.background.promoIcon,
                    backgroundColor = AnsaTheme.colors.borders.promo,
                )
                // Same promo styling with a much longer title.
                InlineAlert(
                    icon = assets.sparkles.asVectorPainter(),
                    title = "Add funds to your wallet now and enjoy bonus funds for free!",
                    modifier = Modifier.fillMaxWidth(),
                    iconTint = AnsaTheme.colors.icons.promo,
                    iconBackgroundColor = AnsaTheme.colors.background.promoIcon,
                    backgroundColor = AnsaTheme.colors.borders.promo,
                )
                // Uses the alert entries of the palette instead of the promo ones. In "$9.36" the
                // dollar sign is followed by a digit, which does not start a Kotlin string
                // template, so it shows literally.
                InlineAlert(
                    icon = assets.alert.asVectorPainter(),
                    title = "Your funds expire soon!",
                    modifier = Modifier.fillMaxWidth(),
                    iconTint = AnsaTheme.colors.icons.alert,
                    iconBackgroundColor = AnsaTheme.colors.background.alert,
                    backgroundColor = AnsaTheme.colors.borders.alert,
                    actionText = "$9.36 expires on July 3",
                )
            }
        }
    }
}
