/*
 * Unchecked exception carrying only a message, so callers need not declare it.
 */
package calnotia;

public class HttpInterruptException extends RuntimeException {

    public HttpInterruptException(String msg) {
        super(msg);
    }

}
