/*
 * Shows a full-width dialog at the bottom of the window with a NumberPicker for durations in
 * 5-minute steps. Picker positions 1 to 120 are labelled 5 to 600. getDurationMinutes turns the
 * chosen position back into minutes, and setDurationMinutes turns minutes into a position. Clicks
 * on the preset view go to a DurationPresetListener built with this dialog.
 */
package cn.cyroria.hdg.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;

import cn.cyroria.hdg.R;
import cn.cyroria.hdg.ui.widget.numberpicker.NumberPicker;
import cn.cyroria.hdg.ui.widget.numberpicker.OnValueChangeListener;
import cn.cyroria.hdg.util.ScreenUtil;

public class DurationPickerDialog extends Dialog
{

    private Context context;
    NumberPicker durationPicker;
    private String displayValues[];
    private int maxMinutes;
    private int minMinutes;
    private int stepMinutes;

    public DurationPickerDialog(Context context)
    {
        super(context, R.style.IDialog);
        maxMinutes = 120;
        minMinutes = 1;
        stepMinutes = 5;
        // One label for each picker position from minMinutes to maxMinutes, which fits the array
        // because minMinutes is 1.
        displayValues = new String[maxMinutes];
        this.context = context;
        setContentView(R.layout.cmp_duration_picker);
        getWindow().setWindowAnimations(R.style.IDialog_Amin_Push);
        getWindow().getAttributes().gravity = Gravity.BOTTOM;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        android.view.WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ScreenUtil.getScreenWidth(context);
        getWindow().setAttributes(params);
        durationPicker = (NumberPicker)findViewById(R.id.duration_picker);
        for (int i = minMinutes; i <= maxMinutes; i++)
            displayValues[i - 1] = (new StringBuilder()).append((-1 + minMinutes + i) * stepMinutes).toString();

        durationPicker.setMaxValue(maxMinutes);
        durationPicker.setMinValue(minMinutes);
        durationPicker.setDisplayedValues(displayValues);
        findViewById(R.id.picker_preset).setOnClickListener(new DurationPresetListener(this));
    }

    public int getDurationMinutes()
    {
        // Example: position 12 returns 60.
        return durationPicker.getValue() * stepMinutes;
    }

    public void setDurationMinutes(int minutes)
    {
        // Integer division truncates: 23 gives position 4, shown as 20, while 60 gives position
        // 12.
        durationPicker.setValue(minutes / stepMinutes);
    }

    public void setPickerListener(OnValueChangeListener listener)
    {
        durationPicker.setOnValueChangedListener(listener);
    }

}
