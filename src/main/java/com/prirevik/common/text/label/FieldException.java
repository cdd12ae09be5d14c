/*
 * Wraps a failed text replacement. The message joins the cause's class name, the cause's message
 * and a detail line, and owner keeps the failing field.
 */
package com.prirevik.common.text.label;

/**
 * Thrown when replacing text in a {@link StyledTextField} fails.
 */
class FieldException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    final StyledTextField owner;

    public FieldException(StyledTextField owner, String message, Throwable cause) {
        super(new StringBuilder().append(cause.getClass().getName()).append("\n").append(cause.getMessage()).append("\n").append(message).toString(), cause);
        this.owner = owner;
        // The cause's stack trace is reused, so the trace points at where the failure began. A
        // null cause throws earlier, at cause.getClass().
        setStackTrace(cause.getStackTrace());
    }

}
