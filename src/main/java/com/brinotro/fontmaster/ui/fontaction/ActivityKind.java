/*
 * Selects which screen's branch FontItemClickListener.onClick runs for a clicked item.
 */
package com.brinotro.fontmaster.ui.fontaction;

public enum ActivityKind {
    ACTIVITY_DETAILS, ACTIVITY_MYFONT, ACTIVITY_DETAIL
}
