/*
 * Shows a full-width dialog pinned to the bottom of the window that wraps a DatePicker. The date
 * and the date-change listener go straight to the picker. The confirm listener is only stored in
 * pickerListener, and clicks on the picker_preset view go to a DatePickerConfirmListener built
 * with this dialog.
 */
package cn.cyroria.hdg.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.TextView;

import cn.cyroria.hdg.R;
import cn.cyroria.hdg.ui.widget.numberpicker.DatePicker;
import cn.cyroria.hdg.ui.widget.numberpicker.OnDateChangedListener;
import cn.cyroria.hdg.util.ScreenUtil;

public class DatePickerDialog extends Dialog
{

    private TextView titleView;
    private Context context;
    DatePicker datePicker;
    OnConfirmListener pickerListener;

    /**
     * The window settings come after setContentView: push animation, bottom gravity, a transparent
     * background, and a width equal to the screen width from ScreenUtil, written back with
     * setAttributes.
     */
    public DatePickerDialog(Context context)
    {
        super(context, R.style.IDialog);
        this.context = context;
        setContentView(R.layout.cmp_date_picker);
        getWindow().setWindowAnimations(R.style.IDialog_Amin_Push);
        getWindow().getAttributes().gravity = Gravity.BOTTOM;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        android.view.WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ScreenUtil.getScreenWidth(context);
        getWindow().setAttributes(params);
        datePicker = (DatePicker)findViewById(R.id.date_picker);
        findViewById(R.id.picker_preset).setOnClickListener(new DatePickerConfirmListener(this));
        titleView = (TextView)findViewById(R.id.date_picker_title);
    }

    /**
     * The milliseconds are passed to the picker as they are.
     */
    public void setDate(long millis)
    {
        datePicker.setDateMillis(millis);
    }

    public void setOnDateChangedListener(OnDateChangedListener listener)
    {
        datePicker.setOnDateChangedListener(listener);
    }

    public void setPickerListener(OnConfirmListener listener)
    {
        // Only stored here; it stays null until this is called.
        pickerListener = listener;
    }

    /**
     * Sets both the window title through super and the title TextView in the layout.
     */
    @Override
    public void setTitle(CharSequence title)
    {
        super.setTitle(title);
        titleView.setText(title);
    }
}
