/*
 * Identifies which control of a font item a FontItemClickListener handles.
 */
package com.brinotro.fontmaster.ui.fontaction;

public enum FontItemKind {
    FONT_ITEM_BUTTON, FONT_ITEM_FAVORITE, FONT_ITEM_STATISTIC
}
