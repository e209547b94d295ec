// Stand-in, not the real game.
package com.mojang.blaze3d.platform;

public class InputConstants {
    public static final int KEY_V = 86;
    public static final int KEY_F12 = 301;

    public enum Type { KEYSYM }
}
