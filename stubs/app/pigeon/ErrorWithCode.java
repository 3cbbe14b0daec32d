/* Stand-in for a plugin's channel error: an exception that carries an error code and details. */
package app.pigeon;

public class ErrorWithCode extends RuntimeException {
    public final String code;
    public final Object details;

    public ErrorWithCode(String code, String message, Object details) {
        super(message);
        this.code = code;
        this.details = details;
    }
}
