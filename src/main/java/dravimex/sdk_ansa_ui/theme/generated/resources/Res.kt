/*
 * Accessor for the theme package, whose string object is the receiver for the StringResource
 * extension properties declared alongside it; the two helpers pass a path on to the library
 * untouched.
 */
package dravimex.sdk_ansa_ui.theme.generated.resources

import org.jetbrains.compose.resources.ExperimentalResourceApi
import org.jetbrains.compose.resources.InternalResourceApi

@OptIn(InternalResourceApi::class)
public object Res {
    public object drawable

    public object font

    public object string

    public object plurals

    public object array

@ExperimentalResourceApi
    public suspend fun readBytes(path: String): ByteArray = org.jetbrains.compose.resources.readResourceBytes(path)

/**
 * Java callers must catch both listed exceptions; Kotlin callers get no compile-time check for
 * them.
 */
@ExperimentalResourceApi
    @Throws(java.net.URISyntaxException::class, org.jetbrains.compose.resources.MissingResourceException::class)
    public fun getUri(path: String): String = org.jetbrains.compose.resources.getResourceUri(path)

}
