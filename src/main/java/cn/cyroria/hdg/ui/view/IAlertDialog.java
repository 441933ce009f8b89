package cn.cyroria.hdg.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

/**
 * Centered dialog (17 is Gravity.CENTER) with a title and two buttons.
 */
public class IAlertDialog extends Dialog
{

    private Context context;
    AlertButtonListener listener;
    private TextView negativeButton;
    private TextView positiveButton;
    private TextView titleView;

    public IAlertDialog(Context context1)
    {
        super(context1, 2131099656);
        context = context1;
        setContentView(2130903138);
        getWindow().getAttributes().gravity = 17;
        ColorDrawable colordrawable = new ColorDrawable(0);
        getWindow().setBackgroundDrawable(colordrawable);
        titleView = (TextView)findViewById(2131362165);
        positiveButton = (TextView)findViewById(2131362166);
        negativeButton = (TextView)findViewById(2131362095);
        negativeButton.setOnClickListener(new AlertSecondButtonListener(this));
        positiveButton.setOnClickListener(new AlertFirstButtonListener(this));
    }

    public void setListener(AlertButtonListener alertbuttonlistener)
    {
        listener = alertbuttonlistener;
    }

    public void setNegativeText(String s)
    {
        negativeButton.setText(s);
    }

    public void setPositiveText(String s)
    {
        positiveButton.setText(s);
    }

    /**
     * Overloads rather than overrides Dialog.setTitle(CharSequence), so a CharSequence argument
     * sets the window title, not this text view.
     */
    public void setTitle(String s)
    {
        titleView.setText(s);
    }
}
