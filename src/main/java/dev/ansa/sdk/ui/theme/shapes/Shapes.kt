package dev.ansa.sdk.ui.theme.shapes

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/** [medium] rounds cards and rows; [large] the top of sheets. */
internal data class AnsaShapes(
    val medium: Shape = RoundedCornerShape(12.dp),
    val large: Shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
)

/**
 * Without a provider, cards round 12 dp on every corner, and sheets round 20 dp on the top corners
 * only.
 */
internal val LocalShapes = staticCompositionLocalOf { AnsaShapes() }
