/*
 * Shows a title-less screen whose text view is filled with the Google Play services open-source
 * license text, and closes when the OK button is tapped.
 */
package com.quarevia.presentation;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.quarevia.R;

public class AboutMoments extends Activity implements OnClickListener {
	Button ok;
	TextView about;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to come before setContentView, because Android rejects window feature requests once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_as_dialog_about_us);
		ok = (Button) findViewById(R.id.btn_ok);
		about = (TextView) findViewById(R.id.txt_about_us_text);
		ok.setOnClickListener(this);
		loadGoogleOpenSourceLicense();
	}

	private void loadGoogleOpenSourceLicense() {

		String licenseInfo = GooglePlayServicesUtil
				.getOpenSourceSoftwareLicenseInfo(this);
		about.setText(licenseInfo);

	}

	@Override
	public void onClick(View v) {
		// This activity registers itself only on the OK button, so any other id falls through and
		// is ignored.
		switch (v.getId()) {
		case R.id.btn_ok:
			finish();
			break;

		default:
			break;
		}

	}

}
