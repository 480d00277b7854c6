package com.quarevia.socialmedia.facebook;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Passes login and logout events to the registered listeners. A listener added with
 * addAuthListener that is also a LogoutListener gets the logout events too. A listener may remove
 * itself while an event is passed on.
 */
public class FacebookSessionEvents {

	/**
	 * A loop walks a snapshot, so adding or removing during an event does not throw. The change
	 * takes effect from the next event.
	 */
	private static CopyOnWriteArrayList<AuthListener> mAuthListeners = new CopyOnWriteArrayList<AuthListener>();

	public static void addAuthListener(AuthListener listener) {
		// The same listener added twice gets each event twice.
		mAuthListeners.add(listener);
	}

	public static void removeAuthListener(AuthListener listener) {
		// This removes one entry of the listener, if it is there.
		mAuthListeners.remove(listener);
	}

	public static void onLoginSuccess() {
		for (AuthListener listener : mAuthListeners) {
			listener.onAuthSucceed();
		}
	}

	public static void onLoginError(String error) {
		for (AuthListener listener : mAuthListeners) {
			listener.onAuthFail(error);
		}
	}

	public static void onLogoutBegin() {
		for (AuthListener listener : mAuthListeners) {
			if (listener instanceof LogoutListener) {
				((LogoutListener) listener).onLogoutBegin();
			}
		}
	}

	public static void onLogoutFinish() {
		for (AuthListener listener : mAuthListeners) {
			if (listener instanceof LogoutListener) {
				((LogoutListener) listener).onLogoutFinish();
			}
		}
	}

	public static interface AuthListener {
		public void onAuthSucceed();

		public void onAuthFail(String error);
	}

	public static interface LogoutListener {
		public void onLogoutBegin();

		public void onLogoutFinish();
	}
}
