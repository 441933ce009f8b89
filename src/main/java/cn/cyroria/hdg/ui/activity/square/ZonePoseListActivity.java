/*
 * Hosts one pose list fragment picked by the POSE_TYPE extra and forwards every activity result to
 * it. Type 0 shows ZonePoseListFragment; type 1 shows ZoneMinePoseListFragment, sets a title and
 * adds a clear button in the content view. getContentView builds that button lazily, so if it is
 * asked while poseType is still 0 it returns null and tries again on a later call.
 */
package cn.cyroria.hdg.ui.activity.square;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;

import cn.cyroria.hdg.R;
import cn.cyroria.hdg.bean.UserInfoBean;
import cn.cyroria.hdg.ui.activity.BaseSwipeActivity;
import cn.cyroria.hdg.ui.activity.square.view.ZoneSelectionDialog;
import cn.cyroria.hdg.ui.fragment.ZoneMinePoseListFragment;
import cn.cyroria.hdg.ui.fragment.ZonePoseListFragment;

public class ZonePoseListActivity extends BaseSwipeActivity{

    /**
     * Read from POSE_TYPE in onCreate, defaulting to 0; only 0 and 1 choose a fragment.
     */
    public int poseType;
    Fragment poseFragment;
    String userToken;
    protected ZoneSelectionDialog selectionDialog;

    @Override
    public View getContentView() {
        // Built once; only type 1 inflates the clear layout and wires its confirm button to
        // ClearClickListener.
        if (contentView == null) {
            switch (poseType) {
                case 1: {
                    contentView = LayoutInflater.from(this).inflate(R.layout.button_confirm_clear, null);
                    View button = contentView.findViewById(R.id.confirm_button);
                    button.setOnClickListener(new ClearClickListener(this));
                    break;
                }
                default:break;
            }
        }
        return contentView;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes on to the hosted fragment whatever the request code, since the
        // fragment is the one that reads them.
        poseFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);

        userToken = UserInfoBean.getUserToken(this);

        poseType = getIntent().getIntExtra("POSE_TYPE", 0);
        initBackButton(true);


        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (poseType == 0) {
            poseFragment = new ZonePoseListFragment();
        } else if (poseType == 1) {
            poseFragment = new ZoneMinePoseListFragment();
            setTitle("我的POSE");
        }
        // replace removes whatever is already in the container, so a recreated activity does not
        // end up with two list fragments stacked in it.
        fragmentTransaction.replace(R.id.container, poseFragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
