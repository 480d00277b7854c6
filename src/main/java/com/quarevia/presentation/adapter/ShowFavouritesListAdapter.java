/*
 * Shows the moments held in the shared static MomentCommanData.momentList as list rows of date,
 * text and an optional thumbnail, and turns taps on them into screens and share actions. Tapping
 * the text, the date or the thumbnail builds an Intent for ShowFullImage from the moment's fields
 * and starts it at once. Tapping the row container first records the row in selectedMoment and
 * selectedRow, then opens a popup menu. onItemSelected later reads those two fields to show, play
 * or share that moment. Choosing Share opens a second popup whose picks come back to the same
 * onItemSelected.
 */
package com.quarevia.presentation.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.DataSetObserver;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarevia.R;
import com.quarevia.modal.Moment;
import com.quarevia.modal.MomentCommanData;
import com.quarevia.presentation.PlayMoment;
import com.quarevia.presentation.ShowFullImage;
import com.quarevia.presentation.ShowMoment;
import com.quarevia.utils.BitmapManager;
import com.quarevia.utils.Constants;
import com.quarevia.utils.SendGmail;
import com.quarevia.utils.Utils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.List;

import main.java.com.u1aryz.android.lib.newpopupmenu.MenuItem;
import main.java.com.u1aryz.android.lib.newpopupmenu.PopupMenu;

import org.apache.http.client.ClientProtocolException;

/**
 * Serves as both the list adapter and the item listener of every popup it builds, so the ids of
 * both menus arrive in one switch in onItemSelected.
 */
public class ShowFavouritesListAdapter extends BaseAdapter implements
                PopupMenu.OnItemSelectedListener
{
        /**
         * Used to inflate rows, read menu icons, host the popups and start every Intent built
         * here.
         */
        Activity context;
        /**
         * Obtained in getView only when a new row is inflated; no other method reads it.
         */
        private LayoutInflater inflater;
        /**
         * The moment the next popup pick acts on; the email and Facebook branches and the Play
         * guard read it rather than re-reading the list.
         */
        private Moment selectedMoment;
        /**
         * Index into momentList for the same moment as selectedMoment; the Show and Play branches
         * read the list through it, so the two fields must be set together.
         */
        private int selectedRow;

        /**
         * Only the Activity is stored; the rows themselves come from the static list at each call,
         * so the adapter sees changes to that list on the next layout pass.
         */
        public ShowFavouritesListAdapter( Activity context )
        {
                this.context = context;
        }

        @Override
        public int getCount()
        {
                // Counts the shared static list directly, so the row count follows whatever other
                // code has put into it.
                return MomentCommanData.momentList.size();
        }

        @Override
        public Object getItem( int position )
        {
                // Returns the Moment itself; List.get throws IndexOutOfBoundsException for a
                // position outside 0 to size() minus 1.
                return MomentCommanData.momentList.get( position );
        }

        @Override
        public long getItemId( int position )
        {
                // The id is just the position, so a row's id shifts when moments are inserted or
                // removed ahead of it.
                return position;
        }

        @Override
        public boolean areAllItemsEnabled()
        {
                // Together with isEnabled this keeps the list from treating rows as selectable or
                // clickable items; every tap is handled by the listeners that getView sets on the
                // child views.
                return false;
        }

        @Override
        public boolean isEnabled( int position )
        {
                return false;
        }

        // Every row has its own view type, so rows are never recycled
        @Override
        public int getItemViewType( int position )
        {
                return position;
        }

        @Override
        public int getViewTypeCount()
        {
                // This matches getItemViewType returning the position. Each of the size() rows is
                // its own type, so the valid types run from 0 to size() minus 1; an empty list
                // still gives 1, as a list view requires.
                return Math.max( 1, MomentCommanData.momentList.size() );
        }

        @Override
        public boolean hasStableIds()
        {
                // Ids are positions, which do not follow a moment when the list changes, so they
                // are reported as unstable.
                return false;
        }

        @Override
        public View getView( final int position, View convertView, ViewGroup parent )
        {
                // A new holder is built only when no view is passed in; a passed-in view has the
                // same view type and therefore belongs to this same position.
                Holder holder = null;
                if( convertView == null )
                {
                        holder = new Holder();
                        // The inflater is looked up from the Activity each time a row is created.
                        inflater = ( LayoutInflater ) context
                                        .getSystemService( Context.LAYOUT_INFLATER_SERVICE );
                        // Inflating with a null parent means the layout params on the XML root are
                        // not applied to the row.
                        convertView = inflater.inflate(
                                        R.layout.adapter_search_moment_list, null );
                        TextView dateTextView = ( TextView ) convertView
                                        .findViewById( R.id.moment_date );
                        TextView momentTextView = ( TextView ) convertView
                                        .findViewById( R.id.moment_text );
                        ImageView picImageView = ( ImageView ) convertView
                                        .findViewById( R.id.img_thumbnail );
                        RelativeLayout rl = ( RelativeLayout ) convertView
                                        .findViewById( R.id.rl_list_item );
                        // Caching the four child views in the holder lets a reused row skip the
                        // findViewById lookups.
                        holder.rl = rl;
                        holder.date = dateTextView;
                        holder.pic = picImageView;
                        holder.moment = momentTextView;
                        // The tag is the only link from a reused view back to its holder; the else
                        // branch depends on it.
                        convertView.setTag( holder );
                }
                else
                {
                        holder = ( Holder ) convertView.getTag();
                }
                // Every render moves the selection, so after a layout pass these two fields point
                // at whichever row was drawn last, not at the one the user will tap.
                selectedMoment = MomentCommanData.momentList.get( position );
                selectedRow = position;
                // The container opens the menu; the listener is replaced on every render, and each
                // new one captures the current final position.
                holder.rl.setOnClickListener( new View.OnClickListener()
                {
                        @Override
                        public void onClick( View v )
                        {
                                // Re-selecting on tap is what ties the menu to this row; without
                                // it onItemSelected would act on the last row rendered, as set in
                                // the block above.
                                selectedMoment = MomentCommanData.momentList.get( position );
                                selectedRow = position;
                                // The tapped view is passed on as the popup's anchor.
                                showPopupMenu( v );
                        }
                } );
                // Date and text are set every time, since a reused row may have been drawn before.
                holder.date.setText( MomentCommanData.momentList.get( position ).getDatetime() );
                holder.moment.setText( MomentCommanData.momentList.get( position ).getMoment() );
                // The thumbnail and its tap listener are set up only for moments that have a
                // picture; otherwise the ImageView keeps whatever the layout gives it and has no
                // listener from this code.
                if( MomentCommanData.momentList.get( position ).isPictureAdded() )
                {
                        // BitmapManager is handed the picture reference and the thumbnail view to
                        // fill.
                        BitmapManager.INSTANCE.loadBitmap( MomentCommanData.momentList
                                                        .get( position ).getPicture(), holder.pic, 32, 32 );
                        holder.pic.setOnClickListener( new View.OnClickListener()
                        {
                                @Override
                                public void onClick( View v )
                                {
                                        // Builds the detail Intent: desc, picture, audio and
                                        // location are added only when the matching flag is set,
                                        // while date_time, heading, id and fav are always added.
                                        // For a moment with text and audio but no picture or
                                        // location the extras are moment_desc, moment_audio,
                                        // moment_date_time, moment_heading, moment_id and
                                        // moment_fav.
                                        Intent intent;
                                        intent = new Intent( context, ShowFullImage.class );
                                        if( MomentCommanData.momentList.get( position ).isMomentAdded() )
                                        {
                                                intent.putExtra( "moment_desc",
                                                                MomentCommanData.momentList.get( position ).getMoment() );
                                        }
                                        if( MomentCommanData.momentList.get( position ).isPictureAdded() )
                                        {
                                                intent.putExtra( "moment_picture",
                                                                MomentCommanData.momentList.get( position ).getPicture() );
                                        }
                                        if( MomentCommanData.momentList.get( position ).isAudioAdded() )
                                        {
                                                intent.putExtra( "moment_audio",
                                                                MomentCommanData.momentList.get( position ).getAudio() );
                                        }
                                        // These four extras are unconditional, so ShowFullImage
                                        // always receives date, heading, id and favourite flag.
                                        intent.putExtra( "moment_date_time",
                                                        MomentCommanData.momentList.get( position ).getDatetime() );
                                        intent.putExtra( "moment_heading",
                                                        MomentCommanData.momentList.get( position ).getHeading() );
                                        if( MomentCommanData.momentList.get( position ).isLocationAdded() )
                                        {
                                                intent.putExtra( "moment_location",
                                                                MomentCommanData.momentList.get( position ).getLocation() );
                                        }
                                        intent.putExtra( "moment_id",
                                                        MomentCommanData.momentList.get( position ).get_id() );
                                        intent.putExtra( "moment_fav",
                                                        MomentCommanData.momentList.get( position ).getFavFlag() );
                                        // The Intent is fully built before it is started; extras
                                        // added afterwards would not reach the new activity.
                                        context.startActivity( intent );
                                }
                        } );
                }
                // Tapping the text opens the same ShowFullImage screen with the same extras as the
                // thumbnail tap, read fresh from the list at tap time.
                holder.moment.setOnClickListener( new View.OnClickListener()
                {
                        @Override
                        public void onClick( View v )
                        {
                                Intent intent;
                                intent = new Intent( context, ShowFullImage.class );
                                if( MomentCommanData.momentList.get( position ).isMomentAdded() )
                                {
                                        intent.putExtra( "moment_desc", MomentCommanData.momentList
                                                        .get( position ).getMoment() );
                                }
                                if( MomentCommanData.momentList.get( position ).isPictureAdded() )
                                {
                                        intent.putExtra( "moment_picture", MomentCommanData.momentList
                                                        .get( position ).getPicture() );
                                }
                                if( MomentCommanData.momentList.get( position ).isAudioAdded() )
                                {
                                        intent.putExtra( "moment_audio", MomentCommanData.momentList
                                                        .get( position ).getAudio() );
                                }
                                intent.putExtra( "moment_date_time", MomentCommanData.momentList
                                                .get( position ).getDatetime() );
                                intent.putExtra( "moment_heading", MomentCommanData.momentList
                                                .get( position ).getHeading() );
                                if( MomentCommanData.momentList.get( position ).isLocationAdded() )
                                {
                                        intent.putExtra( "moment_location",
                                                        MomentCommanData.momentList.get( position ).getLocation() );
                                }
                                intent.putExtra( "moment_id",
                                                MomentCommanData.momentList.get( position ).get_id() );
                                intent.putExtra( "moment_fav",
                                                MomentCommanData.momentList.get( position ).getFavFlag() );
                                context.startActivity( intent );
                        }
                } );
                // The date label gets the identical handler, so text, date and thumbnail all lead
                // to the same screen while only the container opens the menu.
                holder.date.setOnClickListener( new View.OnClickListener()
                {
                        @Override
                        public void onClick( View v )
                        {
                                Intent intent;
                                intent = new Intent( context, ShowFullImage.class );
                                if( MomentCommanData.momentList.get( position ).isMomentAdded() )
                                {
                                        intent.putExtra( "moment_desc", MomentCommanData.momentList
                                                        .get( position ).getMoment() );
                                }
                                if( MomentCommanData.momentList.get( position ).isPictureAdded() )
                                {
                                        intent.putExtra( "moment_picture", MomentCommanData.momentList
                                                        .get( position ).getPicture() );
                                }
                                if( MomentCommanData.momentList.get( position ).isAudioAdded() )
                                {
                                        intent.putExtra( "moment_audio", MomentCommanData.momentList
                                                        .get( position ).getAudio() );
                                }
                                intent.putExtra( "moment_date_time", MomentCommanData.momentList
                                                .get( position ).getDatetime() );
                                intent.putExtra( "moment_heading", MomentCommanData.momentList
                                                .get( position ).getHeading() );
                                if( MomentCommanData.momentList.get( position ).isLocationAdded() )
                                {
                                        intent.putExtra( "moment_location",
                                                        MomentCommanData.momentList.get( position ).getLocation() );
                                }
                                intent.putExtra( "moment_id",
                                                MomentCommanData.momentList.get( position ).get_id() );
                                intent.putExtra( "moment_fav",
                                                MomentCommanData.momentList.get( position ).getFavFlag() );
                                context.startActivity( intent );
                        }
                } );
                return convertView;
        }

        /**
         * Requires selectedMoment to be set for the tapped row, since the Play entry depends on
         * it. A moment without audio gets two entries, Show and Share; one with audio gets three.
         */
        protected void showPopupMenu( View v )
        {
                PopupMenu menu = new PopupMenu( context );
                menu.setHeaderTitle( "Moment" );
                // This adapter receives the pick, which reaches onItemSelected with the Constants
                // id passed to add.
                menu.setOnItemSelectedListener( this );
                menu.add( Constants.SHOW_MOMENT, R.string.show ).setIcon(
                                context.getResources().getDrawable( R.drawable.ic_menu_show ) );
                // The Play entry appears only for moments with audio, which matches the audio
                // guard in the PLAY_MOMENT branch.
                if( selectedMoment.isAudioAdded() )
                {
                        menu.add( Constants.PLAY_MOMENT, R.string.play ).setIcon(
                                        context.getResources().getDrawable( R.drawable.ic_menu_play ) );
                }
                menu.add( Constants.SHARE_MOMENT, R.string.share ).setIcon(
                                context.getResources().getDrawable( R.drawable.ic_menu_share ) );
                // Shown anchored to the view that was tapped.
                menu.show( v );
        }

        /**
         * Handles picks from both the row menu and the share submenu, acting on the moment
         * recorded in selectedMoment and selectedRow.
         */
        @Override
        public void onItemSelected( MenuItem item )
        {
                // Case labels in a switch must be distinct constants, so the five menu ids from
                // Constants are guaranteed not to collide.
                switch( item.getItemId() )
                {
                        // Show re-reads the list at selectedRow and builds the same extras as the
                        // row taps in getView.
                        case Constants.SHOW_MOMENT:
                                Intent intent;
                                intent = new Intent( context, ShowFullImage.class );
                                if( MomentCommanData.momentList.get( selectedRow ).isMomentAdded() )
                                {
                                        intent.putExtra( "moment_desc", MomentCommanData.momentList
                                                        .get( selectedRow ).getMoment() );
                                }
                                if( MomentCommanData.momentList.get( selectedRow ).isPictureAdded() )
                                {
                                        intent.putExtra( "moment_picture", MomentCommanData.momentList
                                                        .get( selectedRow ).getPicture() );
                                }
                                if( MomentCommanData.momentList.get( selectedRow ).isAudioAdded() )
                                {
                                        intent.putExtra( "moment_audio", MomentCommanData.momentList
                                                        .get( selectedRow ).getAudio() );
                                }
                                intent.putExtra( "moment_date_time", MomentCommanData.momentList
                                                .get( selectedRow ).getDatetime() );
                                intent.putExtra( "moment_heading", MomentCommanData.momentList
                                                .get( selectedRow ).getHeading() );
                                if( MomentCommanData.momentList.get( selectedRow ).isLocationAdded() )
                                {
                                        intent.putExtra( "moment_location", MomentCommanData.momentList
                                                        .get( selectedRow ).getLocation() );
                                }
                                intent.putExtra( "moment_id",
                                                MomentCommanData.momentList.get( selectedRow ).get_id() );
                                intent.putExtra( "moment_fav",
                                                MomentCommanData.momentList.get( selectedRow ).getFavFlag() );
                                context.startActivity( intent );
                                break;
                        // Play re-checks audio before acting, so an unexpected PLAY id for a
                        // moment without audio does nothing.
                        case Constants.PLAY_MOMENT:
                                if( selectedMoment.isAudioAdded() )
                                {
                                        Intent playintent;
                                        // PlayMoment gets the same conditional and fixed extras as
                                        // the Show screen except moment_fav, which is not added
                                        // here.
                                        playintent = new Intent( context, PlayMoment.class );
                                        if( MomentCommanData.momentList.get( selectedRow ).isMomentAdded() )
                                        {
                                                playintent.putExtra( "moment_desc",
                                                                MomentCommanData.momentList.get( selectedRow )
                                                                                .getMoment() );
                                        }
                                        if( MomentCommanData.momentList.get( selectedRow ).isPictureAdded() )
                                        {
                                                playintent.putExtra( "moment_picture",
                                                                MomentCommanData.momentList.get( selectedRow )
                                                                                .getPicture() );
                                        }
                                        if( MomentCommanData.momentList.get( selectedRow ).isAudioAdded() )
                                        {
                                                playintent.putExtra( "moment_audio",
                                                                MomentCommanData.momentList.get( selectedRow )
                                                                                .getAudio() );
                                        }
                                        playintent.putExtra( "moment_date_time", MomentCommanData.momentList
                                                        .get( selectedRow ).getDatetime() );
                                        playintent.putExtra( "moment_heading", MomentCommanData.momentList
                                                        .get( selectedRow ).getHeading() );
                                        if( MomentCommanData.momentList.get( selectedRow )
                                                        .isLocationAdded() )
                                        {
                                                playintent.putExtra( "moment_location",
                                                                MomentCommanData.momentList.get( selectedRow )
                                                                                .getLocation() );
                                        }
                                        playintent.putExtra( "moment_id",
                                                        MomentCommanData.momentList.get( selectedRow ).get_id() );
                                        context.startActivity( playintent );
                                }
                                break;
                        // Share opens a second popup with this adapter as listener; its email and
                        // Facebook ids come back into this switch, and selectedMoment still holds
                        // the same moment.
                        case Constants.SHARE_MOMENT:
                                PopupMenu menu = new PopupMenu( context );
                                menu.setHeaderTitle( "Share Moment via.." );
                                menu.setOnItemSelectedListener( this );
                                menu.add( Constants.SHARE_VIA_EMAIL, R.string.share_via_email ).setIcon( null );
                                menu.add( Constants.SHARE_VIA_FACEBOOK, R.string.share_via_facebook ).setIcon( null );
                                menu.show();
                                break;
                        // Exactly one of the four audio and picture combinations below matches, so
                        // shareEmailIntent is always assigned before it is passed on.
                        case Constants.SHARE_VIA_EMAIL:
                                Intent shareEmailIntent = null;
                                if( selectedMoment.isAudioAdded() && selectedMoment.isPictureAdded() )
                                {
                                        shareEmailIntent = new Intent(
                                                        android.content.Intent.ACTION_SEND_MULTIPLE );
                                        shareEmailIntent.setType( "image/*" );
                                        shareEmailIntent.putParcelableArrayListExtra(
                                                        android.content.Intent.EXTRA_STREAM,
                                                        ShowMoment.getMultipleUris( selectedMoment ) );
                                }
                                if( selectedMoment.isAudioAdded() && !selectedMoment.isPictureAdded() )
                                {
                                        shareEmailIntent = new Intent(
                                                        android.content.Intent.ACTION_SEND );
                                        shareEmailIntent.setType( "audio/*" );
                                        shareEmailIntent.putExtra( android.content.Intent.EXTRA_STREAM,
                                                        ShowMoment.getAudioUri( selectedMoment.getAudio() ) );
                                }
                                if( !selectedMoment.isAudioAdded() && selectedMoment.isPictureAdded() )
                                {
                                        shareEmailIntent = new Intent(
                                                        android.content.Intent.ACTION_SEND );
                                        shareEmailIntent.setType( "image/*" );
                                        shareEmailIntent.putExtra( android.content.Intent.EXTRA_STREAM,
                                                        ShowMoment.getImageUri( selectedMoment.getPicture() ) );
                                }
                                if( !selectedMoment.isAudioAdded() && !selectedMoment.isPictureAdded() )
                                {
                                        shareEmailIntent = new Intent(
                                                        android.content.Intent.ACTION_SEND );
                                        shareEmailIntent.setType( "image/*" );
                                }
                                // SendGmail gets the prepared Intent together with the moment's
                                // text, date and location and the Activity.
                                SendGmail.shareMomentOnGmail( shareEmailIntent, new String[] { "" },
                                                "Sharing Moment", selectedMoment.getMoment(),
                                                selectedMoment.getDatetime(),
                                                selectedMoment.getLocation(), context );
                                break;
                        // Facebook sharing is tried only when Utils.checkNetwork reports a
                        // network; otherwise a message dialog is shown instead.
                        case Constants.SHARE_VIA_FACEBOOK:
                                try
                                {
                                        if( Utils.checkNetwork( context ) )
                                        {
                                                Utils.shareOnFacebook( context, selectedMoment );
                                        }
                                        else
                                        {
                                                Utils.showMessage( context, "Moments says..",
                                                                "Network not available! " );
                                        }
                                }
                                catch( ClientProtocolException e )
                                {
                                        // The first three exception types are subclasses of
                                        // IOException, so they must be caught before it or the
                                        // code would not compile. Each is only printed, so a
                                        // failed share leaves the screen as it was with no
                                        // message.
                                        e.printStackTrace();
                                }
                                catch( FileNotFoundException e )
                                {
                                        e.printStackTrace();
                                }
                                catch( MalformedURLException e )
                                {
                                        e.printStackTrace();
                                }
                                catch( IOException e )
                                {
                                        e.printStackTrace();
                                }
                                break;
                        default:
                                break;
                }
        }

        /**
         * Holds the row's child views so getView can rebind a reused row without searching its
         * view tree.
         */
        class Holder
        {
                TextView date;
                TextView moment;
                ImageView pic;
                RelativeLayout rl;
        }

        @SuppressWarnings( "unused" )
        private void shareToGmail( Intent intent, String[] email, String subject, String moment,
                        String date, String location )
        {
                String mailBody = "I would like to share one of my moment, " + moment + " ,dated "
                                + date + ", " + ( location == null ? "" : location );
                String toAppend = "<br><br> Sent from my Moments Android App</br></br>";
                intent.putExtra( android.content.Intent.EXTRA_EMAIL, email );
                intent.putExtra( android.content.Intent.EXTRA_SUBJECT, subject );
                intent.setType( "plain/text" );
                intent.putExtra( android.content.Intent.EXTRA_TEXT, Html.fromHtml( mailBody + toAppend ) );
                PackageManager pm = context.getPackageManager();
                List<ResolveInfo> matches = pm.queryIntentActivities( intent, 0 );
                ResolveInfo best = null;
                // Prefer the last Gmail activity that can handle the intent
                for( final ResolveInfo info : matches )
                {
                        if( info.activityInfo.packageName.endsWith( ".gm" )
                                        || info.activityInfo.name.toLowerCase().contains( "gmail" ) )
                        {
                                best = info;
                        }
                }
                if( best != null )
                {
                        intent.setClassName( best.activityInfo.packageName, best.activityInfo.name );
                }
                context.startActivity( intent );
        }

        @Override
        public boolean isEmpty()
        {
                // Always reports false, so a list view never treats this adapter as empty,
                // whatever the size of momentList.
                return false;
        }

        @Override
        public void registerDataSetObserver( DataSetObserver observer )
        {
        }

        @Override
        public void unregisterDataSetObserver( DataSetObserver observer )
        {
        }
}
