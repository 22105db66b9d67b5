/*
 * Runs "su -c reboot" through FileUtil.executeSu on its own thread and reports the result to the
 * inherited listener, or false if an exception occurs; nothing is reported when no listener is
 * set.
 */
package com.brinotro.fontmaster.util;

import com.brinotro.fontmaster.system.InterruptibleThread;

import java.util.ArrayList;

final class RebootThread extends InterruptibleThread
{

    RebootThread()
    {
    }

    @Override
    public final void run()
    {
        try
        {
            ArrayList arraylist = new ArrayList();
            arraylist.add("su -c reboot");
            boolean flag = FileUtil.executeSu(arraylist);
            if(listener != null)
                listener.onResult(flag);
            return;
        }
        catch(Exception exception)
        {
            if(listener != null)
                listener.onResult(false);
        }
    }
}
