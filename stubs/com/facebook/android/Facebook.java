/*
 * Stand-in for the Facebook Android SDK's Facebook class (sign-in and Graph requests). This is a
 * stand-in: sign-in can't be had here, so authorize always answers through the listener that it
 * failed, and every request fails as an unreachable server does. A session exists only when it is
 * set through setAccessToken, as FacebookSessionStore does when it restores a saved one.
 */
package com.facebook.android;

import android.app.Activity;
import android.os.Bundle;

import java.io.IOException;

public class Facebook {

	/**
	 * Answers of the sign-in dialog.
	 */
	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}

	private final String mAppId;
	private String mAccessToken = null;
	// 0 means the token never expires.
	private long mAccessExpires = 0;

	public Facebook(String appId) {
		mAppId = appId;
	}

	/**
	 * A session is valid while it has a token that has not expired.
	 */
	public boolean isSessionValid() {
		return mAccessToken != null
				&& (mAccessExpires == 0 || System.currentTimeMillis() < mAccessExpires);
	}

	/**
	 * The sign-in dialog can't be shown here, so the listener is told at once that it failed.
	 */
	public void authorize(Activity activity, String[] permissions, DialogListener listener) {
		listener.onError(new DialogError("Facebook sign-in is not available for app "
				+ mAppId));
	}

	/**
	 * Fails as a request to an unreachable server does.
	 */
	public String request(String graphPath, Bundle params, String httpMethod)
			throws IOException {
		throw new IOException("Facebook server unreachable: " + httpMethod + " " + graphPath);
	}

	public String getAccessToken() {
		return mAccessToken;
	}

	public void setAccessToken(String token) {
		mAccessToken = token;
	}

	public long getAccessExpires() {
		return mAccessExpires;
	}

	public void setAccessExpires(long time) {
		mAccessExpires = time;
	}
}
