/*
 * An Application subclass carrying a crash-report annotation; its onCreate only calls the
 * framework's version.
 */
package com.quarevia.presentation;

import android.app.Application;

import org.acra.annotation.ReportsCrashes;

@ReportsCrashes(formKey = "YOUR_ACRA_FORM_KEY")
public class MomentAppication extends Application 
{

	@Override
	public void onCreate()
	{
		super.onCreate();
	}
}
