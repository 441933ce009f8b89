/*
 * Callback interface with separate primary and secondary click methods for the input-edit dialog.
 */
package cn.cyroria.hdg.ui.view;

import android.view.View;

public interface InputEditButtonListener {

    public void onPrimaryClick(View v);

    public void onSecondaryClick(View v);

}
