/*
 * Single-method callback that receives the clicked View.
 */
package cn.cyroria.hdg.ui.activity.tool;

import android.view.View;

public abstract interface ViewClickCallback {

	public abstract void onViewClicked(View view);

}
