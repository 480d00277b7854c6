/*
 * Posts text or photos to the signed-in user's Facebook account and reports the outcome to
 * Utils.facebookResponse. Failures are marked with the "error-" prefix, which that method strips
 * again. Each posting method first checks the session. If the session is invalid, it starts login
 * instead and drops the post, so the caller has to post again after logging in. postMessageOnWall
 * sends on the calling thread, while both postMessage overloads go through AsyncFacebookRunner and
 * WallPostRequestListener. Session events pass through FacebookSessionEvents to the shared
 * SessionListener.
 */
package com.quarevia.socialmedia.facebook;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.facebook.android.Util;
import com.quarevia.utils.BitmapManager;
import com.quarevia.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps one Facebook session for an activity. It restores any saved session on creation and saves
 * or clears it through the session listener, which is registered only while a login or logout
 * is under way.
 */
public class FacebookConnect {

    private String[] permissions;
    private Context context;
    private Activity activity;
    Facebook facebook;
    /**
     * One listener per instance, so every add and remove call on FacebookSessionEvents refers to
     * the same object.
     */
    private SessionListener mSessionListener = new SessionListener();
    /**
     * Created in the constructor, so it posts to the looper of the constructing thread. This is
     * why a FacebookConnect has to be built on a thread that has a Looper, such as the UI thread.
     */
    private Handler mHandler;
    
    public FacebookConnect(String appId, Activity activity, Context context, String[] permissions) {
        facebook = new Facebook(appId);
        // Restoring runs before any isSessionValid check, so a stored session avoids the login
        // dialog.
        FacebookSessionStore.restore(facebook, context);
        this.context = context;
        this.permissions = permissions;
        mHandler = new Handler();
        this.activity = activity;
    }
    
    public void login() {
        if (!facebook.isSessionValid()) {
        	Log.d("moment","Facebook session invalid");
            // The listener is registered before authorize, so a successful login is saved by
            // onAuthSucceed.
            FacebookSessionEvents.addAuthListener(mSessionListener);
            facebook.authorize(activity, permissions, new LoginDialogListener());
        }
    }
    
    public void logout() {
        FacebookSessionEvents.addAuthListener(mSessionListener);
        // The begin event fires before the asynchronous request; the finish event comes later
        // through LogoutRequestListener.
        FacebookSessionEvents.onLogoutBegin();
        AsyncFacebookRunner asyncRunner = new AsyncFacebookRunner(facebook);
        asyncRunner.logout(context, new LogoutRequestListener());
    }
    
    public void postMessageOnWall(String msg) {
        if (facebook.isSessionValid()) {
            Bundle parameters = new Bundle();
            parameters.putString("message", msg);
            String response;
            try {
                
                // Blocks the calling thread until Facebook answers. A successful response is only
                // printed, so only failures reach Utils.facebookResponse from here.
                response = facebook.request("me/feed", parameters, "POST");
                System.out.println(response);
            
            } catch (IOException e) {
                e.printStackTrace();
                Utils.facebookResponse("error-" + e.getMessage());
            }
        } else {
            // The message is not queued; it is lost unless the caller posts it again after login.
            login();
        }
    }
    
    public void postMessage(String message,String path) throws FileNotFoundException, MalformedURLException, IOException {
    	
    	Log.d("moment","Facebook:"+message);
    	Log.d("moment","Facebook:"+path);
        if (facebook.isSessionValid()) {
        	Log.d("moment","Facebook session valid");
        	// The image is decoded through BitmapManager from the file path before upload.
        	Bitmap bi= BitmapManager.decodeSampledBitmapFromFile(path);
        	
        	ByteArrayOutputStream stream = new ByteArrayOutputStream();
        	// PNG is lossless, so the quality argument of 100 has no effect on the bytes produced.
        	bi.compress(Bitmap.CompressFormat.PNG, 100, stream);
        	byte[] byteArray = stream.toByteArray();
        	
            Bundle parameters = new Bundle();           
            parameters.putString("message", message);
            // The raw PNG bytes go in the "image" parameter of the me/photos request.
            parameters.putByteArray("image", byteArray);
            parameters.putString("caption", "Sharing a Moment");
            AsyncFacebookRunner mAsyncRunner = new AsyncFacebookRunner(facebook);
            // The request runs on a background thread; its result arrives in
            // WallPostRequestListener, and the state object is null.
            mAsyncRunner.request("me/photos", parameters, "POST",new WallPostRequestListener(),null);
            
        } else {
        	Log.d("moment","Facebook session invalid");
            login();
        }
    }
    
    public Facebook getFacebook(){
        return facebook;
    }
      
    
    public void postMessage(String message) throws FileNotFoundException, MalformedURLException, IOException {
        if (facebook.isSessionValid()) {
            AsyncFacebookRunner mAsyncRunner = new AsyncFacebookRunner(facebook);
            
            Bundle parameters = new Bundle();            
            parameters.putString("message", message);
            parameters.putString("caption", "Sharing a Moment");
            // A text-only post goes to me/feed instead of me/photos.
            mAsyncRunner.request("me/feed", parameters, "POST",new WallPostRequestListener(),null);
            
        } else {
            login();
        }
    }
    
    public class WallPostRequestListener extends BaseRequestListener {

        /**
         * Success reports the new post's "id". A JSON or Facebook error is turned into
         * "error-<message>", so facebookResponse shows it as a failure with the prefix removed;
         * for example, "error-timeout" is displayed as "Error posting Moment!" followed by
         * "timeout".
         */
        public void onComplete(final String response, final Object state) {
			Log.d("Facebook-Example", "Got response: " + response);
			String message;
			try {
				JSONObject json = Util.parseJson(response);
				message = json.getString("id");
			} catch (JSONException e) {
			    e.printStackTrace();
			    Log.w("Facebook-Example", "JSON Error in response");
			    message = "error-"+e.getMessage();
			} catch (FacebookError e) {
				e.printStackTrace();
				Log.w("Facebook-Example", "Facebook Error: " + e.getMessage());
				message = "error-"+e.getMessage();
			}
			final String text = "Your Wall Post: " + message;
			Utils.facebookResponse(message);
            
        }

        /**
         * Network failures during an asynchronous post are reported the same way, with the
         * "error-" prefix.
         */
        public void onIOException(IOException e, Object state) {
            super.onIOException(e, state);
            Utils.facebookResponse("error-" + e.getMessage());
        }
    }
    
    private final class LoginDialogListener implements Facebook.DialogListener {
        public void onComplete(Bundle values) {
            // Maps each dialog outcome to a session event. A cancel counts as a login error with
            // the text "Action Canceled", so the listener is removed in every case.
            FacebookSessionEvents.onLoginSuccess();
        }
        
        public void onFacebookError(FacebookError error) {
            FacebookSessionEvents.onLoginError(error.getMessage());
        }
        
        public void onError(DialogError error) {
            FacebookSessionEvents.onLoginError(error.getMessage());
        }
        
        public void onCancel() {
            FacebookSessionEvents.onLoginError("Action Canceled");
        }
    }
    
    public class LogoutRequestListener extends BaseRequestListener {
        public void onComplete(String response, final Object state) {
            // callback should be run in the original thread, 
            // not the background thread
            
            mHandler.post(new Runnable() {
                public void run() {
                    FacebookSessionEvents.onLogoutFinish();
                }
            });
        }    
    }
    
    private class SessionListener implements FacebookSessionEvents.AuthListener, FacebookSessionEvents.LogoutListener {
        
        /**
         * Saves the session, then unregisters itself, so the listener only lives for one login
         * attempt.
         */
        public void onAuthSucceed() {
            FacebookSessionStore.save(facebook, context);
            FacebookSessionEvents.removeAuthListener(this);
        }
        
        /**
         * Nothing is saved on failure, so the stored session stays as it was.
         */
        public void onAuthFail(String error) {
            FacebookSessionEvents.removeAuthListener(this);
        }    
        public void onLogoutBegin() {}
        /**
         * Clears the stored session, so the next FacebookConnect built with this context starts
         * logged out.
         */
        public void onLogoutFinish() {
            FacebookSessionStore.clear(context);
            FacebookSessionEvents.removeAuthListener(this);
        }
    }
}
