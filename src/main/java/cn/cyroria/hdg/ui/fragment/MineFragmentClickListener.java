/*
 * Handles the primary button of an alert-style dialog for MineFragment by sending a byte-code
 * request built from the fragment's user data, while a progress dialog appears after a short
 * delay. It reads and writes the fragment's fields directly: progressDialog, pendingRequest,
 * byteLoader and userInfo. The secondary button does nothing.
 */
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
        // A non-null pendingRequest means one is still pending, so repeated taps send nothing
        // until it is cleared.
        if (mineFragment.pendingRequest == null) {
            // The progress dialog is created on the first tap and reused on later taps.
            if (mineFragment.progressDialog == null)
                mineFragment.progressDialog = new IProgressDialog(mineFragment.getActivity());
            // showDelayed ignores the call if the dialog is already showing.
            mineFragment.progressDialog.showDelayed(400);
            // The request is stored in the fragment before it is queued, so the null check above
            // blocks a second send from a repeated tap.
            mineFragment.pendingRequest = new ByteCodeRequest(mineFragment.byteLoader);
            mineFragment.pendingRequest.setBody(mineFragment.userInfo.getK());
            RequestManager.getInstance(mineFragment.getActivity()).addRequest(mineFragment.pendingRequest);
        }
    }

    @Override
    public void onSecondaryClick(View view) {
    }
}
