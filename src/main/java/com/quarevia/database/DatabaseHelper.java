/*
 * Manages the SQLite database through SQLiteOpenHelper and carries out the reads and writes for
 * moments, favourite flags and the stored moment limit. One writable handle is kept in the static
 * myWritableDb, which getMyWritableDatabase opens and close clears. The data methods use that
 * field directly, so getMyWritableDatabase must have opened it first. Writes go through
 * ContentValues or concatenated SQL and queries through rawQuery; each moment query hands its
 * cursor to buildMomentList, which maps columns by index into Moment objects and closes the
 * cursor. Dates are converted with Utils when stored and when read.
 */
package com.quarevia.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.quarevia.modal.Moment;
import com.quarevia.utils.Utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.text.ParseException;
import java.util.ArrayList;

public class DatabaseHelper extends SQLiteOpenHelper {
	/**
	 * With onUpgrade empty, raising this number would trigger onUpgrade and leave the schema
	 * unchanged.
	 */
	private static final int DATABASE_VERSION = 1;
	/**
	 * Set once by getInstance; the public constructor can still create other helpers, as
	 * DatabaseClient does.
	 */
	private static DatabaseHelper mInstance = null;
	private final Context myContext;
	private static SQLiteDatabase myWritableDb;

	public DatabaseHelper(Context context) {
		super(context, DatabaseConstants.DB_NAME, null, DATABASE_VERSION);
		this.myContext = context;
	}

	/*
	 * Get Singleton Instance of Database Helper
	 */
	public static DatabaseHelper getInstance(Context ctx) {

		/**
		 * Singleton Instance
		 **/
		if (mInstance == null) {
			// Created on the first call only; later calls return it and ignore their ctx argument.
			mInstance = new DatabaseHelper(ctx);
		}
		return mInstance;
	}

	public SQLiteDatabase getMyWritableDatabase() {
		// Reopens when the handle was never opened, was closed, or was nulled by close().
		if ((myWritableDb == null) || (!myWritableDb.isOpen())) {
			myWritableDb = this.getWritableDatabase();
		}

		return myWritableDb;
	}

	/**
	 * 
	 * @see android.database.sqlite.SQLiteOpenHelper#close()
	 */
	@Override
	public void close() {
		super.close();
		// After the base close, the static handle is closed and nulled so the next
		// getMyWritableDatabase fetches a fresh one.
		if (myWritableDb != null) {
			myWritableDb.close();
			myWritableDb = null;
		}

	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs when the database file is first created and again from deleteAllTablesFromDatabase;
		// the main and favourites creates have no IF NOT EXISTS, so they only succeed when those
		// tables are absent.
		db.execSQL(DatabaseConstants.CREATE_DATABASE_MAIN_TABLE);
		db.execSQL(DatabaseConstants.CREATE_DATABASE_TEMP_TABLE);
		db.execSQL(DatabaseConstants.CREATE_DATABASE_FAVOURITES_TABLE);
		db.execSQL(DatabaseConstants.CREATE_PAYMENT_INFO_TABLE);
	}

	public void insertMaxLimit() {
		ContentValues tempContentValues = new ContentValues();
		tempContentValues.put(DatabaseConstants.KEY_MOMENT_LIMIT, 1);
		// Adds a new row on each call; getMaxLimit reports the last row read and upDateMaxLimit
		// rewrites all rows.
		myWritableDb.insert(DatabaseConstants.DB_PAYMENT_INFO_TABLE, null,
				tempContentValues);
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	/*
	 * Delete the moment and favourites tables and then recreate them; the temp and payment tables
	 * are kept, so a stored purchase stays
	 */
	public void deleteAllTablesFromDatabase() {
		myWritableDb.execSQL(DatabaseConstants.DROP_MAIN_TABLE_IF_EXIST);
		myWritableDb.execSQL(DatabaseConstants.DROP_FAVOURITES_TABLE_IF_EXIST);
		// onCreate can be reused here because the main and favourites tables were just dropped and
		// the other two creates use IF NOT EXISTS.
		this.onCreate(myWritableDb);
	}

	/*
	 * Converting Bitmap Object to Byte Array for saving in Database
	 */
	private byte[] getByteArrayForBitmapObject(Bitmap bmp) {
		byte[] byteArray = null;
		if (bmp != null) {
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			// PNG is lossless, so the quality argument 100 has no effect; a null bitmap yields a
			// null array.
			bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
			byteArray = stream.toByteArray();
		}
		return byteArray;
	}

	/*
	 * Converting Blob to Bitmap Image
	 */
	private Bitmap blobToBitmap(byte[] byteArray) {
		Bitmap bmb = null;
		if (byteArray != null) {
			InputStream inputStream = new ByteArrayInputStream(byteArray);
			// decodeStream returns null for bytes it cannot decode, so both a null array and an
			// unreadable one give null.
			bmb = BitmapFactory.decodeStream(inputStream);
		}
		return bmb;
	}

	/*
	 * Inserting moments to Database
	 */
	public void insertData(Moment myMoment) {
		ContentValues tempContentValues = new ContentValues();
		// Converting date format for storing in database
		String formattedDateTime = null;

		tempContentValues.put(DatabaseConstants.KEY_MOMENT_DESC_TEXT,
				myMoment.getMoment());
		tempContentValues.put(DatabaseConstants.KEY_PICTURE_TEXT,
				myMoment.getPicture());
		tempContentValues.put(DatabaseConstants.KEY_AUDIO_PATH_TEXT,
				myMoment.getAudio());
		try {
			// On a ParseException formattedDateTime stays null, and the row is stored with a null
			// date_time, which sorts first in date order and never matches the date filter.
			formattedDateTime = Utils.formatDateForStoring(myMoment
					.getDatetime());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		tempContentValues
				.put(DatabaseConstants.KEY_DATE_TIME_TEXT, formattedDateTime);
		tempContentValues.put(DatabaseConstants.KEY_LOCATION_TEXT,
				myMoment.getLocation());
		tempContentValues.put(DatabaseConstants.KEY_ADD_TO_FAV, 0);
		myWritableDb.insert(DatabaseConstants.DB_MAIN_TABLE, null,
				tempContentValues);
	}

	public void deleteMoment(int _id) {
		// The int id is concatenated into the WHERE clause; an id with no matching row deletes
		// nothing.
		myWritableDb.delete(DatabaseConstants.DB_MAIN_TABLE, "_id=" + _id, null);
	}

	public void insertFavourite(Moment myMoment, int flag) {
		int _id = myMoment.get_id();
		// Changes only the main table's add_to_fav, not the favourites table; getAllFavourites and
		// checkIfFavMoment count only flag 1, so passing 0 unmarks the moment.
		String sql = "UPDATE " + DatabaseConstants.DB_MAIN_TABLE + " SET "
				+ DatabaseConstants.KEY_ADD_TO_FAV + "=" + flag + " WHERE _id="
				+ _id;
		myWritableDb.execSQL(sql);
	}

	public ArrayList<Moment> getAllData() {
		ArrayList<Moment> momentList;
		Cursor cursorForAllMoments = myWritableDb.rawQuery(
				DatabaseConstants.SELECT_ALL_MOMENTS, null);
		momentList = buildMomentList(cursorForAllMoments);
		return momentList;
	}

	public ArrayList<Moment> getDataFilterByDate(String fromDate, String toDate) {
		ArrayList<Moment> momentList;
		String formattedFromDate = null;
		String formattedToDate = null;
		// If the first conversion throws, the second is skipped, so both bounds stay null.
		try {
			formattedFromDate = Utils.formatDateForStoring(fromDate);
			formattedToDate = Utils.formatDateForStoring(toDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Builds "... strftime('%s', date_time) BETWEEN strftime('%s','from') AND
		// strftime('%s','to')", comparing Unix seconds with both ends inclusive; a null bound
		// becomes the text 'null', which strftime turns into NULL, so no rows match.
		String q = DatabaseConstants.FILTER_BY_DATE + "strftime('%s','"
				+ formattedFromDate + "')" + " AND " + "strftime('%s','"
				+ formattedToDate + "')" + " Order by "
				+ DatabaseConstants.KEY_DATE_TIME_TEXT;
		Cursor cursorFilterByDate = myWritableDb.rawQuery(q, null);
		momentList = buildMomentList(cursorFilterByDate);
		return momentList;
	}

	public ArrayList<Moment> getAllFavourites() {
		ArrayList<Moment> momentList;
		Cursor cursorForAllFavourites = myWritableDb.rawQuery(
				DatabaseConstants.SELECT_ALL_FAVOURITES, null);
		momentList = buildMomentList(cursorForAllFavourites);
		return momentList;
	}

	public ArrayList<Moment> searchByMoment(String momentToSearch) {
		ArrayList<Moment> momentList;
		// The term is bound as a parameter and wrapped in %, so "rain" becomes "%rain%" and
		// matches any description containing it; % or _ in the term act as wildcards, and an empty
		// term matches every non-null description.
		String q = DatabaseConstants.SELECT_BY_MOMENT + " " + "?"
				+ " Order by "
				+ DatabaseConstants.KEY_DATE_TIME_TEXT;
		Cursor cursorSearchMoment = myWritableDb.rawQuery(q,
				new String[] { "%" + momentToSearch + "%" });
		momentList = buildMomentList(cursorSearchMoment);
		return momentList;
	}
	
	public ArrayList<Integer> getRowIds() {
		ArrayList<Integer> ids = new ArrayList<Integer>();
		Cursor cursorSearchMoment = myWritableDb.rawQuery(
				DatabaseConstants.SELECT_ROW_IDS, null);
		// Both branches close the cursor, and an empty table returns an empty list.
		if (cursorSearchMoment.getCount() > 0) {
			while (cursorSearchMoment.moveToNext()) {
				int n = cursorSearchMoment.getInt(0);
				ids.add(n);
			}
		} else {

			cursorSearchMoment.close();
			return ids;
		}
		cursorSearchMoment.close();
		return ids;
	}

	public Moment selectRandomMoment(int random) {
		Moment moment;
		Cursor cursorSearchMoment = myWritableDb.rawQuery(
				DatabaseConstants.SELECT_RANDOM_MOMENT, new String[] { ""
						+ random });
		if (cursorSearchMoment.getCount() > 0) {
			// buildMomentList closes the cursor on this path; the else branch closes it directly
			// and returns null when no row has that id.
			moment = buildMomentList(cursorSearchMoment).get(0);
		} else {
			cursorSearchMoment.close();
			moment = null;
		}
		return moment;
	}

	public int getRowCount() {
		// Counts the rows of the full moment query, so it equals the size getAllData would return
		// at that point.
		Cursor c = myWritableDb.rawQuery(DatabaseConstants.SELECT_ALL_MOMENTS,
				null);
		int count = c.getCount();
		c.close();
		return count;
	}

	public int getMaxLimit() {
		int max_count = 0;
		Cursor cursorSearchMoment = myWritableDb.rawQuery(
				DatabaseConstants.SELECT_MOMENT_LIMIT, null);
		if (cursorSearchMoment.getCount() > 0) {
			// If there are several limit rows, the last one read wins; with none, 0 is returned.
			while (cursorSearchMoment.moveToNext()) {
				max_count = cursorSearchMoment.getInt(0);
			}
		}
		cursorSearchMoment.close();
		return max_count;
	}

	public boolean checkMoment(int get_id) {
		// Looks in the favourites table rather than at the add_to_fav flag that checkIfFavMoment
		// reads; true when a row there has this _id.
		Cursor cursorSearchMoment = myWritableDb.rawQuery(
				DatabaseConstants.SEARCH_FAVOURITE_MOMENT,
				new String[] { "" + get_id });
		if (cursorSearchMoment.getCount() > 0) {
			cursorSearchMoment.close();
			return true;
		} else {
			cursorSearchMoment.close();
			return false;
		}

	}

	public boolean checkIfFavMoment(int get_id) {
		boolean isFav = false;
		int flag = 0;
		Cursor cursorSearchMoment = myWritableDb.rawQuery(
				DatabaseConstants.CHECK_FAVOURITE_MOMENT,
				new String[] { "" + get_id });
		if (cursorSearchMoment.getCount() > 0) {
			cursorSearchMoment.moveToFirst();
			flag = cursorSearchMoment.getInt(0);
			// Only exactly 1 counts; 0, any other value, or no row with that id gives false.
			if (flag == 1) {
				isFav = true;
			}
		} else {
			isFav = false;
		}
		cursorSearchMoment.close();
		return isFav;

	}

	public void upDateMaxLimit(int mAX_LIMIT) {
		// Has no WHERE clause, so every payment row gets the new limit; if insertMaxLimit never
		// added a row, nothing is stored and getMaxLimit keeps returning 0.
		String sql = "UPDATE " + DatabaseConstants.DB_PAYMENT_INFO_TABLE
				+ " SET " + DatabaseConstants.KEY_MOMENT_LIMIT + "=" + mAX_LIMIT;
		myWritableDb.execSQL(sql);
	}

	private ArrayList<Moment> buildMomentList(Cursor cursorForMoments) {
		ArrayList<Moment> momentList = new ArrayList<Moment>();
		Moment myMoment;
		// Columns are read by position in the main table's create order; index 5 (mood) is
		// skipped, and adding a column before location would shift the later reads.
		while (cursorForMoments.moveToNext()) {
			myMoment = new Moment();

			myMoment.set_id(cursorForMoments.getInt(0));
			myMoment.setMoment(cursorForMoments.getString(1));
			myMoment.setPicture(cursorForMoments.getString(2));
			myMoment.setAudio(cursorForMoments.getString(3));
			try {
				// On a parse failure the datetime is left unset and the moment is still added to
				// the list.
				myMoment.setDatetime(Utils
						.formatDateForDisplay(cursorForMoments.getString(4)));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			myMoment.setLocation(cursorForMoments.getString(6));
			myMoment.setFavFlag(cursorForMoments.getInt(7));
			momentList.add(myMoment);
		}
		// Closes the cursor it was given, so callers must not use that cursor afterwards.
		cursorForMoments.close();
		return momentList;
	}

}
