/*
 * Checked exception for marshalling failures, keeping the given message and the underlying cause.
 */
package com.dalverix.core.marshallers.exceptions;

public class MarshallingException extends Exception {

    public MarshallingException(final String exceptionMessage, final Throwable cause){
        super(exceptionMessage, cause);
    }
}
