/*
 * Reads a 36-bit field from a TCF v2 consent string to produce its last-updated time.
 * getLastUpdated takes the segment before the first dot, Base64-decodes it URL-safe, and passes
 * the bytes to readBits36 at bit offset 42. readBits36 assembles the field from a leading partial
 * byte, whole middle bytes and a trailing partial byte, using unsafeReadLsb and unsafeReadMsb for
 * the partial ones. Malformed input makes getLastUpdated log and return null.
 */
package com.taltator.addapptr.internal.tcfdecoder.decoder

import android.util.Base64
import android.util.Log

import com.taltator.addapptr.internal.module.Logger

import java.util.Date

internal object TCStringDecoder {

    private const val LAST_UPDATED_OFFSET = 42

    /**
     * Takes [consentString] as base64 String stored in TCFv2 and extracts encoded GMT timestamp.
     * If extracting won't succeed, the method returns null.
     */
    fun getLastUpdated(consentString: String): Date? {
        return try {
            val rawString = consentString.split('.')[0]
            // The field is scaled by 100 before Date treats it as milliseconds; a short decoded
            // array or invalid Base64 throws and lands in the catch below.
            val timestamp = readBits36(Base64.decode(rawString, Base64.URL_SAFE)!!, LAST_UPDATED_OFFSET) * 100
            Date(timestamp)
        } catch (exc: Exception) {
            if (Logger.isLoggable(Log.ERROR)) {
                Logger.log(
                    Log.ERROR,
                    Logger.formatMessage(
                        "TCStringDecoder",
                        "Exception encountered when parsing consent string for update timestamp"
                    ),
                    exc
                )
            }
            null
        }
    }

    private fun readBits36(bs: ByteArray, startIndex: Int): Long {
        // With offset 42, byteIndex is 5, bitOffset 2 and bitsLeft 6, so the else branch runs and
        // reads bytes 5 through 9.
        val byteIndex = startIndex ushr 3
        val bitOffset = startIndex % 8
        val bitsLeft = 8 - bitOffset
        // Fewer than four bits left in the first byte means the field spans six bytes instead of
        // five.
        return if (bitsLeft < 4) {
            val first = unsafeReadLsb(bs[byteIndex], bitOffset, bitsLeft).toLong() and UByte.MAX_VALUE.toLong()
            val second = bs[byteIndex + 1].toLong() and UByte.MAX_VALUE.toLong()
            val third = bs[byteIndex + 2].toLong() and UByte.MAX_VALUE.toLong()
            val fourth = bs[byteIndex + 3].toLong() and UByte.MAX_VALUE.toLong()
            val fifth = bs[byteIndex + 4].toLong() and UByte.MAX_VALUE.toLong()
            unsafeReadMsb(bs[byteIndex + 5], 0, bitOffset - 4).toLong() and UByte.MAX_VALUE.toLong() or (second shl bitOffset + 20) or (third shl bitOffset + 12) or (fourth shl bitOffset + 4) or (fifth shl bitOffset - 4) or (first shl 28)
        } else {
            val first = unsafeReadLsb(bs[byteIndex], bitOffset, bitsLeft).toLong() and UByte.MAX_VALUE.toLong()
            val second = bs[byteIndex + 1].toLong() and UByte.MAX_VALUE.toLong()
            val third = bs[byteIndex + 2].toLong() and UByte.MAX_VALUE.toLong()
            val fourth = bs[byteIndex + 3].toLong() and UByte.MAX_VALUE.toLong()
            unsafeReadMsb(bs[byteIndex + 4], 0, bitOffset + 4).toLong() and UByte.MAX_VALUE.toLong() or (second shl bitOffset + 20) or (third shl bitOffset + 12) or (fourth shl bitOffset + 4) or (first shl 28)
        }
    }

    private fun unsafeReadLsb(byte: Byte, offset: Int, length: Int): Byte {
        // A zero length returns the byte unchanged.
        return if (length == 0) {
            byte
        } else {
            val mask = (1 shl length) - 1
            (byte.toInt() and mask shl offset).toByte()
        }
    }

    private fun unsafeReadMsb(byte: Byte, offset: Int, length: Int): Byte {
        return if (length == 0) {
            0
        } else {
            // With offset 0 and length 6, this shifts right by 2 and masks to 63, leaving the
            // byte's top six bits.
            val shifted = byte.toInt() ushr 8 - length - offset
            val mask = (1 shl length) - 1
            (shifted and mask).toByte()
        }
    }
}
