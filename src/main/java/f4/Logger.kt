/*
 * Declares one method per level; the declaration order of Level makes DEBUG ordinal 0 and ERROR
 * ordinal 3.
 */
package f4

/**
 * A logger with four levels, ordered from least to most severe.
 */
interface Logger {
    enum class Level { DEBUG, INFO, WARN, ERROR }

    fun debug(message: String)
    fun info(message: String)
    fun warn(message: String)
    fun error(message: String)
}
