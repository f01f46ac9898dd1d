package com.dalverix.context.exception;

public class CyvaVexException extends Exception {

    /**
     * Constructs an CyvaVexException with the specified
     * detail message.
     *
     * @param msg the detail message
     */
    public CyvaVexException(final String msg) {
        super(msg);
    }

    public CyvaVexException(final String msg, final Throwable cause) {
        super(msg, cause);
    }
}
