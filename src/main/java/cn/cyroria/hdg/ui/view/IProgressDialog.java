/*
 * Shows a centered progress dialog that outside touches cannot close and that can be shown after a
 * delay. The dismissed flag, read through isDismissed, is set by dismiss and cleared by
 * showDelayed. The delayed show is posted to the dialog's own handler as a DelayedDialogShowTask
 * built with this dialog.
 */
package cn.cyroria.hdg.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;

import cn.cyroria.hdg.R;
import cn.cyroria.hdg.util.LogUtil;

public class IProgressDialog extends Dialog
{

    /**
     * Starts false, becomes true after dismiss, and is false again once showDelayed schedules a
     * show.
     */
    boolean dismissed;
    private Handler handler;

    public IProgressDialog(Context context)
    {
        super(context, R.style.IDialog);
        dismissed = false;
        // The handler binds to the constructing thread's looper, so the delayed show runs on that
        // thread.
        handler = new Handler();
        setContentView(R.layout.cmp_progress_dialog);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        // Back can still cancel it, because only outside touches are turned off.
        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void dismiss()
    {
        super.dismiss();
        dismissed = true;
    }

    public boolean isDismissed()
    {
        return dismissed;
    }

    @Override
    public void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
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
    }

    public void showDelayed()
    {
        showDelayed(400);
    }

    /**
     * Does nothing if already showing. Otherwise it clears dismissed and posts the show after delayMillis ms
     * (400 by default). Each call made before the dialog shows queues another runnable.
     */
    public void showDelayed(int delayMillis)
    {
        if (isShowing())
        {
            LogUtil.debug("isShowing");
            return;
        } else
        {
            // Cleared before the post, so isDismissed reads false from the moment a show is
            // scheduled until the next dismiss.
            dismissed = false;
            handler.postDelayed(new DelayedDialogShowTask(this), delayMillis);
            return;
        }
    }


}
