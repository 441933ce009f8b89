/*
 * Shows a centered dialog with a ZoneGuitarDataView, share and cancel buttons, and a progress bar.
 * setShareData joins the counts, title, subtitle and current time into one comma-separated string
 * and binds it to the view. setIdle moves the dialog between an idle state and a busy one that the
 * user cannot close. Button clicks go to CyroRiaShareClickListener and CyroRiaShareCancelListener,
 * each built with this dialog.
 */
package cn.cyroria.hdg.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;

import cn.cyroria.hdg.R;
import cn.cyroria.hdg.request.ZoneDooItemRequest;
import cn.cyroria.hdg.ui.activity.square.view.ZoneGuitarDataView;

public class CyroRiaDataShareDialog extends Dialog
{

    protected ZoneDooItemRequest shareBean;
    Context context;
    private ZoneGuitarDataView guitarDataView;
    private View shareButton;
    private View cancelButton;
    String shareData;
    private IProgressDialog progressDialog;
    private ProgressBar progressBar;

    public CyroRiaDataShareDialog(Context context)
    {
        super(context, R.style.IDialog);
        setContentView(R.layout.cmp_hd_data_share_dialog);
        this.context = context;
        getWindow().getAttributes().gravity = Gravity.CENTER;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressBar = (ProgressBar)findViewById(R.id.share_dialog_progress);
        guitarDataView = (ZoneGuitarDataView)findViewById(R.id.share_dialog_data_view);
        shareButton = findViewById(R.id.dialog_positive);
        cancelButton = findViewById(R.id.dialog_negative);
        shareButton.setOnClickListener(new CyroRiaShareClickListener(this));
        cancelButton.setOnClickListener(new CyroRiaShareCancelListener(this));
    }

    /**
     * idle true hides the progress bar and enables both buttons, back and outside touches. idle
     * false shows the bar and blocks all four, so the dialog stays open until setIdle(true) or
     * dismiss.
     */
    public void setIdle(boolean idle)
    {
        int visibility = View.GONE;
        if (!idle)
            visibility = View.VISIBLE;
        progressBar.setVisibility(visibility);
        setCancelable(idle);
        setCanceledOnTouchOutside(idle);
        shareButton.setEnabled(idle);
        cancelButton.setEnabled(idle);
    }

    public void setProgressDialog(IProgressDialog dialog)
    {
        progressDialog = dialog;
    }

    public void setShareData(String currentCount, String expectCount, String title, String subtitle)
    {
        // Example: ("3", "10", "Run", "Week") gives "3,10,Run,Week," followed by the epoch
        // milliseconds; a null argument appears as the text "null".
        shareData = (new StringBuilder(String.valueOf(currentCount))).append(",").append(expectCount).append(",").append(title).append(",").append(subtitle).append(",").append(System.currentTimeMillis()).toString();
        guitarDataView.bindData(shareData);
    }

}
