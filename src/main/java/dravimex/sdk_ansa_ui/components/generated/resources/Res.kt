/*
 * Gives this package a resource accessor: the nested kind objects have no members and only serve
 * as receivers for extensions, and both functions hand the path unchanged to the Compose resources
 * library.
 */
package dravimex.sdk_ansa_ui.components.generated.resources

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

@ExperimentalResourceApi
    @Throws(java.net.URISyntaxException::class, org.jetbrains.compose.resources.MissingResourceException::class)
    public fun getUri(path: String): String = org.jetbrains.compose.resources.getResourceUri(path)

}
