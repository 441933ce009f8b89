/*
 * Hosts a ToolView, built in code with the activity as context, inside the ll_content layout of
 * the tool frame; onHiddenChanged only defers to the base class.
 */
package cn.cyroria.hdg.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.cyroria.hdg.R;
import cn.cyroria.hdg.ui.activity.tool.ToolView;

public class ToolFragment extends BaseFragment {

	private ToolView toolView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.frame_tool, container, false);
		LinearLayout ll_content = (LinearLayout) rootView
				.findViewById(R.id.ll_content);
		// A new ToolView is made with each view creation, so it lives only as long as the layout
		// it is added to.
		toolView = new ToolView(getActivity());
		ll_content.addView(toolView);
		return rootView;
	}

	@Override
	public void onHiddenChanged(boolean isVisibleToUser) {
		super.onHiddenChanged(isVisibleToUser);

	}

}
