package com.brinotro.fontmaster.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.brinotro.fontmaster.FontMaster;
import com.brinotro.fontmaster.ui.AppUtils;

/**
 * Shows app toasts through one shared Toast, so a new message replaces the visible one instead of
 * queueing behind it.
 */
public final class ToastHelper
{
    private static Toast toast;
    /**
     * The 64dp bottom offset in pixels, computed once from the application context's density.
     */
    private static final int toastOffset;

    static
    {
        toastOffset = AppUtils.dip2px(FontMaster.appContext, 64F);
        toast = null;
    }

    /**
     * context is never used; the toast is always built on the application context. The duration
     * only takes effect on the first call, which creates the shared toast.
     */
    public static void showToast(Context context, CharSequence charsequence, int i)
    {
        // Created lazily and then reused. Later calls only change text and position.
        if(toast == null)
            toast = Toast.makeText(FontMaster.appContext, charsequence, i);
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, toastOffset);
        // RuntimeExceptions from setText or show are printed and dropped, so a toast failure never
        // reaches the caller.
        try
        {
            toast.setText(charsequence);
            toast.show();
            return;
        }
        catch(RuntimeException runtimeexception)
        {
            runtimeexception.printStackTrace();
            return;
        }
    }
}
