/*
 * Composes a string resource and a formatted MonetaryAmount inside AnsaTheme with the sample
 * colors, then checks that the combined text appears as one node.
 */
package dev.ansa.sdk.ui

import androidx.compose.material.Text
import androidx.compose.ui.test.*
import dev.ansa.sdk.ui.core.money.MonetaryAmount
import dev.ansa.sdk.ui.core.money.getDisplayWithSymbol
import dev.ansa.sdk.ui.internal.previews.sampleColors
import dev.ansa.sdk.ui.theme.AnsaTheme
import dravimex.sdk_ansa_ui.theme.generated.resources.Res
import dravimex.sdk_ansa_ui.theme.generated.resources.add_funds
import java.util.Locale
import org.jetbrains.compose.resources.stringResource
import org.junit.Test

@OptIn(ExperimentalTestApi::class)
class ThemeTest {
    @Test
    fun themeShowsStringResourceAndFormattedAmount() = runComposeUiTest {
        // The default locale is fixed before composing because the expected text below assumes US
        // formatting, where 12.5 shows as $12.50.
        Locale.setDefault(Locale.US)
        setContent {
            AnsaTheme(sampleColors) {
                Text(stringResource(Res.string.add_funds) + " " + MonetaryAmount(12.5).getDisplayWithSymbol())
            }
        }
        onNodeWithText("Add funds $12.50").assertExists()
    }
}
