package dev.ansa.sdk.ui.internal.components.card

import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import dev.ansa.sdk.ui.core.LocalBouncer
import dev.ansa.sdk.ui.internal.LocalCustomerId
import dev.ansa.sdk.ui.internal.components.pressable
import dev.ansa.sdkansaui.sdk.R

/**
 * A button which opens a Google Wallet provisioning flow for the current customer.
 * It launches a separate activity which provides the UI for the google private provisioning flow.
 *
 * @param modifier Modifiers for this composable.
 * @param enabled Set to false to disable the button.
 */
@Composable
fun AddToWalletButton(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    // The intent below is rebuilt from this context and the current customer id on every
    // recomposition.
    val context = LocalContext.current
    // rememberLauncherForActivityResult keeps the latest onResult, so a returned error reaches the
    // bouncer from the most recent composition.
    val bouncer = LocalBouncer.current

    // Launcher for the private provisioning activity; an error it returns is passed to the bouncer.
    val launcher =
        rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult(), onResult = {
            val errorMessage = it.data?.getStringExtra("error")
            if (errorMessage != null) {
                // Only a non-null "error" extra reaches the bouncer; a result with no data or no
                // error is ignored, whatever its result code.
                bouncer(errorMessage)
            }
        })

    // LocalCustomerId holds a function, so the id is read by calling it on each recomposition.
    val customerId = LocalCustomerId.current()
    // The provisioning flow runs in a separate activity.
    val intent = Intent(context, PrivateProvisioningActivity::class.java)
    // The activity reads the customer under the "customer_id" extra; this key must stay in step
    // with it.
    intent.putExtra("customer_id", customerId)

    // The private overload keeps the layout separate from the launcher and intent setup; a click
    // starts the private provisioning activity.
    AddToWalletButton(modifier, enabled) { launcher.launch(intent) }
}

/**
 * Draws the pill: 8 dp outside padding, 53 dp tall, a dark fill, and the artwork centred at its
 * own size (ContentScale.None). A box narrower or shorter than the art crops its edges rather than
 * scaling it.
 */
@Composable
private fun AddToWalletButton(
    modifier: Modifier,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    // Clipping to CircleShape before background and pressable keeps both the fill and the press
    // area inside the rounded outline.
    Box(modifier =
        modifier.padding(8.dp)
            .height(53.dp)
            .clip(CircleShape)
            .background(Color(0xFF1F1F1F))
            .pressable(enabled = enabled) { onClick() },
        contentAlignment = Alignment.TopStart) {
        // The image only fills the clipped box; the caller's modifier applies to the box alone.
        Image(
            modifier = Modifier.fillMaxSize(),
            painter = painterResource(R.drawable.add_to_google_wallet_button_content),
            contentScale = ContentScale.None,
            alignment = Alignment.Center,
            contentDescription = null,
        )
    }

}
