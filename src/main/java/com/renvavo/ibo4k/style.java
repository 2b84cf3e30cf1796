/*
 * Style ids kept as static ints; the dialogs in this document use R.style.TransparentDialog, not
 * these fields.
 */
package com.renvavo.ibo4k;

/** Application-level theme attributes. */
final class style {

    private style() {}

    public static int FullAppTheme = 2131952491;

    public static int TransparentDialog = 2131952492;
    public static int CustomProgressBar = 2131952490;
}
