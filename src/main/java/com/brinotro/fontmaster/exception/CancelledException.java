package com.brinotro.fontmaster.exception;

/**
 * Thrown when a running task finds it was cancelled.
 */
public class CancelledException extends RuntimeException {
}
