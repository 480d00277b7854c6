/*
 * Fills a caller-supplied intent with recipients, a subject and an HTML body describing a moment,
 * then starts it. If an installed handler looks like Gmail, the intent is pinned to it. There is
 * no catch around startActivity, so if no handler exists the ActivityNotFoundException reaches the
 * caller.
 */
package com.quarevia.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.text.Html;

import java.util.List;

public class SendGmail {
    public static void shareMomentOnGmail(Intent share,String[] email, String subject,
            String momentText,String date,String location,final Activity activity) {
        
            // With a null location the "at" clause is left out. For example, "Picnic", "Apr 20,
            // 2012" and "Park" give "Picnic on Apr 20, 2012 at Park"; without a location the
            // sentence ends after the date.
            String checkInfo="";
            String location_content="";
            if (location != null) {
                checkInfo="at ";
                location_content=location;
            }
           
            String content = "A Moment to treasure..." + "<br>" + "<br>"
                    +" " + momentText + " on " + date+" "+checkInfo+location_content;
            content+="<br>" + "<br>"+" Sent from my Moments Android App"+"</br>" + "</br>";
            
            share.putExtra(android.content.Intent.EXTRA_EMAIL,
                    email);
            share.putExtra(android.content.Intent.EXTRA_SUBJECT,
                    subject);
            share.setType("plain/text");
            String emailContent = content;

            // Html.fromHtml turns the "<br>" tags into line breaks in the styled text.
            share.putExtra(android.content.Intent.EXTRA_TEXT,
                    Html.fromHtml(emailContent));

            List<ResolveInfo> matches = activity.getPackageManager()
                    .queryIntentActivities(share, 0);

            ResolveInfo best = null;
            // Every candidate is checked, so when several match, the last one in the list wins.
            for (final ResolveInfo info : matches) {
                if (info.activityInfo.packageName.endsWith(".gm")
                        || info.activityInfo.name.toLowerCase().contains(
                        "gmail")) {
                    best = info;
                }
            }
            if (best != null) {
                share.setClassName(best.activityInfo.packageName,
                        best.activityInfo.name);
            }
            // Without a match the intent stays implicit and the system chooses the handler.
            activity.startActivity(share);

        }

}
