/*
 * Sends broadcasts through the stored Context: sendAction sends a bare action, while
 * sendActionWithFile also attaches the given file name as a string extra under the key "fileName"
 * for receivers to read back.
 */
package com.brinotro.fontmaster.system;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class BroadcastSender
{
    private Context context;

    public BroadcastSender(Context context)
    {
        this.context = context;
    }

    public final void sendAction(String action)
    {
        Intent intent = new Intent(action);
        context.sendBroadcast(intent);
    }

    public final void sendActionWithFile(String action, String fileName)
    {
        Intent intent = new Intent(action);
        Bundle bundle = new Bundle();
        bundle.putString("fileName", fileName);
        intent.putExtras(bundle);
        context.sendBroadcast(intent);
    }
}
