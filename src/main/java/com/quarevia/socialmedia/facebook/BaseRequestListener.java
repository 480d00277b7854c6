package com.quarevia.socialmedia.facebook;

import android.util.Log;

import com.facebook.android.AsyncFacebookRunner.RequestListener;

import java.io.IOException;

/**
 * Logs a failed request; what a completed request means is left to the subclass's onComplete.
 */
public abstract class BaseRequestListener implements RequestListener {

	public void onIOException(IOException e, Object state) {
		// The exception goes with the log entry so its stack trace is kept.
		Log.e("Facebook", "Request failed: " + e.getMessage(), e);
	}
}
