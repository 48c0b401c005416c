/*
 * Robolectric tests of AddToWalletButton and PrivateProvisioningActivity. The button is composed
 * with the test's activity as LocalContext, customer c1, and a bouncer that records each string it
 * gets. A click must start PrivateProvisioningActivity for a result, carrying the customer id as
 * an extra. Results are fed back through the activity's shadow: an OK result must reach nothing,
 * while a canceled one with an error extra lands in the bouncer.
 */
package dev.ansa.sdk.ui.internal.components.card

import android.app.Activity
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.*
import dev.ansa.sdk.ui.core.LocalBouncer
import dev.ansa.sdk.ui.internal.LocalCustomerId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class AddToWalletButtonTest {
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    private val bounced = mutableListOf<String>()

    private fun ComposeUiTest.clickButton(enabled: Boolean) {
        setContent {
            CompositionLocalProvider(LocalContext provides activity, LocalCustomerId provides { "c1" }, LocalBouncer provides { bounced += it }) {
                AddToWalletButton(Modifier.testTag("button"), enabled = enabled)
            }
        }
        onNode(hasClickAction()).performClick()
    }

    @Test
    fun clickStartsProvisioningForTheCustomerAndOnlyAnErrorReachesTheBouncer() = runComposeUiTest {
        clickButton(enabled = true)
        // The modifier's testTag must land on exactly one node, counted in the unmerged tree.
        onAllNodesWithTag("button", useUnmergedTree = true).assertCountEquals(1)
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(PrivateProvisioningActivity::class.java.name, started.intent.component?.className)
        assertEquals("c1", started.intent.getStringExtra("customer_id"))
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent())
        // A second click starts a new request, so the canceled result answers that pending request
        // rather than the finished one.
        onNode(hasClickAction()).performClick()
        val again = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(again.intent, Activity.RESULT_CANCELED, Intent().putExtra("error", "refused"))
        assertEquals(listOf("refused"), bounced)
    }

    @Test
    fun disabledButtonStartsNothing() = runComposeUiTest {
        clickButton(enabled = false)
        assertNull(shadowOf(activity).nextStartedActivityForResult)
    }

    @Test
    fun provisioningFinishesWithAnErrorWhenRefusedOrWithoutACustomer() {
        // Runs once with customer c1 and once with an empty intent; both runs must finish canceled
        // with a non-empty error extra.
        for (intent in listOf(Intent().putExtra("customer_id", "c1"), Intent())) {
            val provisioning = Robolectric.buildActivity(PrivateProvisioningActivity::class.java, intent).setup().get()
            assertEquals(Activity.RESULT_CANCELED, shadowOf(provisioning).resultCode)
            assertEquals(true, shadowOf(provisioning).resultIntent.getStringExtra("error")?.isNotEmpty())
        }
    }
}
