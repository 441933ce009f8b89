package com.tencent.connect.auth;

/**
 * Stand-in for the QQ Open SDK session token (com.tencent.connect.auth.QQToken).
 */
public class QQToken {
	private final String appId;
	private String accessToken;
	private String openId;
	private String expiresIn;

	public QQToken(String appId) {
		this.appId = appId;
	}

	public String getAppId() {
		return appId;
	}

	public String getAccessToken() {
		return accessToken;
	}

	/**
	 * expiresIn is only stored here; the SDK turns it into an expiry time.
	 */
	public void setAccessToken(String accessToken, String expiresIn) {
		this.accessToken = accessToken;
		this.expiresIn = expiresIn;
	}

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}
}
