/*
 * PrintWriter that prefixes each line with an indent built from repeated copies of one unit.
 * indent and unindent grow or shrink that prefix by one unit and cache it as a string. println
 * marks the start of a line, and the next char-array write prints the cached indent first.
 * printField emits "name=value " with a trailing space, so several fields can share one line.
 */
package com.brinotro.fontmaster.download;

import java.io.PrintWriter;
import java.io.Writer;

public final class IndentingWriter extends PrintWriter {
    public IndentingWriter(Writer out, String indent) {
        super(out);
        indentUnit = indent;
    }

    public final void indent() {
        indentBuffer.append(indentUnit);
        currentIndent = indentBuffer.toString();
    }

    public final void printField(String name, Object value) {
        final String text = name + "=" + String.valueOf(value) + " ";
        print(text);
    }

    public final void unindent() {
        // Removes one unit from the front; at zero depth StringBuilder clamps the end, so an extra
        // unindent leaves an empty indent.
        indentBuffer.delete(0, indentUnit.length());
        currentIndent = indentBuffer.toString();
    }

    @Override
    public final void println() {
        super.println();
        atLineStart = true;
    }

    @Override
    public final void write(char[] buffer, int offset, int count) {
        if (atLineStart) {
            // The flag is cleared before printing the indent, so the indent goes out once per line
            // even if printing it comes back through this method.
            atLineStart = false;
            super.print(currentIndent);
        }
        super.write(buffer, offset, count);
    }

    private StringBuilder indentBuffer = new StringBuilder();
    private String currentIndent = new String();
    private final String indentUnit;
    private boolean atLineStart = true;
}
