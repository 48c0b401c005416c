package dev.ansa.sdk.ui.internal.previews

import androidx.compose.ui.graphics.Color
import dev.ansa.sdk.ui.theme.colors.BrandColors

/** Fixed brand colors for previews, so they do not depend on a host app's theme. */
internal val sampleColors = BrandColors(primary = Color(0xFF6B4EFF), background = Color(0xFFFAFAFA), text = Color(0xFF202124))
