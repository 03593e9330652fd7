/*
 * Exposes one shared RemoteLogSender through INSTANCE and declares no other fields or methods.
 */
package logging;

public final class RemoteLogSender {
	
	public static final RemoteLogSender INSTANCE = new RemoteLogSender();
}
