/*
 * Stand-in for Google Play services' GooglePlayServicesUtil, a program on the phone that isn't
 * here. This is a stand-in: it answers as when Google Play services is not installed.
 */
package com.google.android.gms.common;

import android.content.Context;

public final class GooglePlayServicesUtil {

	/**
	 * The licence text comes from the Google Play services package; without it there is none.
	 */
	public static String getOpenSourceSoftwareLicenseInfo(Context context) {
		return null;
	}
}
