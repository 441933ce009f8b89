/*
 * Builds a row view whose title comes from PlanEditItem XML attributes. Its value is set and read
 * only from code. Both are shown in ITypefacedTextView children inflated into this row.
 */
package cn.cyroria.hdg.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.cyroria.hdg.R;
import cn.cyroria.hdg.ui.widget.ITypefacedTextView;

public class CusPlanEditItem extends LinearLayout
    implements android.view.View.OnClickListener
{

    private ITypefacedTextView titleView;
    private ITypefacedTextView valueView;

    public CusPlanEditItem(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        ((LayoutInflater)getContext().getSystemService("layout_inflater")).inflate(R.layout.cus_plan_edit_item, this, true);
        titleView = (ITypefacedTextView)findViewById(R.id.edit_item_title);
        valueView = (ITypefacedTextView)findViewById(R.id.edit_item_value);
        // Index 0 gives the title and index 1 the enabled state, true by default; the value keeps
        // whatever text the layout gives it until setValue is called.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PlanEditItem);
        titleView.setText(a.getString(0));
        setEnabled(a.getBoolean(1, true));
        a.recycle();
    }

    public String getValue()
    {
        return valueView.getText().toString();
    }

    /**
     * Empty, and not registered as a listener here.
     */
    @Override
    public void onClick(View view)
    {
    }

    public void setValue(String value)
    {
        valueView.setText(value);
    }
}
