/*
 * Shows the slide-out menu as a list of eight labels and turns a tap on a row into navigation.
 * Rows are matched to actions by list position only, so the order of the label array must match
 * the position constants. Six entries start their screen, close the slide-out and finish the
 * current activity. The Facebook entry checks connectivity before logging in, and the feedback
 * entry opens an e-mail compose intent that prefers a Gmail handler. The host activity must be a
 * SliderMenuActivity, because every closing branch casts getActivity() to it.
 */
package com.quarevia.presentation.slider;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.text.Html;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.quarevia.R;
import com.quarevia.presentation.AboutMoments;
import com.quarevia.presentation.Faq;
import com.quarevia.presentation.SearchMoment;
import com.quarevia.presentation.SearchMomentByDate;
import com.quarevia.presentation.ShowAllGrid;
import com.quarevia.presentation.ShowFavourites;
import com.quarevia.socialmedia.facebook.FacebookConnect;
import com.quarevia.utils.Constants;
import com.quarevia.utils.Utils;

import java.util.List;

import org.apache.http.client.ClientProtocolException;

/**
 * Simple Fragment used to render the menu items.
 *
 */
public class MenuFragment extends ListFragment {

    /**
     * Each value is the index of its label in the array built in onActivityCreated; for example,
     * position 4 is " Facebook Settings". Reordering the labels without changing these values
     * sends taps to the wrong action.
     */
    private static final int FAVOURITES = 0;
    private static final int SHOW_ALL = 1;
    private static final int SEARCH = 2;
    private static final int FILTER_BY_DATE = 3;
    private static final int FACEBOOK_SETTINGS = 4;
    private static final int FEEDBACK = 5;
    private static final int FAQs = 6;
    private static final int ABOUT_MOMENTS = 7;
    /**
     * Captured in onActivityCreated; it is the context for every intent, dialog and toast, and the
     * activity that gets finished after navigation.
     */
    Activity currentActivity;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        currentActivity = this.getActivity();

        // The " " + "Search By Date" pair joins into a single element, so the array has eight
        // labels for positions 0 to 7.
        setListAdapter(new ArrayAdapter<String>(getActivity(),
                R.layout.slider_menu_item, new String[] {
                        " My Favourites", " All Moments", " Search", " " +
                        "Search By Date", " Facebook Settings", " Feedback For Us ",
                        " FAQs ", " Legal Notice " }));
        // A cache color hint of 0 makes the hint transparent, so the list background stays visible
        // while scrolling instead of being painted over with a solid color.
        getListView().setCacheColorHint(0);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        // No default branch: a position without a case is ignored.
        switch (position) {
            case FAVOURITES: {
                // Only this branch closes the slide-out before starting the screen. Finishing the
                // current activity afterwards means Back from the new screen does not return to
                // it.
                Intent favourites = new Intent(currentActivity, ShowFavourites
                        .class);
                ((SliderMenuActivity)getActivity()).getSlideoutHelper().close();
                startActivity(favourites);
                currentActivity.finish();
                break;
            }
            case SHOW_ALL: {
                Intent showAll = new Intent(currentActivity, ShowAllGrid.class);
                startActivity(showAll);
                ((SliderMenuActivity)getActivity()).getSlideoutHelper().close();
                currentActivity.finish();
                break;
            }
            case SEARCH: {
                Intent search = new Intent(currentActivity, SearchMoment.class);
                startActivity(search);
                ((SliderMenuActivity)getActivity()).getSlideoutHelper().close();
                currentActivity.finish();
                break;
            }
            case FILTER_BY_DATE: {
                Intent intent = new Intent(currentActivity, SearchMomentByDate
                        .class);
                startActivity(intent);
                ((SliderMenuActivity)getActivity()).getSlideoutHelper().close();
                currentActivity.finish();
                break;
            }
            case FACEBOOK_SETTINGS: {
                // The menu stays open and the activity is not finished. FacebookConnect.login only
                // shows the authorization dialog when no valid saved session exists, so a second
                // tap while logged in does nothing visible.
                try {
                    //Check if device is connected to the internet.
                    if (Utils.checkNetwork(currentActivity)) {
                        // The same activity is passed both as the one that hosts authorization and
                        // as the context used to restore and save the session.
                        FacebookConnect fbConnect = new FacebookConnect(Constants
                                .FACEBOOK_APPID, currentActivity,
                                currentActivity, Constants.FACEBOOK_PERMISSION);

                        fbConnect.login();
                    } else {
                        Utils.showMessage(currentActivity, "Moments says..", "Network not available! ");
                    }
                } catch (ClientProtocolException e) {
                    // checkNetwork declares ClientProtocolException; it is only printed, so the
                    // tap then has no effect.
                    e.printStackTrace();
                }
                break;
            }
            case FEEDBACK: {
                ((SliderMenuActivity)getActivity()).getSlideoutHelper().close();
                // The activity is not finished here, so the user comes back to the current screen
                // after sending or cancelling the mail.
                shareToGmail(new String[] { "feedback@mailbox.example" }, "Feedback",
                        "<br><p> Sent from my Moments Android App</p></br>");
                break;
            }
            case FAQs : {
                Intent faq = new Intent(currentActivity, Faq.class);
                startActivity(faq);
                ((SliderMenuActivity)getActivity()).getSlideoutHelper().close();
                currentActivity.finish();
                break;
            }

            case ABOUT_MOMENTS : {
                Intent aboutMoments = new Intent(currentActivity, AboutMoments.class);
                startActivity(aboutMoments);
                ((SliderMenuActivity)getActivity()).getSlideoutHelper().close();
                currentActivity.finish();
                break;
            }
        }
    }

    /**
     * Builds a send intent for the given recipients and subject, with HTML content converted to
     * styled text. If an installed handler looks like Gmail, the intent is pinned to it; otherwise
     * the system chooses the handler. With no handler at all, a toast says so.
     */
    private void shareToGmail(String email[], String subject, String
            content) {

        final Intent emailIntent = new Intent(
                android.content.Intent.ACTION_SEND);
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
                email);
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
                subject);
        emailIntent.setType("plain/text");
        String emailContent = content;

        // Html.fromHtml turns the markup into styled text, so mail apps that read EXTRA_TEXT as
        // plain text do not show raw tags.
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                Html.fromHtml(emailContent));

        // Flag 0 asks for every activity that can handle this send intent. An empty list leaves
        // best null.
        List<ResolveInfo> matches = currentActivity.getPackageManager()
                .queryIntentActivities(emailIntent, 0);

        ResolveInfo best = null;
        // Every candidate is checked without breaking out, so when several match, the last one in
        // the list wins.
        for (final ResolveInfo info : matches) {
            if (info.activityInfo.packageName.endsWith(".gm")
                    || info.activityInfo.name.toLowerCase().contains(
                    "gmail")) {
                best = info;
            }
        }
        if (best != null) {
            // Naming the class explicitly skips the system chooser; without a match the intent
            // stays implicit and the system picks a handler.
            emailIntent.setClassName(best.activityInfo.packageName,
                    best.activityInfo.name);
        }
        try {
            // When no activity can handle the intent, startActivity throws
            // ActivityNotFoundException, which is turned into a toast.
            currentActivity.startActivity(emailIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(currentActivity, "No e-mail app found! ", Toast.LENGTH_SHORT).show();
        }

    }


}
