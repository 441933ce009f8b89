/*
 * Stand-in for the emoji panel library com.imx.emoji (an emojicon copy), which is not served:
 * one emoji, held as its text.
 */
package com.imx.emoji;

public class Emojicon {

    private final String emoji;

    public Emojicon(String emoji) {
        this.emoji = emoji;
    }

    public static Emojicon fromCodePoint(int codePoint) {
        return new Emojicon(new String(Character.toChars(codePoint)));
    }

    public String getEmoji() {
        return emoji;
    }
}
