package cn.cyroria.hdg.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;

import cn.cyroria.hdg.R;
import cn.cyroria.hdg.util.ScreenUtil;

/**
 * Full-width bottom sheet with two options, each with its own click listener.
 */
public class PhotoTypePickerDialog extends Dialog
{

    private Context context;
    private View firstOptionView;
    PhotoTypeListener listener;
    private View secondOptionView;

    public PhotoTypePickerDialog(Context context1)
    {
        super(context1, R.style.IDialog);
        context = context1;
        setContentView(R.layout.cmp_photo_type_picker);
        getWindow().setWindowAnimations(R.style.IDialog_Amin_Push);
        getWindow().getAttributes().gravity = Gravity.BOTTOM;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        android.view.WindowManager.LayoutParams layoutparams = getWindow().getAttributes();
        layoutparams.width = ScreenUtil.getScreenWidth(context1);
        getWindow().setAttributes(layoutparams);
        firstOptionView = findViewById(R.id.photo_type_first);
        secondOptionView = findViewById(R.id.photo_type_second);
        firstOptionView.setOnClickListener(new PhotoTypeFirstClickListener(this));
        secondOptionView.setOnClickListener(new PhotoTypeSecondClickListener(this));
    }

    public void setListener(PhotoTypeListener phototypelistener)
    {
        listener = phototypelistener;
    }

}
