/*
 * toString gives the ALPN identifier, so HTTP_2 prints as "h2".
 */
package app.http

/**
 * An application protocol a TLS socket can negotiate, named as in ALPN.
 */
enum class Protocol(private val protocol: String) {
    HTTP_1_0("http/1.0"),
    HTTP_1_1("http/1.1"),
    HTTP_2("h2");

    override fun toString(): String = protocol
}
