/*
 * Single-method callback that receives a raw, untyped ArrayList once it is loaded.
 */
package com.brinotro.fontmaster.ui.callback;

import java.util.ArrayList;

public interface ArrayListCallback {
    void onArrayListLoaded(ArrayList arrayList);
}
