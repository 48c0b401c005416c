package dev.ansa.sdk.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import dev.ansa.sdk.ui.theme.AnsaTheme

/**
 * One alert for the wallet to show: a [Type.Promo] alert has the sparkles icon and promo colors,
 * a [Type.Alert] the warning icon and alert colors.
 */
public data class InlineAlertContent(
    public val title: String,
    public val actionText: String? = null,
    public val type: Type = Type.Promo,
) {
    /**
     * Type picks the icon and colors. Promo is the default.
     */
    public enum class Type { Promo, Alert }
}

/**
 * An alert box: [icon] tinted [iconTint] in a circle of [iconBackgroundColor], the [title], and
 * [actionText] under it when given.
 */
@Composable
public fun InlineAlert(
    icon: Painter,
    title: String,
    modifier: Modifier = Modifier,
    iconTint: Color,
    iconBackgroundColor: Color,
    backgroundColor: Color,
    actionText: String? = null,
) {
    // Clip comes before background so the fill follows the rounded shape. Padding comes after so
    // the padding area is filled too.
    Row(
        modifier = modifier.clip(AnsaTheme.shapes.medium).background(backgroundColor).padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A 36dp circle around a 20dp icon leaves 8dp on each side.
        Box(Modifier.size(36.dp).clip(CircleShape).background(iconBackgroundColor), contentAlignment = Alignment.Center) {
            // The icon is hidden from accessibility services, which read the title instead.
            Icon(painter = icon, contentDescription = null, tint = iconTint, modifier = Modifier.size(20.dp))
        }
        Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
            Text(text = title, style = AnsaTheme.typography.body.copy(fontWeight = FontWeight.SemiBold))
            // The action text takes iconTint, so it matches the alert's icon color.
            if (actionText != null) Text(text = actionText, style = AnsaTheme.typography.caption.copy(color = iconTint))
        }
    }
}
