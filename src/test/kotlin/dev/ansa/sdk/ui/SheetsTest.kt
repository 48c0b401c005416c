/*
 * Drives the add-funds, auto-reload and reload-amount sheets by clicking their texts. Every
 * callback is recorded in calls, in order, so each test checks a single list.
 */
package dev.ansa.sdk.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.*
import dev.ansa.kmp.customer.appreload.ReloadPreset
import dev.ansa.kmp.customer.appreload.UserReloadConfiguration
import dev.ansa.kmp.customer.autoreload.AutoReloadConfiguration
import dev.ansa.sdk.ui.internal.modals.ReloadFundsActionSheetContent
import dev.ansa.sdk.ui.internal.util.LocalSavedStateHandle
import dev.ansa.sdk.ui.internal.util.SavedStateHandles
import dev.ansa.sdk.ui.modals.AddFundsActionSheetContent
import dev.ansa.sdk.ui.modals.AutoReloadActionSheetContent
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test

@OptIn(ExperimentalTestApi::class)
class SheetsTest {
    /**
     * There are presets of 20 and 50, with a 5 promotion on 50, and custom amounts are limited to
     * 5..100.
     */
    private val configuration = UserReloadConfiguration(
        listOf(ReloadPreset("p20", 20.0), ReloadPreset("p50", 50.0, promotionAmount = 5.0, isMostPopular = true)),
        minimumAmount = 5.0,
        maximumAmount = 100.0,
    )
    private val calls = mutableListOf<Any>()

    /**
     * Each sheet gets a new SavedStateHandles, so no values saved by an earlier composition leak
     * in.
     */
    private fun ComposeUiTest.show(content: @Composable () -> Unit) {
        // The US locale fixes currency formatting to the $55.00 form that the tests search for.
        Locale.setDefault(Locale.US)
        setContent { CompositionLocalProvider(LocalSavedStateHandle provides SavedStateHandles(), content = content) }
    }

    @Test
    fun addFundsSavesAPresetOrACustomAmountInRangeAndAsksForASource() = runComposeUiTest {
        show { AddFundsActionSheetContent(configuration, onChangeReloadSource = { calls += "source" }, onSave = { calls += it.amount }) }
        // The 50 preset is shown as $55.00, its amount plus the 5 promotion, yet Save reports
        // 50.0.
        onNodeWithText("$55.00").performClick()
        onNodeWithText("Save").performClick()
        // 500 is above the maximum of 100, so Save is disabled; 42 lies within 5..100 and is
        // saved.
        onNode(hasSetTextAction()).performTextReplacement("500")
        onNodeWithText("Save").assertIsNotEnabled()
        onNode(hasSetTextAction()).performTextReplacement("42")
        onNodeWithText("Save").performClick()
        // With no source chosen the sheet shows Add card, which calls onChangeReloadSource.
        onNodeWithText("Add card").performClick()
        waitForIdle()
        assertEquals(listOf(50.0, 42.0, "source"), calls)
    }

    @Test
    fun autoReloadAsksForAnAmountAndSavesTheConfiguration() = runComposeUiTest {
        show {
            AutoReloadActionSheetContent(
                autoReloadConfiguration = AutoReloadConfiguration(true, 10.0, 25.0),
                userReloadConfiguration = configuration,
                reloadAmount = null,
                onReloadAmountChangeRequested = { calls += "amount" },
                reloadSource = null,
                onReloadSourceChangeRequested = { calls += "source" },
                onSave = { calls += it },
                onSelectPaymentMethod = null,
            )
        }
        // $25.00 is the configured reload amount; clicking it asks for a new amount rather than
        // changing the value.
        onNodeWithText("$25.00").performClick()
        onNodeWithText("Add card").performClick()
        onNodeWithText("Save").performClick()
        waitForIdle()
        // Save returns the configuration unchanged, with a null payment method since no source was
        // given.
        assertEquals(listOf("amount", "source", dev.ansa.sdk.ui.modals.AutoReloadUpdateInfo(true, 10.0, 25.0, null)), calls)
    }

    @Test
    fun reloadAmountSheetReportsOnlyTheUsersPick() = runComposeUiTest {
        // selectedAmount preselects 20.0, and merely showing the sheet must not call back.
        show { ReloadFundsActionSheetContent(configuration, selectedAmount = 20.0) { calls += it } }
        waitForIdle()
        assertEquals(emptyList<Any>(), calls)
        // Only a user click reports, and it reports the preset's 50.0, not the $55.00 shown.
        onNodeWithText("$55.00").performClick()
        waitForIdle()
        assertEquals(listOf<Any>(50.0), calls)
    }
}
