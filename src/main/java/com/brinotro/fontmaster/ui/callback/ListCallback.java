/*
 * Single-method callback that receives a raw, untyped List once it is loaded.
 */
package com.brinotro.fontmaster.ui.callback;

import java.util.List;

public interface ListCallback {
    void onListLoaded(List list);
}
