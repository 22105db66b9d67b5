/*
 * Calls FileUtil.executeSu with no commands in the background, discarding the result and any
 * exception.
 */
package com.brinotro.fontmaster.util;

import java.util.ArrayList;

final class RootCheckThread extends Thread
{

    RootCheckThread()
    {
    }

    @Override
    public final void run()
    {
        try
        {
            FileUtil.executeSu(new ArrayList());
        }
        catch(Exception e) { }
    }
}
