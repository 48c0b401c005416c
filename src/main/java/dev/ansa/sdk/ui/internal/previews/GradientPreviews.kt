/*
 * Renders a preview of an 80 dp circle filled with a radial gradient from the theme's primary icon
 * colour to its tertiary icon colour. The circle is centred on a full-size box painted with the
 * theme's primary background.
 */
package dev.ansa.sdk.ui.internal.previews

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import dev.ansa.sdk.ui.theme.AnsaTheme

@Composable
@Preview
private fun GradientPreviews() {
    AnsaTheme(sampleColors) {
        Box(
            modifier = Modifier.fillMaxSize().background(AnsaTheme.colors.background.primary),
            contentAlignment = Alignment.Center,
        ) {
            // Modifier order matters here: clip comes before background so the gradient is painted
            // only inside the circle, and padding comes after background so it insets the children
            // but not the gradient. With the default centre and radius the gradient runs from the
            // circle's middle out to its edge.
            Box(
                modifier = Modifier
                    .size(80.dp)
                    .clip(CircleShape)
                    .background(
                        Brush.radialGradient(
                            colors = listOf(AnsaTheme.colors.icons.primary, AnsaTheme.colors.icons.tertiary)
                        )
                    )
                    .padding(16.dp),
                contentAlignment = Alignment.Center,
            ) {
            }
        }
    }
}
