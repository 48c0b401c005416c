/*
 * Defines the SDK's icons as 24 by 24 vectors drawn from straight-line paths, and hands a default
 * set out through a composition local.
 */
package dev.ansa.sdk.ui.theme.drawables

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp

/** The SDK's icons, each one solid shape that callers tint: a four-point star and a triangle. */
internal data class VectorAssets(
    val sparkles: ImageVector = icon("sparkles") { moveTo(12f, 2f); lineTo(15f, 9f); lineTo(22f, 12f); lineTo(15f, 15f); lineTo(12f, 22f); lineTo(9f, 15f); lineTo(2f, 12f); lineTo(9f, 9f) },
    val alert: ImageVector = icon("alert") { moveTo(12f, 2f); lineTo(23f, 21f); lineTo(1f, 21f) },
)

/**
 * Each path is closed after the caller's commands, so the last point joins the first. The size and
 * viewport are both 24, so one path unit is one dp.
 */
private fun icon(name: String, path: PathBuilder.() -> Unit): ImageVector =
    ImageVector.Builder(name, 24.dp, 24.dp, 24f, 24f)
        .addPath(PathBuilder().apply { path(); close() }.nodes, fill = SolidColor(Color.Black))
        .build()

/**
 * Because this is a static local, providing a new VectorAssets recomposes everything below the
 * provider, not just the readers.
 */
internal val LocalVectorAssets = staticCompositionLocalOf { VectorAssets() }
