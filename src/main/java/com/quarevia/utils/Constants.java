/*
 * Shared constant values: action codes for a moment, codes for the parts that can be added to one,
 * request codes, Facebook login settings, mood labels and the font asset names used by the custom
 * text views. Codes from different groups reuse the same small numbers, so each one is only
 * meaningful within its own group.
 */
package com.quarevia.utils;

public class Constants {

    /**
     * Action codes 0 to 6 for a single moment.
     */
    public static final int SHOW_MOMENT = 0;
    public static final int PLAY_MOMENT = 1;
    public static final int SHARE_MOMENT = 2;
    public static final int ADD_TO_FAVOURITE = 3;
    public static final int DELETE_MOMENT = 4;
    public static final int SHARE_VIA_EMAIL = 5;
    public static final int SHARE_VIA_FACEBOOK = 6;
    
    /**
     * Codes 0 to 4 for the parts that can be added to a moment.
     */
    public static final int ADD_PICTURE = 0;
    public static final int ADD_AUDIO = 1;
    public static final int ADD_DATE = 2;
    public static final int ADD_LOCATION = 3;
    public static final int ADD_MOOD = 4;
    /**
     * Not final, so any code can change this limit at run time.
     */
    public static int MAX_LIMIT = 40;
        
    public static final int CAMERA_CAPTURE = 6;
    public static final int GALLERY = 5;
    public static final int PIC_CROP = 7;
    public static final int USING_MAP= 7;
    public static final int ENTER_LOCATION= 8;
    /**
     * Permission list requested by FacebookConnect when it authorizes.
     */
    public static final String[] FACEBOOK_PERMISSION = new String[] {"publish_stream"};
    
    public static final int MSG_SHOW_TOAST = 1;

    
    public static final String[] SMILEY = new String[] { "Smile", "Laugh", "Cool",
        "Wink", "In Love"};
    /**
     * File names inside the app's assets, loaded with Typeface.createFromAsset.
     */
    public static final String FONT_QUESTION = "MgOpenModataRegular.ttf";
    public static final String FONT_MOMENT_TEXT="MVBOLI.TTF";
    
    /**
     * Application id passed to every FacebookConnect built by MenuFragment and Utils.
     */
    public static final String FACEBOOK_APPID = "YOUR_FACEBOOK_APP_ID";


}
