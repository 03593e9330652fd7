/*
 * Turns a name into a deterministic UUID. SHA-1 runs over the namespace's 16 bytes and then the
 * name's UTF-8 bytes, and the version and variant bits are set afterwards, so equal inputs always
 * give the same id.
 */
package app.ads.json

import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.UUID
import java.util.regex.Pattern

/**
 * Makes the first-party user id: a name-based (SHA-1, version 5) UUID of the publisher's shared
 * user id within a namespace UUID.
 */
object UserIdGenerator {
    /**
     * Matches the 8-4-4-4-12 hex form of a UUID string, in either letter case, anchored at both
     * ends.
     */
    @JvmField
    val uuidPattern: Pattern =
        Pattern.compile("^[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{12}$")

    /** The namespace used when the publisher stored none, or an unusable one. */
    @JvmField
    val defaultNamespace: UUID = UUID.fromString("6ba7b811-9dad-11d1-80b4-00c04fd430c8")

    @JvmStatic
    fun nameUuid(namespace: UUID, name: String): UUID {
        val digest = MessageDigest.getInstance("SHA-1")
        val ns = ByteBuffer.allocate(16)
        // Most significant half first; ByteBuffer writes both halves big-endian by default.
        ns.putLong(namespace.mostSignificantBits)
        ns.putLong(namespace.leastSignificantBits)
        digest.update(ns.array())
        val hash = digest.digest(name.toByteArray(Charsets.UTF_8))
        // Keeps the low nibble and sets version 5 in the high one; for example, 0xA3 becomes 0x53.
        hash[6] = ((hash[6].toInt() and 0x0f) or 0x50).toByte()
        // Keeps the low six bits and sets the top two to 10; for example, 0xF1 becomes 0xB1.
        hash[8] = ((hash[8].toInt() and 0x3f) or 0x80).toByte()
        // Only the first 16 of the 20 digest bytes are used.
        val bb = ByteBuffer.wrap(hash, 0, 16)
        return UUID(bb.long, bb.long)
    }
}
