/*
 * JUnit test that a thrown MarshallingException keeps the message it was built with.
 */
package com.dalverix.core.marshallers.exceptions;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExpectedException;

public class MarshallingExceptionTest {

    private static final String ERROR_MESSAGE = "error message"; //$NON-NLS-1$

    @Rule
    public ExpectedException expectedException = ExpectedException.none();

    @Test
    public void shouldThrowExceptionWithCorrectParams() throws MarshallingException {

        // The rule is set before the throw, and the test passes only if the exception escapes with
        // ERROR_MESSAGE in its message.
        expectedException.expect(MarshallingException.class);
        expectedException.expectMessage(ERROR_MESSAGE);

        throw new MarshallingException(ERROR_MESSAGE, new Exception());
    }
}
