package in.ralmerio.mohit.bhagwadgita.util;

/**
 * Exception thrown when something went wrong with in-app billing.
 * An IabException has an associated IabResult (an error).
 * To get the IAB result that caused this exception to be thrown,
 * call {@link #getResult()}.
 */
public class IabException extends Exception {
    /**
     * The billing result behind this exception. It is set only in the constructor that every other
     * one delegates to.
     */
    IabResult result;

    /**
     * Constructs an IabException with the given result.
     *
     * @param r
     *            The associated IabResult.
     */
    public IabException(IabResult r) {
        // No underlying cause.
        this(r, null);
    }

    /**
     * Constructs an IabException with the given response code and message.
     *
     * @param response
     *            The response code.
     * @param message
     *            A message for the exception.
     */
    public IabException(int response, String message) {
        // Wraps the code and message in a new IabResult.
        this(new IabResult(response, message));
    }

    /**
     * Constructs an IabException with the given result and wrapping the
     * given underlying exception.
     *
     * @param r
     *            The IabResult
     * @param cause
     *            The underlying exception that caused this one to be thrown.
     */
    public IabException(IabResult r, Exception cause) {
        // The exception message is taken from the result, so r must not be null.
        super(r.getMessage(), cause);
        result = r;
    }

    /**
     * Constructs an IabException with the given response code, message and
     * wrapping the given underlying exception.
     *
     * @param response
     *            The response code.
     * @param message
     *            A message for the exception.
     * @param cause
     *            The underlying exception that caused this one to be thrown.
     */
    public IabException(int response, String message, Exception cause) {
        this(new IabResult(response, message), cause);
    }

    /** Returns the IAB result (error) that this exception signals. */
    public IabResult getResult() {
        return result;
    }
}
