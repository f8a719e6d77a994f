/*
 * Checks that an IabException built from a response code and a message exposes the message both
 * directly and through its IabResult.
 */
package in.ralmerio.mohit.bhagwadgita.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class IabExceptionTest {
    @Test
    public void messageAndResultComeFromCodeAndMessage() {
        IabException e = new IabException(6, "Purchase failed");
        assertEquals("Purchase failed", e.getMessage());
        assertEquals("Purchase failed", e.getResult().getMessage());
    }
}
