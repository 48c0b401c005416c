package dev.ansa.network.internal

/**
 * Where the API server is. The address is a setting, the `ansa.api.url` system property, so an app
 * or a test can point the SDK at its own server.
 */
internal fun apiBaseUrl(): String = System.getProperty("ansa.api.url", "http://localhost:8080").trimEnd('/')

internal enum class AuthType { PublishableKey }

/**
 * path is the URL segment of the environment.
 */
internal enum class NetworkType(val path: String) {
    Sandbox("sandbox"),
    Production("production");

    companion object {
        // Test-mode publishable keys carry the "pk_test_" prefix; every other key is live.
        fun fromPublishableKey(key: String): NetworkType = if (key.startsWith("pk_test_")) Sandbox else Production
    }
}

internal fun NetworkType.virtualCardArtUrl(id: String): String = "${apiBaseUrl()}/$path/card-art/$id.png"
