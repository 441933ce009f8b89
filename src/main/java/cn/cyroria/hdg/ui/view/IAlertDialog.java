/*
 * Shows a centered two-button dialog with a title. The buttons' clicks go to
 * AlertFirstButtonListener and AlertSecondButtonListener, both built with this dialog. setListener
 * stores an AlertButtonListener, which has primary and secondary click methods, in the listener
 * field.
 */
package cn.cyroria.hdg.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.TextView;

import cn.cyroria.hdg.R;

public class IAlertDialog extends Dialog
{

    private Context context;
    /**
     * Null until setListener is called.
     */
    AlertButtonListener listener;
    private TextView negativeButton;
    private TextView positiveButton;
    private TextView titleView;

    public IAlertDialog(Context context)
    {
        super(context, R.style.IDialog);
        this.context = context;
        setContentView(R.layout.cmp_alert_dialog);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        titleView = (TextView)findViewById(R.id.dialog_title);
        positiveButton = (TextView)findViewById(R.id.dialog_positive);
        negativeButton = (TextView)findViewById(R.id.dialog_negative);
        negativeButton.setOnClickListener(new AlertSecondButtonListener(this));
        positiveButton.setOnClickListener(new AlertFirstButtonListener(this));
    }

    public void setListener(AlertButtonListener listener)
    {
        this.listener = listener;
    }

    public void setNegativeText(String text)
    {
        negativeButton.setText(text);
    }

    public void setPositiveText(String text)
    {
        positiveButton.setText(text);
    }

    /**
     * This overloads Dialog.setTitle(CharSequence) instead of overriding it, so only calls with a
     * String argument reach the title TextView, while a CharSequence argument sets the window
     * title.
     */
    public void setTitle(String title)
    {
        titleView.setText(title);
    }
}
