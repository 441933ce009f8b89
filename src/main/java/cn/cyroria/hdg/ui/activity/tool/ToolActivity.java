/*
 * Shows the tool menu screen: it inflates the tool layout with a back button and adds one
 * ToolView, built in code, to the tool_panel container.
 */
package cn.cyroria.hdg.ui.activity.tool;

import android.os.Bundle;
import android.widget.LinearLayout;

import cn.cyroria.hdg.R;
import cn.cyroria.hdg.ui.activity.BaseSwipeActivity;

public class ToolActivity extends BaseSwipeActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tool_main);
		initBackButton(true);
		
		LinearLayout layout = (LinearLayout) findViewById(R.id.tool_panel);
		ToolView view = new ToolView(this);
		layout.addView(view);
	}

}
