/*
 * AppException whose message is the given response string; it takes no cause.
 */
package app.error;

public class NetworkException extends AppException {
    private static final long serialVersionUID = -7791569956366524902L;

    public NetworkException(String response) {
        super(response);
    }
}
