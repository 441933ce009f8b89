/*
 * Stand-in for the emoji panel library com.imx.emoji, which is not served: told when the panel's
 * backspace key is tapped.
 */
package com.imx.emoji;

import android.view.View;

public interface EmojiconBackspaceListener {
    void onEmojiconBackspaceClicked(View v);
}
