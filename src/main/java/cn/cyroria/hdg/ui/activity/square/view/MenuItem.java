/*
 * Holds one dialog option: its text, its click handler and a color resource, which the
 * two-argument constructor leaves at the dark grey default.
 */
package cn.cyroria.hdg.ui.activity.square.view;

import android.view.View;

import cn.cyroria.hdg.R;

public class MenuItem {
    public int iconRes = R.color.color_drak_grey;
    public String text;
    public View.OnClickListener listener;

    public MenuItem(String text, int res, View.OnClickListener listener) {
        this.text = text;
        this.iconRes = res;
        this.listener = listener;
    }

    public MenuItem(String text, View.OnClickListener listener) {
        this.text = text;
        this.listener = listener;
    }
}
