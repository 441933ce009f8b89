/*
 * Fragment base that stores a title set by subclasses; isCancelable returns false unless a
 * subclass overrides it.
 */
package cn.cyroria.hdg.ui.fragment;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
	protected String title;

	public String getTitle() {
		return this.title;
	}

	public boolean isCancelable() {
		return false;
	}

	protected void setTitle(String title) {
		this.title = title;
	}
}
