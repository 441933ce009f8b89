package com.xiaomi.mipush.sdk;

/**
 * Stand-in for com.xiaomi.mipush.sdk.MiPushMessage: a pass-through message.
 */
public class MiPushMessage {
	private final String content;

	/**
	 * Holds content only, unlike SDK.
	 */
	public MiPushMessage(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}

	@Override
	public String toString() {
		return "content={" + content + "}";
	}
}
