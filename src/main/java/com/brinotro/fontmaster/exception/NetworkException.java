/*
 * Keeps the FontIoException code and message rules, offering only the code-with-cause form.
 */
package com.brinotro.fontmaster.exception;

/**
 * A request that could not reach the server or got an error status; the code is the status or a
 * 1000x network code.
 */
public class NetworkException extends FontIoException {
	public NetworkException(int code, Throwable cause) {
		super(code, cause);
	}
}
