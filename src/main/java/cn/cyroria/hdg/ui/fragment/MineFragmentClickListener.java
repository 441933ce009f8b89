package cn.cyroria.hdg.ui.fragment;

import android.view.View;

import cn.cyroria.hdg.request.ByteCodeRequest;
import cn.cyroria.hdg.ui.view.AlertButtonListener;
import cn.cyroria.hdg.ui.view.IProgressDialog;
import cn.cyroria.hdg.util.RequestManager;

class MineFragmentClickListener implements AlertButtonListener {
    final MineFragment mineFragment;

    MineFragmentClickListener(MineFragment fragment) {
        mineFragment = fragment;
    }

    @Override
    public void onPrimaryClick(View view) {
        // A non-null byteCodeRequest means one is still pending, so repeated taps send nothing
        // until it is cleared.
        if (mineFragment.byteCodeRequest == null) {
            // The progress dialog is created once, then reused by later taps.
            if (mineFragment.progressDialog == null)
                mineFragment.progressDialog = new IProgressDialog(mineFragment.h());
            // Only schedules the dialog to show 400 ms from now.
            mineFragment.progressDialog.showDelayed(400);
            mineFragment.byteCodeRequest = new ByteCodeRequest(mineFragment.byteCodeListener);
            mineFragment.byteCodeRequest.setBody(mineFragment.userInfo.getK());
            RequestManager.getInstance(mineFragment.h()).add(mineFragment.byteCodeRequest);
        }
    }

    @Override
    public void onSecondaryClick(View view) {
    }
}
