package com.dalverix.context.exception;

/**
 * Thrown when context cannot be provided for the requested item.
 */
public class CyvaVexNotSupportedException extends CyvaVexException {

    /**
     * Constructs an instance of {@link CyvaVexNotSupportedException}
     * with a specified detail message.
     *
     * @param message the detail message.
     */
    public CyvaVexNotSupportedException(final String message) {
        super(message);
    }

}
