/*
 * Carries a numeric error code in an unchecked exception; all constructors end in the last one,
 * which makes the message "error " plus the code and keeps any cause.
 */
package com.brinotro.fontmaster.exception;

/**
 * A failed request or file operation, with its error code (e.g. 10001 network, 30000 IO).
 */
public class FontIoException extends RuntimeException {
	private final int code;

	public FontIoException(int code) {
		this(code, null, false);
	}

	public FontIoException(int code, Throwable cause) {
		this(code, cause, false);
	}

	public FontIoException(int code, boolean serverError) {
		this(code, null, serverError);
	}

	public FontIoException(int code, Throwable cause, boolean serverError) {
		super("error " + code, cause);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
