/*
 * Callback interface with one method for each dialog button, primary and secondary.
 */
package cn.cyroria.hdg.ui.view;

import android.view.View;

public interface AlertButtonListener {
	
	public void onPrimaryClick(View view);
	
	public void onSecondaryClick(View view);

}
