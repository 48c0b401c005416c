/*
 * Turns an ImageVector into a Painter through rememberVectorPainter, so components that take a
 * Painter can draw vector icons.
 */
package dev.ansa.sdk.ui.core.drawable

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter

@Composable
internal fun ImageVector.asVectorPainter(): Painter = rememberVectorPainter(this)
