/*
 * Stand-in for voyager-lifecycle-kmp's ProvideNavigatorLifecycleKMPSupport, which is not served here.
 * Through voyager-core's LocalNavigatorScreenLifecycleProvider it gives each screen its own
 * ViewModelStoreOwner, whose view models are cleared when the navigator disposes the screen.
 */
package cafe.adriel.voyager.jetpack

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import cafe.adriel.voyager.core.lifecycle.LocalNavigatorScreenLifecycleProvider
import cafe.adriel.voyager.core.lifecycle.NavigatorScreenLifecycleProvider
import cafe.adriel.voyager.core.lifecycle.ScreenLifecycleContentProvider
import cafe.adriel.voyager.core.lifecycle.ScreenLifecycleOwner
import cafe.adriel.voyager.core.lifecycle.ScreenLifecycleStore
import cafe.adriel.voyager.core.screen.Screen

@Composable
fun ProvideNavigatorLifecycleKMPSupport(content: @Composable () -> Unit) {
    CompositionLocalProvider(LocalNavigatorScreenLifecycleProvider provides ScreenViewModelStoreProvider, content = content)
}

private object ScreenViewModelStoreProvider : NavigatorScreenLifecycleProvider {
    override fun provide(screen: Screen): List<ScreenLifecycleContentProvider> =
        listOf(ScreenLifecycleStore.get(screen) { ScreenViewModelStoreOwner() })
}

private class ScreenViewModelStoreOwner : ScreenLifecycleOwner, ViewModelStoreOwner {
    override val viewModelStore = ViewModelStore()

    @Composable
    override fun ProvideBeforeScreenContent(
        provideSaveableState: @Composable (suffixKey: String, content: @Composable () -> Unit) -> Unit,
        content: @Composable () -> Unit,
    ) {
        CompositionLocalProvider(LocalViewModelStoreOwner provides this, content = content)
    }

    override fun onDispose(screen: Screen) = viewModelStore.clear()
}
