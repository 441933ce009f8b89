/*
 * Shows a full-width, non-cancelable transparent dialog holding a binding indicator and label.
 * Showing it posts a BindingProgressBlinker to the dialog's own handler. Dismissing it clears
 * every callback and message on that handler and resets showCount to zero, so nothing that show
 * posted survives a dismiss.
 */
package cn.cyroria.hdg.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;

import cn.cyroria.hdg.R;
import cn.cyroria.hdg.util.LogUtil;
import cn.cyroria.hdg.util.ScreenUtil;

public class BindingProgressDialog extends Dialog {

    View bindingIndicator;
    View bindingLabel;
    int showCount;
    Handler handler;

    public BindingProgressDialog(Context context)
    {
        super(context, R.style.ITransparentDialog);
        showCount = 0;
        // Handler() binds to the looper of the thread that builds the dialog, so the constructor
        // must run on a thread that has a looper, such as the main thread.
        handler = new Handler();
        setContentView(R.layout.cmp_bindingprogress_dialog);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        setCanceledOnTouchOutside(false);
        // Neither back nor an outside touch closes it; only a dismiss call does.
        setCancelable(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setWindowAnimations(R.style.ITransparentDialog_Amin);
        android.view.WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ScreenUtil.getScreenWidth(context);
        getWindow().setAttributes(params);
        bindingIndicator = findViewById(R.id.binding_indicator);
        bindingLabel = findViewById(R.id.binding_label);
    }

    @Override
    public void dismiss()
    {
        super.dismiss();
        showCount = 0;
        // A null token removes every pending callback and message, including the blinkers posted
        // by any number of show calls.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        LogUtil.debug("onDetachedFromWindow");
    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    @Override
    public void show()
    {
        super.show();
        handler.post(new BindingProgressBlinker(this));
    }

}
