package dev.ansa.network

/**
 * The outcome of an API call: the decoded [Success] value, or an [Error] with a message for the user.
 */
public sealed interface ApiResult<out T> {
    /**
     * Holds the decoded value and is never an error.
     */
    public data class Success<out T>(public val value: T) : ApiResult<T>

    /**
     * KtorWrapper gives userMessage a fixed sentence to show. errorMessage is the exception's
     * message, or empty when it has none.
     */
    public sealed interface Error : ApiResult<Nothing> {
        /**
         * The exception caught, kept for logging or rethrowing.
         */
        public val throwable: Throwable
        public val userMessage: String
        public val errorMessage: String

        /** The response arrived but could not be read or mapped into its model. */
        public data class SerializationError(
            override val throwable: Throwable,
            override val userMessage: String,
            override val errorMessage: String,
        ) : Error

        /** The server refused the call ([statusCode] set) or it never reached the server (null). */
        public data class NetworkError(
            public val statusCode: Int?,
            override val throwable: Throwable,
            override val userMessage: String,
            override val errorMessage: String,
        ) : Error
    }

    /** Maps a success's value; an error passes through unchanged. */
    public fun <R> map(transform: (T) -> R): ApiResult<R> = when (this) {
        is Success -> Success(transform(value))
        is Error -> this
    }
}
