/*
 * Checked exception for unmarshalling failures, keeping the given message and the underlying
 * cause.
 */
package com.dalverix.core.marshallers.exceptions;

public class UnmarshallingException extends Exception {

    public UnmarshallingException(final String exceptionMessage, final Throwable cause){
        super(exceptionMessage, cause);
    }

}
