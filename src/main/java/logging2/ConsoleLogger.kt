/*
 * Prints log messages to standard output through one shared instance. It keeps only messages whose
 * level compares at or above minLevel, which starts at INFO and has no setter in this class.
 */
package logging2

import f4.Logger

class ConsoleLogger : f4.Logger {
    private var minLevel: Logger.Level = Logger.Level.INFO
    fun getLevel() = minLevel
    private fun log(levelToLog: Logger.Level, message: String) {
        if (levelToLog >= getLevel()) println(message)
    }
    override fun info(message: String) = log(Logger.Level.INFO, message)
    override fun warn(message: String) = log(Logger.Level.WARN, message)
    override fun error(message: String) = log(Logger.Level.ERROR, message)
    override fun debug(message: String) = log(Logger.Level.DEBUG, message)

    companion object {
        private val instance = ConsoleLogger()
        fun getInstance() = instance
    }
}
