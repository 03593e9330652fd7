// Stand-in for the Criteo publisher SDK's log message type (outside ad SDK): the text of one log entry.
package com.criteo.publisher.logging

/**
 * Only the text here; the Criteo SDK's log message also carries a level and a throwable.
 */
class LogMessage(val message: String?)
