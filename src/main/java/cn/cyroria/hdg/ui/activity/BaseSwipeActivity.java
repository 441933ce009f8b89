/*
 * Base class for the app's screens, adding swipe-back plus shared helpers for toasts, Croutons,
 * activity launches and a progress dialog. onCreate keeps the screen on, builds a non-cancelable
 * progress dialog and fetches the AudioManager that onKeyDown uses for the volume keys. On each
 * resume, a subclass's optional content view from getContentView is placed into a root_layout
 * frame. Back presses and most subclass clicks are debounced through ClickGuard, and onDestroy
 * dismisses the dialog and all pending Croutons.
 */
package cn.cyroria.hdg.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;
import cn.cyroria.hdg.R;
import cn.cyroria.hdg.ui.view.IProgressDialog;
import cn.cyroria.hdg.util.ClickGuard;
import cn.cyroria.hdg.util.LogUtil;

import com.imoonx.swipeback.SwipeBackActivity;

/**
 * 描述：侧滑返回Activity的基类
 */
public class BaseSwipeActivity extends SwipeBackActivity implements View.OnClickListener {

    /**
     * Stays null unless a subclass builds it in getContentView; onResume then moves it into
     * root_layout.
     */
    protected  View        contentView;
    // 通用progress对话框
    public IProgressDialog           progressDialog;
    private FrameLayout              frameLayout;

    /**
     * Uses the system display density, truncating toward zero: at density 1.5, 10 dp gives 15 px
     * and 11 dp gives 16 px (16.5 truncated).
     */
    public static int dipToPx(float dp) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return (int) (dp * metrics.density);
    }

    static Toast toast;
    
    /**
     * Show toast
     * 
     * @param msg
     *            , 要显示的文字
     */
    public void showToast(final String msg) {
        // Posting through runOnUiThread lets these helpers be called from network or worker
        // threads.
        runOnUiThread(new ToastRunnable(this, msg));
    }

    /**
     * Show toast
     * 
     * @param msgId
     *            , 要显示的文字的资源id
     */
    public void showToastById(final int msgId) {
        runOnUiThread(new ResourceToastRunnable(this, msgId));

    }

    /**
     * Show toast
     * 
     * @param msgId
     *            , 要显示的文字
     */
    public void showTip(String msgId) {
        runOnUiThread(new ToastShowRunnable(this, msgId));

    }

    /**
     * 启动新的Activity
     * 
     * @param cls
     *            要启动的Activity
     */
    public void launchActivity(Class<?> cls) {
        launchActivityWithBundle(cls, null);
    }

    /**
     * 启动新的Activity
     * 
     * @param cls
     *            要启动的Activity
     * @param extras
     *            传递的数据
     */
    public void launchActivityWithBundle(Class<?> cls, Bundle extras) {
        Intent intent = new Intent();
        intent.setClass(this, cls);

        if (null != extras) {
            intent.putExtras(extras);
        }

        startActivity(intent);
    }

    /**
     * 启动新的Activity
     * 
     * @param cls
     *            要启动的Activity
     */
    public void launchActivityWithResult(Class<?> cls, Bundle extras) {
        // Always uses request code 0, so callers that must tell several results apart should use
        // launchActivityForResult.
        launchActivityForResult(cls, extras, 0);
    }

    /**
     * 启动新的Activity
     * 
     * @param cls
     *            要启动的Activity
     * @param extras
     *            传递的数据
     * @param requestCode
     *            回调码
     */
    public void launchActivityForResult(Class<?> cls, Bundle extras, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, cls);

        if (null != extras) {
            intent.putExtras(extras);
        }

        startActivityForResult(intent, requestCode);
    }

    public void showProgress() {
        if (progressDialog != null) {
            progressDialog.showDelayed();
        }
    }

    protected IProgressDialog getProgressDialog() {
        return progressDialog;
    }

    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Requires onCreate to have run first; before that progressDialog is null and this call
     * throws.
     */
    public void setProgressCancelable(boolean cancelCreate) {
        progressDialog.setCancelable(cancelCreate);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake for as long as any screen derived from this class is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        progressDialog = new IProgressDialog(this);
        // The dialog starts non-cancelable; subclasses that allow cancelling must change it after
        // super.onCreate.
        setProgressCancelable(false);
        
        // Must be set before any key event reaches onKeyDown, which uses it without a null check.
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    }
    
    protected void initBackButton(boolean visible) {
		if (visible) {
			View backButton = findViewById(R.id.nav_back_button);
			if (backButton != null) {
				backButton.setOnClickListener(new NavBackClickListener(this));
			}
		}
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a dialog from outliving its destroyed activity.
        dismissProgress();
        Crouton.cancelAllCroutons();
    }

    /**
     * Empty on purpose so subclasses can call super.onClick safely; each subclass does its own id
     * dispatch.
     */
    @Override
    public void onClick(View v) {
    }


    @Override
    public void onPause() {
        super.onPause();
        Log.v("BaseActivity", getClass().getSimpleName() + " onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Gives subclasses a chance to build their content view lazily before it is attached
        // below.
        getContentView();
        frameLayout = (FrameLayout) findViewById(R.id.root_layout);
        if (frameLayout != null) {
            if (contentView != null) {
                // Removing first keeps addView from failing when the view is already a child of
                // this frame from an earlier resume.
                frameLayout.removeView(contentView);
                frameLayout.addView(contentView);
            }
        }
    }
    
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        View toolbarBar = findViewById(R.id.toolbar);
        if(toolbarBar!=null){
            // The toolbar id must be a TextView in every layout that has it, or this cast throws.
            TextView titleTextView = (TextView) toolbarBar;
            titleTextView.setText(title);
        }
    }

    @Override
    public void onBackPressed() {
    	// A back press within the guard's window is ignored, so a double press can't close two
    	// screens.
    	if(!ClickGuard.isFastDoubleClick()){
    		beforeBackPressed();
            super.onBackPressed();
    	}  
    }

    @Override
    public void beforeBackPressed() {

    }
   
    public View getContentView() {
        return contentView;
    }
    
    public void showCrouton(String typeString, Style style) {
		try {
			// Needs a view with id layout_crouton in the current layout; failures are logged
			// rather than thrown.
			showCroutonInLayout(typeString, style, R.id.layout_crouton);
		} catch (Exception e) {
			LogUtil.error("Layout id = layout_crouton needed");
		}
	}
    
    public void showCrouton(int typeInt, Style style) {
		try {
			showCroutonInLayout(typeInt, style, R.id.layout_crouton);
		} catch (Exception e) {
			LogUtil.error("Layout id = layout_crouton needed");
		}
	}
    
    public void showCroutonInLayout(String typeString, Style style, int id) {
		runOnUiThread(new BaseSwipeStringTask(this, typeString, style, id));
	}
    
    public void showCroutonInLayout(int typeInt, Style style, int idLayout) {
		runOnUiThread(new BaseSwipeIntTask(this, typeInt, style, idLayout));
	}
    
    
    private AudioManager audioManager;
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The volume keys always change the music stream and show the system volume panel, and are
        // consumed; any other key goes to the default handling.
        boolean consume = true;
        if(keyCode==KeyEvent.KEYCODE_VOLUME_DOWN) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
        } else if(keyCode==KeyEvent.KEYCODE_VOLUME_UP) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
        } else {
            consume = super.onKeyDown(keyCode, event);
        }
        return consume;
    }
}
