/*
 * Stand-in for the Facebook Android SDK's AsyncFacebookRunner. This is a stand-in: it runs
 * Facebook.request on a background thread, and since every request fails here as an unreachable
 * server does, the answer comes through the listener's onIOException.
 */
package com.facebook.android;

import android.content.Context;
import android.os.Bundle;

import java.io.IOException;

public class AsyncFacebookRunner {

	/**
	 * Answers of a background request; they arrive on the background thread.
	 */
	public interface RequestListener {
		void onComplete(String response, Object state);

		void onIOException(IOException e, Object state);
	}

	private final Facebook fb;

	public AsyncFacebookRunner(Facebook fb) {
		this.fb = fb;
	}

	public void request(final String graphPath, final Bundle parameters,
			final String httpMethod, final RequestListener listener, final Object state) {
		new Thread() {
			@Override
			public void run() {
				try {
					String response = fb.request(graphPath, parameters, httpMethod);
					listener.onComplete(response, state);
				} catch (IOException e) {
					listener.onIOException(e, state);
				}
			}
		}.start();
	}

	/**
	 * Forgets the session at once, then asks the server to expire it.
	 */
	public void logout(Context context, RequestListener listener) {
		fb.setAccessToken(null);
		fb.setAccessExpires(0);
		request("logout", new Bundle(), "POST", listener, null);
	}
}
