/*
 * Single-method callback notified with a raw, untyped List when it is ready.
 */
package com.brinotro.fontmaster.ui.callback;

import java.util.List;

public interface ListLoadCallback {
    void onListReady(List list);
}
