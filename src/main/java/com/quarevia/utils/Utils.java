package com.quarevia.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import com.quarevia.modal.Moment;
import com.quarevia.presentation.MainActivity;
import com.quarevia.socialmedia.facebook.FacebookConnect;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.http.client.ClientProtocolException;

/**
 * Static helpers shared across screens. The static fields keep the last response for the whole
 * process, and the last activity only weakly.
 */
public class Utils {

    public static String fbResponse;

    private String fileName;

    public static WeakReference<Activity> main;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public static String getNewFileName() {
        // "HH" is the 24-hour clock, so 1 AM and 1 PM on the same date give different names.
        // Example: 20 Apr 2012 13:05:09 gives "20042012130509".
        SimpleDateFormat s = new SimpleDateFormat("ddMMyyyyHHmmss");
        String format = s.format(new Date());
        return format;
    }

    public static void shareOnFacebook(Activity mainActivity, Moment showMoment)
            throws FileNotFoundException, MalformedURLException, IOException {
        // The activity is kept through a weak reference, so it can go once it is destroyed.
        main = new WeakReference<Activity>(mainActivity);
        FacebookConnect fbConnect = new FacebookConnect(Constants.FACEBOOK_APPID,
                mainActivity, mainActivity, Constants.FACEBOOK_PERMISSION);

        // A moment with a picture is posted as a photo to me/photos; otherwise only its text goes
        // to me/feed.
        if (showMoment.isPictureAdded()) {
            fbConnect.postMessage(showMoment.getMoment(), showMoment.getPicture());
        } else {
            fbConnect.postMessage(showMoment.getMoment());
        }
        // The toast appears before the post finishes; the real outcome arrives later through
        // facebookResponse.
        Toast toast = Toast.makeText(mainActivity, "Moment being sent to Facebook! ", Toast
                .LENGTH_SHORT);
        toast.show();
    }
    /**
     * Verifies the availability of Internet connection
     * @return boolean value to indicate if internet connection is available
     * @throws ClientProtocolException
     */
    public static Boolean checkNetwork(Activity activity) throws
            ClientProtocolException {
        ConnectivityManager cm = (ConnectivityManager) activity
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        } else
            return false;

    }
    /**
     * Sends feedback to the Main Activity, after sharing the Moment on facebook
     * @param message the response from facebook
     */
    public static void facebookResponse(String message) {
        Log.d("moment","Facebook:"+message);
        // The substring starts at 6, the length of "error-", so only the error detail after that
        // prefix is shown.
        if(message.startsWith("error-"))
            MainActivity.updateFacebookResponse("Error posting Moment!\n"+message.substring(6));
        else
            MainActivity.updateFacebookResponse("Moment posted successfully!");
    }
    
    // Logs the date held by the calendar
    protected void updateDate(Calendar myCalendar) {
        int day = myCalendar.get(Calendar.DAY_OF_MONTH);
        // Calendar months start at 0, so 1 is added. Example: MONTH 3 is logged as 4.
        int month = (myCalendar.get(Calendar.MONTH) + 1);
        int year = myCalendar.get(Calendar.YEAR);

        Log.i("moment", month + "/" + day + "/" + year);
    }

    /**
     * Formats a MM/dd/yyyy date for display.
     * @return formatted date string e.g. Apr 20, 2012
     */
    public static String setDate(String date) throws ParseException {

        SimpleDateFormat curFormater = new SimpleDateFormat("MM/dd/yyyy");
        // SimpleDateFormat parsing is lenient by default, so 13/01/2012 rolls over to Jan 01, 2013
        // instead of failing.
        Date dateObj = curFormater.parse(date);

        SimpleDateFormat postFormater = new SimpleDateFormat("MMM dd, yyyy");

        String newDateStr = postFormater.format(dateObj);
        return newDateStr;

    }
    
    public static String formatDateForStoring(String date) throws ParseException
    {
        SimpleDateFormat curFormater = new SimpleDateFormat("MM/dd/yyyy");
        Date dateObj = curFormater.parse(date);
        // Example: "04/20/2012" becomes "2012-04-20". The yyyy-MM-dd form sorts correctly as plain
        // text.
        SimpleDateFormat formatterForStoring = new SimpleDateFormat("yyyy-MM-dd");
        String dateFinal = formatterForStoring.format(dateObj);
        return dateFinal;
    }
    public static String formatDateForDisplay(String date) throws ParseException
    {
        SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd");
        Date dateObj = curFormater.parse(date);
        // Example: "2012-04-20" becomes "Apr 20, 2012". Month names follow the default locale.
        SimpleDateFormat formatterForDisplay = new SimpleDateFormat("MMM dd, yyyy");
        String dateFinal = formatterForDisplay.format(dateObj);
        return dateFinal;
    }
   
    public static void showMessage(Context context, String title, String message)
    {
        // The context must be able to show a window, usually an activity. The only button just
        // dismisses the dialog.
        AlertDialog.Builder b = new AlertDialog.Builder(context);
        final AlertDialog a = b.create();
        a.setTitle(title);
        a.setMessage(message);
        a.setButton("OK",new DialogInterface.OnClickListener() {   
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                a.dismiss();
            }
        });
        a.show();
    }
    
}
