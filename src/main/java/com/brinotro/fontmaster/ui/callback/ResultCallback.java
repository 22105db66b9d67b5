/*
 * Receives an integer status; the apply callbacks in fontaction treat 1 as success.
 */
package com.brinotro.fontmaster.ui.callback;

public interface ResultCallback {
    void onResult(int status);
}
