/*
 * A bottom sheet dialog with an optional title, a list of text options and a cancel row. The
 * constructor sets a full-width window at the bottom of the screen with a transparent background
 * and the Y_Style animation. setOptions rebuilds the option rows from MenuItem objects, and each
 * row gets the item's text, color and click listener.
 */
package cn.cyroria.hdg.ui.activity.square.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyroria.hdg.R;
import cn.cyroria.hdg.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述： Dialog menu
 */
public class ZoneSelectionDialog extends Dialog {
    private Context context;
    private TextView titleView;
    private TextView cancelView;
    private LinearLayout optionContainer;

    public ZoneSelectionDialog(Context context) {
        super(context, R.style.ResultToastStyle);
        this.context = context;

        // full width
        setContentView(R.layout.zone_actiondialog);
        getWindow().setWindowAnimations(R.style.Y_Style);
        // getAttributes returns the live attributes object; setAttributes below applies this
        // gravity together with the width.
        getWindow().getAttributes().gravity = Gravity.BOTTOM;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ScreenUtil.getScreenWidth(context);
        getWindow().setAttributes(lp);

        // ui components
        optionContainer = (LinearLayout) findViewById(R.id.zone_actiondialog_option_container);
        titleView = (TextView) findViewById(R.id.zone_actiondialog_title);
        cancelView = (TextView) findViewById(R.id.zone_actiondialog_cancel);
        // Cancel goes to DismissClickListener, which receives this dialog.
        cancelView.setOnClickListener(new DismissClickListener(this));
    }

    /**
     * setOptions clears the container first, so this replaces every existing option with this
     * single item rather than adding one.
     */
    public void addOption(MenuItem menuItem) {
        List<MenuItem> menuItems = new ArrayList<>();
        menuItems.add(menuItem);
        setOptions(menuItems);
    }

    public void setOptions(List<MenuItem> menuItems) {
        optionContainer.removeAllViews();
        for(MenuItem menuItem : menuItems) {
            TextView optionText = new TextView(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Each row has a 1 px bottom margin.
            lp.bottomMargin = 1;
            optionText.setLayoutParams(lp);
            optionText.setGravity(Gravity.CENTER);
            // Padding is 14 dp above and below, for example 42 px at density 3.
            optionText.setPadding(0, (int)(14 * ScreenUtil.getScreenDensity(context)), 0, (int)(14 * ScreenUtil.getScreenDensity(context)));
            optionText.setText(menuItem.text);
            // iconRes is used as a color resource id for the text, so it must name a color.
            optionText.setTextColor(context.getResources().getColor(menuItem.iconRes));
            optionText.setTextSize(13.5f);
            optionText.setOnClickListener(menuItem.listener);
            optionText.setBackgroundResource(R.drawable.common_dropdown_option);
            optionContainer.addView(optionText);
        }
    }

    /**
     * The title view is made visible only here; a dialog that never gets a title does not show
     * this call's visibility change.
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
    }
}
