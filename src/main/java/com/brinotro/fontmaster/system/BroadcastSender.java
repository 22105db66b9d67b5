package com.brinotro.fontmaster.system;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class BroadcastSender
{
    private Context context;

    /**
     * Every send goes through this context.
     */
    public BroadcastSender(Context context1)
    {
        context = context1;
    }

    public final void sendAction(String s)
    {
        Intent intent = new Intent(s);
        context.sendBroadcast(intent);
    }

    /**
     * Receivers read the file name from the extra key "fileName".
     */
    public final void sendActionWithFile(String s, String s1)
    {
        Intent intent = new Intent(s);
        Bundle bundle = new Bundle();
        bundle.putString("fileName", s1);
        intent.putExtras(bundle);
        context.sendBroadcast(intent);
    }
}
