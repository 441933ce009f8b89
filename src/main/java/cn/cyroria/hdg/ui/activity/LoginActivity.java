/*
 * Login screen that supports email and password login and QQ login through the Tencent SDK, and
 * checks for a new app version on create. Email login validates input, encrypts the password with
 * FileNameUtil.encrypt and sends a UserWithPlanRequest whose results go to the listeners in
 * loginCallback. QQ login starts Tencent.login with loginListener, and results returning through
 * onActivityResult are handed back to the SDK. The nullable request fields act as in-flight guards
 * and are cancelled in onDestroy.
 */
package cn.cyroria.hdg.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.cyroria.hdg.R;
import cn.cyroria.hdg.bean.UserWithPlanInfo;
import cn.cyroria.hdg.bean.VersionInfo;
import cn.cyroria.hdg.request.ListenerHolder;
import cn.cyroria.hdg.request.UserInfoRequest;
import cn.cyroria.hdg.request.UserWithPlanRequest;
import cn.cyroria.hdg.request.VersionCheckRequest;
import cn.cyroria.hdg.ui.view.IAlertDialog;
import cn.cyroria.hdg.util.ClickGuard;
import cn.cyroria.hdg.util.FileNameUtil;
import cn.cyroria.hdg.util.PreferenceUtil;
import cn.cyroria.hdg.util.RequestManager;
import cn.cyroria.hdg.util.ScreenUtil;

import com.alibaba.fastjson.JSONObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.HashMap;

public class LoginActivity extends BaseSwipeActivity {

    private View loginButton;
    private View qqLoginButton;
    private View registerButton;
    private View findPasswordButton;
    private EditText emailEditText;
    private EditText passwordEditText;
    /**
     * While this is non-null, further taps on the login button do nothing.
     */
    UserWithPlanRequest loginRequest;
    /**
     * While this is non-null, the QQ button does not start another SDK login.
     */
    UserInfoRequest qqUserInfoRequest;
    private ListenerHolder<VersionInfo> versionInfoCallback = new ListenerHolder<VersionInfo>(
            new LoginVersionListener(this), new LoginSilentErrorListener(this));

    private ListenerHolder<UserWithPlanInfo> loginCallback = new ListenerHolder<UserWithPlanInfo>(
            new LoginResponseListener(this), new LoginErrorListener(this));
    ListenerHolder<UserWithPlanInfo> userInfoCallback = new ListenerHolder<UserWithPlanInfo>(
            new QqLoginResponseListener(this), new QqLoginErrorListener(this));

    Tencent tencentAuth;
    Handler handler;
    IAlertDialog alertDialog;
    IUiListener loginListener = new QqAuthListener(this, this);
    IUiListener userInfoListener = new QqUserInfoListener(this, this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_layout);
        tencentAuth = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        handler = new Handler();
        setTitle("登录");
        initBackButton(true);
        emailEditText = (EditText) findViewById(R.id.email_edit_view);
        passwordEditText = (EditText) findViewById(R.id.password_edit_view);
        // The email field is prefilled from the "E-MAIL" preference, if one is stored.
        emailEditText.setText(PreferenceUtil.getString(this, "E-MAIL",
                null));
        qqLoginButton = findViewById(R.id.qq_login_button);
        loginButton = findViewById(R.id.login_button);
        registerButton = findViewById(R.id.go_register_button);
        findPasswordButton = findViewById(R.id.go_find_password_button);
        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        qqLoginButton.setOnClickListener(this);
        findPasswordButton.setOnClickListener(this);
        // A version check is queued on every create. Its errors go to LoginSilentErrorListener.
        VersionCheckRequest versionCheckRequest = new VersionCheckRequest(this,
                versionInfoCallback);
        RequestManager.getInstance(this).addRequest(versionCheckRequest);
    }

    /**
     * Applies a QQ token, its expiry and the openid to the Tencent session only when all three are
     * non-empty. Otherwise the session is left unchanged, and any exception while reading the JSON
     * is swallowed.
     */
    public void saveQQAuthInfo(JSONObject jsonObject) {
        try {
            String accessToken = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");
            String openId = jsonObject.getString("openid");
            if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(expires)
                    && !TextUtils.isEmpty(openId)) {
                tencentAuth.setAccessToken(accessToken, expires);
                tencentAuth.setOpenId(openId);

            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the registration screen started below. A successful registration
        // closes login with RESULT_OK.
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        } else {
            // Every other result is passed to the Tencent SDK with loginListener. For the exact
            // request and result code pair checked next, the data is also given to
            // handleResultData.
            Tencent.onActivityResultData(requestCode, resultCode, data, loginListener);
            if (requestCode == 10100
                    && resultCode == 10101) {
                Tencent.handleResultData(data, loginListener);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (ClickGuard.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.go_register_button:
                ClickGuard.hideSoftInput(this, v);
                // The trimmed email is passed on under "E_MAIL", so the next screen can prefill
                // it.
                String email = emailEditText.getText().toString().trim();
                Bundle bundle = new Bundle();
                bundle.putString("E_MAIL", email);
                launchActivityForResult(RegisterActivity.class, bundle,
                        0);
                break;
            case R.id.go_find_password_button: {
                ClickGuard.hideSoftInput(this, v);
                String findPasswordEmail = emailEditText.getText().toString().trim();
                Bundle findPasswordBundle = new Bundle();
                findPasswordBundle.putString("E_MAIL", findPasswordEmail);
                launchActivityWithBundle(FindPasswordActivity.class, findPasswordBundle);
                break;
            }
            case R.id.qq_login_button: {
                ClickGuard.hideSoftInput(this, v);
                if (qqUserInfoRequest == null) {
                    // The progress indicator is shown before the SDK login starts. Ending it is
                    // left to the listeners.
                    showProgress();
                    tencentAuth
                            .login(this, "get_simple_userinfo", loginListener);
                }
                break;
            }
            case R.id.login_button: {
                if (loginRequest == null) {
                    String loginEmail = emailEditText.getText().toString().trim();
                    // Input is validated before any request is built. An invalid email or an empty
                    // password shows an alert and returns without showing progress. The password
                    // is not trimmed, so spaces count as input.
                    if (!ScreenUtil.isEmail(loginEmail)) {
                        showCrouton("邮箱格式不正确", de.keyboardsurfer.android.widget.crouton.Style.ALERT);
                        return;
                    }
                    String password = passwordEditText.getText().toString();
                    if (password.length() == 0) {
                        showCrouton("密码不能为空", de.keyboardsurfer.android.widget.crouton.Style.ALERT);
                        return;
                    }
                    showProgress();
                    ClickGuard.hideSoftInput(this, v);
                    HashMap<String, String> body = new HashMap<String, String>();
                    body.put("e", loginEmail);
                    // Only the encrypted form of the password goes into the body, under "p"; the
                    // email goes under "e".
                    password = FileNameUtil.encrypt(password);
                    body.put("p", password);
                    loginRequest = new UserWithPlanRequest(loginCallback);
                    loginRequest.setBody(body);
                    RequestManager.getInstance(this).addRequest(loginRequest);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending requests are cancelled so their responses do not reach this activity after it is
        // gone.
        if (loginRequest != null) {
            loginRequest.cancel();
        }
        if (qqUserInfoRequest != null) {
            qqUserInfoRequest.cancel();
        }
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }
}
