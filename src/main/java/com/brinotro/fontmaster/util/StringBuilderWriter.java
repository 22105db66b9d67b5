/*
 * Writer that appends everything to one in-memory StringBuilder, so JsonRequest can collect a
 * whole response and read it back with toString. It stays usable after close and is not
 * synchronized.
 */
package com.brinotro.fontmaster.util;

import java.io.Serializable;
import java.io.Writer;

public final class StringBuilderWriter extends Writer implements Serializable {

	private final StringBuilder buffer;

	public StringBuilderWriter() {
		buffer = new StringBuilder();
	}

	@Override
	public final Writer append(char c) {
		buffer.append(c);
		return this;
	}

	@Override
	public final Writer append(CharSequence csq) {
		buffer.append(csq);
		return this;
	}

	@Override
	public final Writer append(CharSequence csq, int start, int end) {
		buffer.append(csq, start, end);
		return this;
	}

	/**
	 * Does nothing - this method is not needed for a StringWriter.
	 */
	@Override
	public final void close() {
	}

	/**
	 * Does nothing - this method is not needed for a StringWriter.
	 */
	@Override
	public final void flush() {
	}

	@Override
	public final String toString() {
		return buffer.toString();
	}

	@Override
	public final void write(String str) {
		// A null string is skipped, where StringBuilder would append the text null.
		if (str != null) {
			buffer.append(str);
		}
	}

	@Override
	public final void write(char[] cbuf, int off, int len) {
		// A null array is ignored; invalid offsets still throw from StringBuilder.
		if (cbuf != null) {
			buffer.append(cbuf, off, len);
		}
	}

}
