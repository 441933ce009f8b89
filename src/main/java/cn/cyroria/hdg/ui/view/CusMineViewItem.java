/*
 * Builds a row view that inflates a title and value pair into itself. It fills both, plus its
 * enabled state, from MineViewItem XML attributes; afterwards code can change the title and value
 * and read the title back.
 */
package cn.cyroria.hdg.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyroria.hdg.R;

public class CusMineViewItem extends LinearLayout
    implements android.view.View.OnClickListener {

    private TextView titleView;
    private TextView valueView;

    public CusMineViewItem(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        ((LayoutInflater)getContext().getSystemService("layout_inflater")).inflate(R.layout.cus_mine_view_item, this, true);
        titleView = (TextView)findViewById(R.id.item_title);
        valueView = (TextView)findViewById(R.id.item_value);
        // Index 0 supplies the title, index 2 the value and index 1 the enabled flag, which
        // defaults to true when the attribute is absent.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MineViewItem);
        titleView.setText(a.getString(0));
        valueView.setText(a.getString(2));
        setEnabled(a.getBoolean(1, true));
        // recycle hands the TypedArray back for reuse, so it must not be read after this line.
        a.recycle();
    }

    public String getTitle()
    {
        return titleView.getText().toString();
    }

    /**
     * Empty, and nothing in this class registers it as a click listener.
     */
    @Override
    public void onClick(View view)
    {
    }

    public void setTitle(String title)
    {
        titleView.setText(title);
    }

    public void setValue(String value)
    {
        valueView.setText(value);
    }
}
