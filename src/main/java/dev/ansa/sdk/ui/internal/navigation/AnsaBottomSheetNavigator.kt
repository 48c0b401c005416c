package dev.ansa.sdk.ui.internal.navigation

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.ScreenKey
import cafe.adriel.voyager.core.screen.uniqueScreenKey
import cafe.adriel.voyager.navigator.Navigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** [show] opens the sheet on a new screen, [push] and [pop] move within it, [hide] closes it. */
internal class AnsaBottomSheetNavigatorState(
    private val navigator: Navigator,
    private val sheetState: ModalBottomSheetState,
    private val scope: CoroutineScope,
) {
    fun show(screen: Screen) {
        // Replacing the whole stack drops pages from an earlier showing, so the sheet always opens
        // on this one page.
        navigator.replaceAll(screen)
        scope.launch { sheetState.show() }
    }

    fun push(screen: Screen) = navigator.push(screen)

    fun pop() = navigator.pop()

    // The hidden sheet returns to the empty screen, so the screens it showed are disposed.
    fun hide() {
        // Hide first, then swap pages. The current page stays visible while the sheet slides out,
        // and only then is it disposed.
        scope.launch {
            sheetState.hide()
            navigator.replaceAll(HiddenSheetScreen)
        }
    }
}

/**
 * Null outside AnsaBottomSheetNavigator; WalletScreen uses that to decide whether it opens its own
 * sheets.
 */
internal val LocalAnsaBottomSheetNavigator = staticCompositionLocalOf<AnsaBottomSheetNavigatorState?> { null }

/** A modal bottom sheet with a voyager [Navigator] of its own, which [content] reaches through [LocalAnsaBottomSheetNavigator]. */
@Composable
internal fun AnsaBottomSheetNavigator(
    hideOnBackPress: Boolean,
    scrimColor: Color,
    sheetShape: Shape,
    sheetBackgroundColor: Color,
    sheetContentColor: Color,
    sheetContent: @Composable () -> Unit,
    content: @Composable () -> Unit,
) {
    // Hidden at start. With the half-expanded state skipped, show goes straight to fully expanded.
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    val scope = rememberCoroutineScope()
    // With onBackPressed null, voyager adds no back handler for this navigator.
    Navigator(HiddenSheetScreen, onBackPressed = null) { navigator ->
        val state = remember(navigator, sheetState) { AnsaBottomSheetNavigatorState(navigator, sheetState, scope) }
        CompositionLocalProvider(LocalAnsaBottomSheetNavigator provides state) {
            ModalBottomSheetLayout(
                sheetContent = { sheetContent() },
                // On the desktop, Escape stands for the back press.
                modifier = Modifier.onPreviewKeyEvent {
                    // The key is consumed only when it closes the sheet. Any other key, or Escape
                    // while the sheet is hidden, passes on.
                    val back = hideOnBackPress && sheetState.isVisible && it.key == Key.Escape
                    if (back) state.hide()
                    back
                },
                sheetState = sheetState,
                sheetShape = sheetShape,
                sheetBackgroundColor = sheetBackgroundColor,
                sheetContentColor = sheetContentColor,
                scrimColor = scrimColor,
                content = content,
            )
        }
    }
}

private object HiddenSheetScreen : Screen {
    // The material sheet needs content with a height, even while hidden.
    @Composable
    override fun Content() = Spacer(Modifier.height(1.dp))
}

/** A sheet page showing [content]; each has its own key, so each shown page gets fresh state. */
internal class SheetScreen(private val content: @Composable () -> Unit) : Screen {
    override val key: ScreenKey = uniqueScreenKey

    @Composable
    override fun Content() = content()
}
