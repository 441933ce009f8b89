/*
 * Shows a full-width dialog at the bottom of the window offering two photo-type options. Each
 * option's click goes to its own listener class built with this dialog. setListener stores a
 * PhotoTypeListener in the listener field, which stays null until that call.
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

public class PhotoTypePickerDialog extends Dialog
{

    private Context context;
    private View firstOptionView;
    PhotoTypeListener listener;
    private View secondOptionView;

    public PhotoTypePickerDialog(Context context)
    {
        super(context, R.style.IDialog);
        this.context = context;
        setContentView(R.layout.cmp_photo_type_picker);
        getWindow().setWindowAnimations(R.style.IDialog_Amin_Push);
        getWindow().getAttributes().gravity = Gravity.BOTTOM;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The width is set to the screen width from ScreenUtil and written back with setAttributes
        // so the window uses it.
        android.view.WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ScreenUtil.getScreenWidth(context);
        getWindow().setAttributes(params);
        firstOptionView = findViewById(R.id.photo_type_first);
        secondOptionView = findViewById(R.id.photo_type_second);
        firstOptionView.setOnClickListener(new PhotoTypeFirstClickListener(this));
        secondOptionView.setOnClickListener(new PhotoTypeSecondClickListener(this));
    }

    public void setListener(PhotoTypeListener listener)
    {
        this.listener = listener;
    }

}
