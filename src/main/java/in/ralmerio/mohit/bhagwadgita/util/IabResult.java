/*
 * Holder built once per operation. Only the message has a getter, and response is left
 * package-visible.
 */
package in.ralmerio.mohit.bhagwadgita.util;

/**
 * The outcome of an in-app billing operation: a response code and a message.
 */
public class IabResult {
    int response;
    String message;

    public IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
