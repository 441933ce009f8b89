/*
 * Builds a row with a title from PlanEditItem XML attributes and a SwitchButton that starts
 * checked. The checked state and the change listener pass straight through to the switch.
 */
package cn.cyroria.hdg.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyroria.hdg.R;

import com.kyleduo.switchbutton.SwitchButton;

public class CusPlanEditSlideItem extends RelativeLayout
{

    private TextView titleView;
    private SwitchButton switchButton;

    public CusPlanEditSlideItem(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        ((LayoutInflater)getContext().getSystemService("layout_inflater")).inflate(R.layout.cus_plan_edit_slideitem, this, true);
        titleView = (TextView)findViewById(R.id.edit_item_title);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PlanEditItem);
        titleView.setText(a.getString(0));
        // The array is recycled before the switch lookup, which does not need it.
        a.recycle();
        switchButton = (SwitchButton)findViewById(R.id.edit_item_switch);
        // The switch is checked before any listener can be attached through this class, so this
        // initial state reaches no listener set here.
        switchButton.setChecked(true);
    }

    public boolean isChecked()
    {
        return switchButton.isChecked();
    }

    public void setChecked(boolean checked)
    {
        switchButton.setChecked(checked);
    }

    public void setOnCheckedChangeListener(android.widget.CompoundButton.OnCheckedChangeListener listener)
    {
        switchButton.setOnCheckedChangeListener(listener);
    }
}
