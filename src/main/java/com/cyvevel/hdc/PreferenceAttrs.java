package com.cyvevel.hdc;

/**
 * Constant holder.
 *
 */
public final class PreferenceAttrs {

    // aapt resource value: 0x7f010000
    public static final int IconPreferenceScreen_icon = 0;
    // aapt resource value: { 0x7f010000 }
    public static final int[] IconPreferenceScreen = {
        0x7f010000
    };
}
