/*
 * Runs every SDK request through one Ktor client and folds each outcome into an ApiResult. get and
 * send build a typed resource request with the bearer key attached. call then executes it, decodes
 * the body as the reified Response type, and sorts each failure into NetworkError or
 * SerializationError. The functions are inline with reified types so that body() knows what to
 * decode.
 */
package dev.ansa.network.internal

import dev.ansa.network.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.engine.cio.CIO
import io.ktor.client.plugins.ResponseException
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.plugins.resources.Resources
import io.ktor.client.plugins.resources.get
import io.ktor.client.plugins.resources.request
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.serialization.ContentConvertException
import io.ktor.serialization.kotlinx.json.json
import kotlinx.coroutines.CancellationException
import kotlinx.serialization.json.Json
import me.tatarka.inject.annotations.Inject

/**
 * Sends the SDK's typed requests to the API server and turns every outcome into an [ApiResult].
 */
@Inject
internal class KtorWrapper(
    val merchantPublishableKey: String,
) {
    val client = HttpClient(CIO) {
        install(Resources)
        // ignoreUnknownKeys lets responses carry fields that the models lack without failing to
        // decode.
        install(ContentNegotiation) { json(Json { ignoreUnknownKeys = true }) }
        // apiBaseUrl trims trailing slashes, so exactly one is appended here.
        defaultRequest { url(apiBaseUrl() + "/") }
        // Non-2xx answers throw, so they end up as ApiResult.Error like transport failures.
        expectSuccess = true
    }

    /**
     * PublishableKey, the only case, is sent as an Authorization bearer header.
     */
    fun HttpRequestBuilder.authorize(authType: AuthType) = when (authType) {
        AuthType.PublishableKey -> bearerAuth(merchantPublishableKey)
    }

    suspend inline fun <reified Response, reified Request : Any> get(request: Request, authType: AuthType): ApiResult<Response> =
        call { client.get(request) { authorize(authType) } }

    /** Sends [body] as JSON with [method], POST or PUT. */
    suspend inline fun <reified Response, reified Request : Any, reified Body : Any> send(method: HttpMethod, request: Request, body: Body, authType: AuthType): ApiResult<Response> =
        call { client.request(request) { this.method = method; authorize(authType); contentType(ContentType.Application.Json); setBody(body) } }

    /**
     * The catch order matters. Cancellation is rethrown so that a cancelled coroutine is not
     * reported as a failure. The Ktor exceptions come before the catch-all Exception, which would
     * otherwise take them. A 404 answer becomes NetworkError(404) with "The request failed
     * (404).", and a body that won't convert becomes SerializationError. Anything else, such as a
     * refused connection, becomes NetworkError with a null status.
     */
    suspend inline fun <reified Response> call(send: () -> HttpResponse): ApiResult<Response> = try {
        ApiResult.Success(send().body<Response>())
    } catch (e: CancellationException) {
        throw e
    } catch (e: ResponseException) {
        ApiResult.Error.NetworkError(e.response.status.value, e, "The request failed (${e.response.status.value}).", e.message ?: "")
    } catch (e: ContentConvertException) {
        ApiResult.Error.SerializationError(e, "The server's answer could not be read.", e.message ?: "")
    } catch (e: Exception) {
        ApiResult.Error.NetworkError(null, e, "The server could not be reached.", e.message ?: "")
    }
}
