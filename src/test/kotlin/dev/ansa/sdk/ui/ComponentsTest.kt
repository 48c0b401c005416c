/*
 * Renders shared UI components in a Compose test host and checks the texts they show. Previews are
 * invoked by reflection, so they are exercised without a preview tool.
 */
package dev.ansa.sdk.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.test.*
import dev.ansa.kmp.customer.payment.Card
import dev.ansa.kmp.customer.payment.PaymentMethod
import dev.ansa.kmp.customer.payment.PaymentMethodType
import dev.ansa.sdk.ui.components.CardItem
import dev.ansa.sdk.ui.components.InlineAlert
import dev.ansa.sdk.ui.components.PaymentSelection
import dev.ansa.sdk.ui.core.drawable.asVectorPainter
import dev.ansa.sdk.ui.theme.drawables.VectorAssets
import androidx.compose.ui.graphics.Color
import org.junit.Test

@OptIn(ExperimentalTestApi::class)
class ComponentsTest {
    @Test
    fun previewsRenderAsAPreviewHostCallsThem() {
        // Each name gets its own runComposeUiTest host. A preview passes if it composes and
        // settles without throwing.
        for (name in listOf("CardInfoPreviews", "GradientPreviews", "InlineAlertPreviews")) runComposeUiTest {
            // Each preview is looked up as a top-level function in a class named after the preview
            // plus Kt, taking a Composer and an Int. isAccessible is set so that it can be called
            // even though it isn't public.
            val preview = Class.forName("dev.ansa.sdk.ui.internal.previews.${name}Kt")
                .getDeclaredMethod(name, Composer::class.java, Int::class.java).apply { isAccessible = true }
            // The call passes the current composer and 0 as the Int argument.
            setContent { preview.invoke(null, currentComposer, 0) }
            waitForIdle()
        }
    }

    @Test
    fun cardRowPaymentSelectionAndAlertShowTheirTexts() = runComposeUiTest {
        val method = PaymentMethod("pm_1", PaymentMethodType.CreditCard(Card("04/31", "card_1", "2031", "4242")))
        setContent {
            Column {
                CardItem(payment = method, selected = true, onClick = {})
                PaymentSelection(paymentMethodId = "pm_1")
                PaymentSelection(paymentMethodId = null)
                InlineAlert(VectorAssets().alert.asVectorPainter(), "Funds expire", iconTint = Color.Red, iconBackgroundColor = Color.White, backgroundColor = Color.White, actionText = "On July 3")
                InlineAlert(VectorAssets().alert.asVectorPainter(), "Bonus", iconTint = Color.Red, iconBackgroundColor = Color.White, backgroundColor = Color.White)
            }
        }
        // The card row and the PaymentSelection for pm_1 are both expected to show the masked
        // number and the expiry, hence two of each.
        onAllNodesWithText("•••• 4242").assertCountEquals(2)
        onAllNodesWithText("04/31").assertCountEquals(2)
        // PaymentSelection with a null id is expected to offer Add card.
        onNodeWithText("Add card").assertExists()
        onNodeWithText("On July 3").assertExists()
        onNodeWithText("Bonus").assertExists()
        // The action text appears only once, because the second alert has none.
        onAllNodesWithText("On July 3").assertCountEquals(1)
    }
}
