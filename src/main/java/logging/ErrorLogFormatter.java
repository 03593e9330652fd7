/*
 * Exposes one shared ErrorLogFormatter through INSTANCE and declares no other fields or methods.
 */
package logging;

public final class ErrorLogFormatter {
	
	public static final ErrorLogFormatter INSTANCE = new ErrorLogFormatter();

}
