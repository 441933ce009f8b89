/*
 * Shows a centered text-input dialog with a title, an EditText and two buttons, sized to 80% of
 * the screen width. The buttons' clicks go to InputEditFirstButtonListener and
 * InputEditSecondButtonListener, both built with this dialog. setListener stores an
 * InputEditButtonListener in the listener field, and getInputText and setInputText read and write
 * the field's text.
 */
package cn.cyroria.hdg.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.TextView;

import cn.cyroria.hdg.R;
import cn.cyroria.hdg.util.ScreenUtil;

public class InputEditDialog extends Dialog
{

    private EditText inputField;
    private Context context;
    InputEditButtonListener listener;
    private TextView negativeButton;
    private TextView positiveButton;
    private TextView titleView;

    public InputEditDialog(Context context)
    {
        super(context, R.style.IDialog);
        this.context = context;
        setContentView(R.layout.cmp_input_dialog);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        android.view.WindowManager.LayoutParams params = getWindow().getAttributes();
        // Example: a screen 1080 px wide gives 864; the product is truncated to an int.
        params.width = (int)((double)ScreenUtil.getScreenWidth(context) * 0.80000000000000004D);
        getWindow().setAttributes(params);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        titleView = (TextView)findViewById(R.id.dialog_title);
        positiveButton = (TextView)findViewById(R.id.dialog_positive);
        negativeButton = (TextView)findViewById(R.id.dialog_negative);
        negativeButton.setOnClickListener(new InputEditSecondButtonListener(this));
        positiveButton.setOnClickListener(new InputEditFirstButtonListener(this));
        inputField = (EditText)findViewById(R.id.input_edit_field);
    }

    public String getInputText()
    {
        return inputField.getText().toString();
    }

    public void setInputText(String text)
    {
        inputField.setText(text);
        // Moves the cursor to the end of the new text, so typing continues after it.
        inputField.setSelection(inputField.length());
    }

    public void setListener(InputEditButtonListener listener)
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
     * This overloads Dialog.setTitle(CharSequence) instead of overriding it, so only String
     * arguments reach the title TextView.
     */
    public void setTitle(String title)
    {
        titleView.setText(title);
    }
}
