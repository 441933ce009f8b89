/*
 * Shows a full-width dialog at the bottom of the window with female and male options. setGender
 * marks exactly one of them selected. Each option's click goes to its own listener class built
 * with this dialog. The listener passed to setGenderListener is kept in genderListener, which only
 * that method sets.
 */
package cn.cyroria.hdg.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;

import cn.cyroria.hdg.R;
import cn.cyroria.hdg.util.ScreenUtil;

public class GenderPickerDialog extends Dialog
{

    private Context context;
    private View femaleView;
    OnGenderPickedListener genderListener;
    private View maleView;

    public GenderPickerDialog(Context context)
    {
        super(context, R.style.IDialog);
        this.context = context;
        setContentView(R.layout.cmp_gender_picker);
        getWindow().setWindowAnimations(R.style.IDialog_Amin_Push);
        getWindow().getAttributes().gravity = Gravity.BOTTOM;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        android.view.WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ScreenUtil.getScreenWidth(context);
        getWindow().setAttributes(params);
        femaleView = findViewById(R.id.gender_female);
        maleView = findViewById(R.id.gender_male);
        // Each option gets a separate listener object that holds this dialog.
        femaleView.setOnClickListener(new GenderFemaleListener(this));
        maleView.setOnClickListener(new GenderMaleListener(this));
    }

    public void setGender(int gender)
    {
        // 1 selects the male view. Every other value, negatives included, selects the female view.
        // Exactly one view is selected afterwards.
        if (gender == 1)
        {
            maleView.setSelected(true);
            femaleView.setSelected(false);
            return;
        } else
        {
            maleView.setSelected(false);
            femaleView.setSelected(true);
            return;
        }
    }

    public void setGenderListener(OnGenderPickedListener listener)
    {
        // Only stored here; it stays null until this is called.
        genderListener = listener;
    }
}
