/*
 * Shows the stored user's profile and lets the user change avatar, nickname, signature and gender,
 * or open the password screen and the logout dialog. The user bean is loaded in onCreate and drawn
 * into the views by refreshUserInfo on every onResume. Nickname and signature edits happen on
 * separate screens that return an updated bean. onActivityResult swaps that bean in, redraws, and
 * posts all of its fields through RequestManager. An avatar change goes through the system crop
 * screen into a cache file, after which AvatarUploadThread is started.
 */
package cn.cyroria.hdg.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyroria.hdg.R;
import cn.cyroria.hdg.bean.UserInfoBean;
import cn.cyroria.hdg.request.ListenerHolder;
import cn.cyroria.hdg.request.UserInfoUpdateRequest;
import cn.cyroria.hdg.ui.view.CusMineViewItem;
import cn.cyroria.hdg.ui.view.GenderPickerDialog;
import cn.cyroria.hdg.ui.view.IAlertDialog;
import cn.cyroria.hdg.ui.view.PhotoTypePickerDialog;
import cn.cyroria.hdg.util.ClickGuard;
import cn.cyroria.hdg.util.RequestManager;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class MineInfoActivity extends BaseSwipeActivity {
	/**
	 * Package-visible and replaced whole when an edit screen returns; refreshUserInfo and most
	 * click branches read it, so it must be non-null before onResume runs.
	 */
	UserInfoBean user;
	private DisplayImageOptions avatarOptions;
	private PhotoTypePickerDialog photoPicker;
	private GenderPickerDialog genderPicker;
	private boolean pending = false;

	private ImageView avatarView;
	private CusMineViewItem nameItem;
	private CusMineViewItem genderItem;
	private CusMineViewItem signItem;
	private TextView nameView;
	private TextView signView;
	private CusMineViewItem passwordItem;
	private IAlertDialog logoutDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The default avatar covers loading, a null or empty URL and a failed load; RGB_565 drops
		// alpha and uses 2 bytes per pixel instead of 4.
		avatarOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_user_avatar)
				.showImageForEmptyUri(R.drawable.default_user_avatar).showImageOnFail(R.drawable.default_user_avatar).resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		setContentView(R.layout.activity_mine_info);
		initBackButton(true);

		passwordItem = (CusMineViewItem) findViewById(R.id.item_mine_pwd);
		avatarView = (ImageView) findViewById(R.id.img_mine_avatar);
		nameItem = (CusMineViewItem) findViewById(R.id.item_mine_nickname);
		genderItem = (CusMineViewItem) findViewById(R.id.item_mine_gender);
		signItem = (CusMineViewItem) findViewById(R.id.item_mine_sign);

		signItem.setOnClickListener(this);
		nameItem.setOnClickListener(this);
		genderItem.setOnClickListener(this);
		avatarView.setOnClickListener(this);
		passwordItem.setOnClickListener(this);
		findViewById(R.id.btn_logout).setOnClickListener(this);

		// Loaded after the views are wired, but first drawn only in onResume.
		user = UserInfoBean.getUser(this);

		nameView = (TextView) findViewById(R.id.txt_profile_name);
		signView = (TextView) findViewById(R.id.txt_profile_sign);
	}

	/**
	 * Only 0 shows as female (女); any other value, not just 1, shows as male (男).
	 */
	void setGenderText(int gender) {
		if (gender == 0) {
			genderItem.setValue("女");
		} else {
			genderItem.setValue("男");
		}
	}

	/**
	 * Copies the current bean into both the list items and the header texts; the header signature
	 * line is hidden when the signature is null or empty, so no blank row shows.
	 */
	final void refreshUserInfo() {
		// *************标签信息*******************//
		nameItem.setValue(user.getN());
		signItem.setValue(user.getS());
		this.setGenderText(user.getG());

		ImageLoader.getInstance().displayImage(user.getU(), avatarView, avatarOptions);
		// **************** 个人信息*****************/
		this.signItem.setValue(user.getS());

		nameView.setText(user.getN());
		signView.setText(user.getS());
		if (user.getS() == null || user.getS().length() == 0) {
			this.signView.setVisibility(View.GONE);
		} else {
			this.signView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Only creates the dialog on first use and attaches its source listener; the caller decides
	 * whether to show it.
	 */
	private void showPhotoPicker() {
		if (photoPicker == null) {
			photoPicker = new PhotoTypePickerDialog(this);
			photoPicker.setListener(new AvatarSourceListener(this));
		}
	}

	/**
	 * Crop output target in the external cache; each crop overwrites the same file.
	 */
	final Uri getAvatarUri() {
		return Uri.fromFile(new File(getExternalCacheDir() + "/temp_avatar.png"));
	}

	/**
	 * The camera branch (request 100) crops from this file, so a capture must be written here
	 * first.
	 */
	final Uri getCaptureUri() {
		return Uri.fromFile(new File(getExternalCacheDir() + "/temp_capture.png"));
	}

	/**
	 * Asks the system crop activity for a 1:1 crop scaled to 360x360 PNG. Because return-data is
	 * false, the image lands in the getAvatarUri file rather than in the result Intent. The result
	 * comes back as request 102.
	 */
	private void cropAvatar(Uri source) {
		Intent intent = new Intent();
		intent.setAction("com.android.camera.action.CROP");
		intent.setDataAndType(source, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 360);
		intent.putExtra("outputY", 360);
		intent.putExtra("circleCrop", true);
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
		intent.putExtra("output", getAvatarUri());

		startActivityForResult(intent, 102);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Any result other than RESULT_OK is ignored, so backing out of an edit screen changes
		// nothing.
		if (resultCode == RESULT_OK) {
			// 100: camera capture, 101: gallery pick, 102: crop done,
			// 103/104: nickname or signature edited
			if (requestCode == 100) {
				cropAvatar(this.getCaptureUri());
			} else if (requestCode == 101) {
				// For a gallery pick, the chosen image is the data URI of the result Intent.
				cropAvatar(intent.getData());
			} else if (requestCode == 102) {
				new AvatarUploadThread(this).start();
			} else if (requestCode == 103 || requestCode == 104) {
				// The returned bean replaces the local one entirely, so every field comes from the
				// edit screen's copy.
				user = (UserInfoBean) intent.getExtras().getSerializable(
						"USER_INFO");
				this.refreshUserInfo();
				this.showProgress();
				UserInfoUpdateRequest userInfoRequest = new UserInfoUpdateRequest(
						userInfoCallback);
				// Every profile field is sent, not just the edited one, under the bean's
				// one-letter keys.
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("k", user.getK());
				params.put("e", user.getE());
				params.put("n", user.getN());
				params.put("g", user.getG());
				params.put("s", user.getS());
				params.put("u", user.getU());
				params.put("q", user.getQ());
				userInfoRequest.setBody(params);
				RequestManager.getInstance(this).addRequest(userInfoRequest);
			}
		}
	}

	/**
	 * Field initializers run when the activity is constructed, before onCreate, so each listener
	 * gets this activity up front.
	 */
	ListenerHolder<String> stringCallback = new ListenerHolder<String>(
			new MineInfoSaveListener(this),
			new MineInfoSaveErrorListener(this));
	ListenerHolder<UserInfoBean> userInfoCallback = new ListenerHolder<UserInfoBean>(
			new MineInfoUpdateListener(this),
			new MineInfoUpdateErrorListener(this));

	@Override
	public void onClick(View v) {
		super.onClick(v);

		// Runs after super.onClick, so the base class still handles a rapid second tap that this
		// method drops.
		if (ClickGuard.isFastDoubleClick()) {
			return;
		}
		switch (v.getId()) {
		case R.id.img_mine_avatar:
			showPhotoPicker();
			if (!photoPicker.isShowing()) {
				photoPicker.show();
			}
			break;

		case R.id.item_mine_nickname:
			// Declared in this case but reused by the signature case, because all cases of a
			// switch share one scope.
			Bundle bundle = new Bundle();
			bundle.putSerializable("USER_INFO", user);
			this.launchActivityForResult(MineNameEditActivity.class, bundle,
					103);
			break;

		case R.id.item_mine_gender:
			if (genderPicker == null) {
				genderPicker = new GenderPickerDialog(this);
				genderPicker.setGenderListener(new MineInfoGenderListener(this));
			}
			// Reset before every show, so a reused dialog starts from the bean's current gender.
			genderPicker.setGender(user.getG());
			genderPicker.show();
			break;
		case R.id.item_mine_sign:
			bundle = new Bundle();
			bundle.putSerializable("USER_INFO", user);
			this.launchActivityForResult(MineSignEditActivity.class, bundle,
					104);
			break;

		case R.id.btn_logout:
			if (this.logoutDialog == null) {
				logoutDialog = new IAlertDialog(this);
				logoutDialog.setTitle("真的忍心暂时离开示例应用吗？");
				logoutDialog.setPositiveText("注销");
				logoutDialog.setNegativeText("取消");
				logoutDialog.setListener(new MineInfoLogoutListener(this));
			}
			logoutDialog.show();
			break;

		case R.id.item_mine_pwd:
			// A q value of 1 marks a third-party login, which gets a toast instead of the password
			// screen.
			if (user.getQ() == 1) {
				this.showToast("第三方登录用户无法修改密码");
			} else {
				this.launchActivity(PwdModifyActivity.class);
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Dismisses any dialog created so far, so none outlives the activity window.
		super.onDestroy();
		if (photoPicker != null) {
			photoPicker.dismiss();
		}
		if (genderPicker != null) {
			genderPicker.dismiss();
		}
		if (logoutDialog != null) {
			logoutDialog.dismiss();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Redraws on each return to this screen, including after the edit screens finish.
		refreshUserInfo();
	}
}
