/*
 * Exposes one shared LogFormatter through INSTANCE and declares no other fields or methods.
 */
package logging;

public final class LogFormatter {
	
	
	public static final LogFormatter INSTANCE = new LogFormatter();
	
}
