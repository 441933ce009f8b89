package cn.cyroria.hdg.ui.fragment;

import com.android.volley.Response;

import cn.cyroria.hdg.IApplication;
import cn.cyroria.hdg.bean.PlanInfoBean;

/**
 * The user's plan from the server: stored, then the ring is recomputed against it.
 */
class CyroRiaPlanLoadListener implements Response.Listener<PlanInfoBean> {
    final CyroRiaFragment fragment;

    CyroRiaPlanLoadListener(CyroRiaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(PlanInfoBean plan) {
        PlanInfoBean.savePlan(IApplication.getInstance(), plan);
        fragment.plan = plan;
        if (!fragment.isDetached() && fragment.getView() != null) {
            fragment.updateProgress(fragment.progressView.isActive());
        }
    }
}
