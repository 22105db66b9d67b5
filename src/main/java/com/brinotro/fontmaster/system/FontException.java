/*
 * Checked exception carrying only a message.
 */
package com.brinotro.fontmaster.system;

public final class FontException extends Exception
{
    public FontException(String s)
    {
        super(s);
    }
}
