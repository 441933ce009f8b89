package cn.cyroria.hdg.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import cn.cyroria.hdg.R;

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
        super(context1, R.style.IDialog);
        context = context1;
        setContentView(R.layout.cmp_alert_dialog);
        getWindow().getAttributes().gravity = 17;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        titleView = (TextView)findViewById(R.id.dialog_title);
        positiveButton = (TextView)findViewById(R.id.dialog_positive);
        negativeButton = (TextView)findViewById(R.id.dialog_negative);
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
