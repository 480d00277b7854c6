package main.java.com.u1aryz.android.lib.newpopupmenu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selraro.android.lib.newpopupmenu.R;

import java.util.ArrayList;

/**
 * A small menu shown in a PopupWindow: an optional header and a column of entries, each with an
 * icon and a title. Tapping an entry dismisses the menu and hands the entry to the listener.
 */
public class PopupMenu {

	public interface OnItemSelectedListener {
		void onItemSelected(MenuItem item);
	}

	private Context mContext;
	private LayoutInflater mInflater;
	private PopupWindow mPopupWindow;
	private View mContentView;
	private TextView mHeaderTitle;
	private LinearLayout mItemsView;
	private ArrayList<MenuItem> mItems = new ArrayList<MenuItem>();
	private OnItemSelectedListener mListener;

	public PopupMenu(Context context) {
		mContext = context;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mContentView = mInflater.inflate(R.layout.popup_menu, null);
		mHeaderTitle = (TextView) mContentView.findViewById(R.id.header_title);
		mItemsView = (LinearLayout) mContentView.findViewById(R.id.items);

		// The last true makes the window focusable, so it gets the back key and other keys.
		mPopupWindow = new PopupWindow(mContentView,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A background lets a touch outside the menu, or the back key, dismiss it.
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mPopupWindow.setOutsideTouchable(true);
	}

	public void setHeaderTitle(CharSequence title) {
		mHeaderTitle.setText(title);
		mHeaderTitle.setVisibility(View.VISIBLE);
	}

	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		mListener = listener;
	}

	public MenuItem add(int itemId, int titleRes) {
		// Entries show in the order added. Ids are not checked for duplicates.
		MenuItem item = new MenuItem(itemId, mContext.getText(titleRes));
		mItems.add(item);
		return item;
	}

	/**
	 * Shows the menu in the middle of the activity's window.
	 */
	public void show() {
		buildItems();
		// mContext must be an Activity for this form of show.
		View parent = ((Activity) mContext).getWindow().getDecorView();
		mPopupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
	}

	/**
	 * Shows the menu below the anchor, or above it when there is no room below.
	 */
	public void show(View anchor) {
		buildItems();
		mPopupWindow.showAsDropDown(anchor);
	}

	// The rows are made when the menu is shown, so icons set after add() are included.
	private void buildItems() {
		// Old rows are removed first, so showing again does not list every entry twice.
		mItemsView.removeAllViews();
		for (final MenuItem item : mItems) {
			View row = mInflater.inflate(R.layout.menu_list_item, mItemsView,
					false);
			ImageView icon = (ImageView) row.findViewById(R.id.icon);
			TextView title = (TextView) row.findViewById(R.id.title);
			if (item.getIcon() != null) {
				icon.setImageDrawable(item.getIcon());
			} else {
				// Without an icon, the icon view takes no space.
				icon.setVisibility(View.GONE);
			}
			title.setText(item.getTitle());
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The menu is dismissed before the listener runs, so it is gone whatever the
					// listener does.
					mPopupWindow.dismiss();
					if (mListener != null) {
						mListener.onItemSelected(item);
					}
				}
			});
			mItemsView.addView(row);
		}
	}
}
