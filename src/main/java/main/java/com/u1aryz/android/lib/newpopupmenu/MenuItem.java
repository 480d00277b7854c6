package main.java.com.u1aryz.android.lib.newpopupmenu;

import android.graphics.drawable.Drawable;

/**
 * One entry of a {@link PopupMenu}: the id handed back to the listener, its title and an optional
 * icon.
 */
public class MenuItem {

	private int mItemId;
	private CharSequence mTitle;
	private Drawable mIcon;

	/**
	 * Only PopupMenu.add makes entries, giving the id and title.
	 */
	MenuItem(int itemId, CharSequence title) {
		mItemId = itemId;
		mTitle = title;
	}

	public int getItemId() {
		return mItemId;
	}

	CharSequence getTitle() {
		return mTitle;
	}

	Drawable getIcon() {
		return mIcon;
	}

	/**
	 * A null icon leaves the entry with its title only.
	 */
	public MenuItem setIcon(Drawable icon) {
		mIcon = icon;
		// The item is returned so setIcon can be chained after add.
		return this;
	}
}
