/*
 * Stand-in for the emoji panel library com.imx.emoji, which is not served: told when an emoji of
 * the panel is tapped.
 */
package com.imx.emoji;

public interface EmojiconClickListener {
    void onEmojiconClicked(Emojicon emojicon);
}
