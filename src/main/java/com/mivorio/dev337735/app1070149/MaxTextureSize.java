package com.mivorio.dev337735.app1070149;

/**
 * Largest bitmap sides that can be drawn; MaxTextureSizeLinearLayout reads the real limits.
 */
public final class MaxTextureSize {
    public static int maxWidth = 2048;
    public static int maxHeight = 2048;

    private MaxTextureSize() {
    }
}
