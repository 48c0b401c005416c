/*
 * Same accessor shape for this package: drawable, font, string, plurals and array carry nothing
 * themselves, while readBytes and getUri forward a path straight to the library calls.
 */
package dravimex.sdk_ansa_ui.sdk.generated.resources

import org.jetbrains.compose.resources.ExperimentalResourceApi
import org.jetbrains.compose.resources.InternalResourceApi

@OptIn(InternalResourceApi::class)
public object Res {
    public object drawable

    public object font

    public object string

    public object plurals

    public object array

/**
 * Being suspend, this can be called only from a coroutine or another suspend function; it returns
 * the raw bytes at the path.
 */
@ExperimentalResourceApi
    public suspend fun readBytes(path: String): ByteArray = org.jetbrains.compose.resources.readResourceBytes(path)

@ExperimentalResourceApi
    @Throws(java.net.URISyntaxException::class, org.jetbrains.compose.resources.MissingResourceException::class)
    public fun getUri(path: String): String = org.jetbrains.compose.resources.getResourceUri(path)

}
