/*
 * Activity that holds Facebook sharing settings (message text, publish permission, app id), a
 * connector reference and a handler. It also holds a runnable that shows a long "Facebook updated
 * !" toast when posted through that handler.
 */
package com.quarevia.presentation;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.quarevia.socialmedia.facebook.FacebookConnect;

public class FacebookActivity extends Activity implements View.OnClickListener {

	private static final String MSG = "shared a Moment";
	private static final String FACEBOOK_PERMISSION = "publish_stream";
	private static final String TAG = "moments";
	private static final String FACEBOOK_APPID = "YOUR_FACEBOOK_APP_ID";
	private FacebookConnect facebookConnector;
	private TextView loginStatus;
	private final Handler mFacebookHandler = new Handler();

	/**
	 * Posting this runnable through mFacebookHandler runs the toast on the thread that created the
	 * handler, the activity's main thread.
	 */
	final Runnable mUpdateFacebookNotification = new Runnable() {
		@Override
		public void run() {
			Toast.makeText(getBaseContext(), "Facebook updated !",
					Toast.LENGTH_LONG).show();
		}
	};
	
	@Override
	public void onClick(View v) {
		
	}

}
