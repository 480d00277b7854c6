/*
 * Holds the SQLite schema strings: the database name, table and column names, and SQL text built
 * from them by concatenation when the class loads. DatabaseHelper runs the create statements in
 * onCreate and passes the query strings to rawQuery. It completes FILTER_BY_DATE by appending the
 * date bounds and SELECT_BY_MOMENT by appending a placeholder. Rows read back from the main table
 * are mapped by column index, so the order of columns in its create statement matters.
 */
package com.quarevia.database;

public class DatabaseConstants {

	/**
	 * Database Name
	 */
	public final static String DB_NAME = "AudioDiary.db";

	/**
	 * Database Tables
	 */
	public final static String DB_MAIN_TABLE = "gratitude";
	/**
	 * Same columns as the main table, created only if absent; DELETE_TEMP_TABLE empties it.
	 */
	public final static String DB_TEMP_TABLE = "gratitude_temp";
	/**
	 * Has no add_to_fav column; the favourite state read by SELECT_ALL_FAVOURITES and
	 * CHECK_FAVOURITE_MOMENT lives in the main table's add_to_fav flag instead.
	 */
	public final static String DB_FAVOURITES_TABLE = "favourites";
	/**
	 * Holds the moment limit in a single int column with no key, so reads and updates act on
	 * whatever rows are present.
	 */
	public final static String DB_PAYMENT_INFO_TABLE = "payment";

	/**
	 * Database Columns
	 */
	public final static String KEY_MOMENT_DESC_TEXT = "moment_desc";
	public final static String KEY_PICTURE_TEXT = "picture";
	public final static String KEY_AUDIO_PATH_TEXT = "audio_path";
	public final static String KEY_DATE_TIME_TEXT = "date_time";
	public final static String KEY_LOCATION_TEXT = "location";
	/**
	 * Stored as an integer; new rows get 0, and only the value 1 is treated as a favourite by the
	 * queries that read it.
	 */
	public final static String KEY_ADD_TO_FAV = "add_to_fav";
	public final static String KEY_MOOD_TEXT = "mood";
	public final static String KEY_MOMENT_LIMIT = "moment_limit";

	/**
	 * Database Management String
	 */
	public final static String DROP_MAIN_TABLE_IF_EXIST = "DROP TABLE IF EXISTS "
			+ DB_MAIN_TABLE;
	public final static String DROP_FAVOURITES_TABLE_IF_EXIST = "DROP TABLE IF EXISTS "
			+ DB_FAVOURITES_TABLE;
	/**
	 * Orders by the date_time text, so the order follows the string form that dates are stored in.
	 */
	public final static String SELECT_ALL_MOMENTS = "SELECT * FROM "
			+ DB_MAIN_TABLE + " order by " + KEY_DATE_TIME_TEXT;
	public final static String DELETE_MOMENT = "DELETE * FROM " + DB_MAIN_TABLE
			+ " WHERE _id = ?";
	public final static String DELETE_TEMP_TABLE = "DELETE FROM "
			+ DB_TEMP_TABLE;
	public final static String RESET_INDEX = "DELETE FROM SQLITE_SEQUENCE WHERE name="
			+ DB_TEMP_TABLE;
	/**
	 * Fetches one row by exact _id; the choice of which id to fetch is left to the caller.
	 */
	public final static String SELECT_RANDOM_MOMENT = "SELECT * FROM "
			+ DB_MAIN_TABLE + " WHERE _id = ?";
	public final static String SELECT_RANDOM = "SELECT * FROM "
			+ DB_MAIN_TABLE + " ORDER BY RANDOM() LIMIT 1";
	/*Filter Database Strings*/
	public final static String FILTER_BY_DATE = "SELECT * FROM " + DB_MAIN_TABLE + " where strftime('%s', " + KEY_DATE_TIME_TEXT + ")" + " BETWEEN ";

	public final static String SEARCH_FAVOURITE_MOMENT = "SELECT * FROM "
			+ DB_FAVOURITES_TABLE + " WHERE _id = ?";
	public final static String CHECK_FAVOURITE_MOMENT = "SELECT "
			+ KEY_ADD_TO_FAV + " FROM " + DB_MAIN_TABLE + " WHERE _id = ?";
	/**
	 * Selects only the _id column, which getRowIds reads as column 0.
	 */
	public final static String SELECT_ROW_IDS = "SELECT _ID FROM "
			+ DB_MAIN_TABLE;
	/*Search Moments String*/
	public final static String SELECT_BY_MOMENT = "SELECT * FROM " + DB_MAIN_TABLE + " where "+ KEY_MOMENT_DESC_TEXT + " like " ;
	/**
	 * Favourites come from the main table's flag, not from the favourites table, ordered by the
	 * date_time text.
	 */
	public final static String SELECT_ALL_FAVOURITES = "SELECT * FROM "
			+ DB_MAIN_TABLE + " where " + KEY_ADD_TO_FAV + "=1" + " Order by "
			+ KEY_DATE_TIME_TEXT;

	public final static String SELECT_MOMENT_LIMIT = "SELECT "
			+ KEY_MOMENT_LIMIT + " FROM " + DB_PAYMENT_INFO_TABLE;
	public final static String UPDATE_FAVOURITE = "UPDATE TABLE "
			+ DB_MAIN_TABLE + " SET ADD_TO_FAV=";
	/**
	 * Tables Create String
	 */

	public final static String CREATE_DATABASE_MAIN_TABLE = "create table "
			+ DB_MAIN_TABLE + " (" + "_id" + " integer primary key "
			+ "autoincrement," + KEY_MOMENT_DESC_TEXT + " text,"

			+ KEY_PICTURE_TEXT + " text," + KEY_AUDIO_PATH_TEXT + " text,"
			+ KEY_DATE_TIME_TEXT + " text," + KEY_MOOD_TEXT + " text,"
			+ KEY_LOCATION_TEXT + " text," + KEY_ADD_TO_FAV + " INTEGER)";

	/**
	 * Mirrors the main table's column order (_id 0, moment_desc 1, picture 2, audio_path 3,
	 * date_time 4, mood 5, location 6, add_to_fav 7), which buildMomentList reads by index, so
	 * inserting a column mid-list would shift those reads; here add_to_fav is declared without a
	 * type.
	 */
	public final static String CREATE_DATABASE_TEMP_TABLE = "create table if not exists "
			+ DB_TEMP_TABLE + " (" + "_id" + " integer primary key "
			+ "autoincrement," + KEY_MOMENT_DESC_TEXT + " text,"

			+ KEY_PICTURE_TEXT + " text," + KEY_AUDIO_PATH_TEXT + " text,"
			+ KEY_DATE_TIME_TEXT + " text," + KEY_MOOD_TEXT + " text,"
			+ KEY_LOCATION_TEXT + " text," + KEY_ADD_TO_FAV + ")";

	/**
	 * Has the same leading columns as the main table but ends at location, with no add_to_fav.
	 */
	public final static String CREATE_DATABASE_FAVOURITES_TABLE = "create table "
			+ DB_FAVOURITES_TABLE
			+ " ("
			+ "_id"
			+ " integer primary key "
			+ "autoincrement,"
			+ KEY_MOMENT_DESC_TEXT
			+ " text ,"
			+ KEY_PICTURE_TEXT
			+ " text ,"
			+ KEY_AUDIO_PATH_TEXT
			+ " text ,"
			+ KEY_DATE_TIME_TEXT
			+ " text,"
			+ KEY_MOOD_TEXT
			+ " text," + KEY_LOCATION_TEXT + " text)";
	/**
	 * Created only if absent, like the temp table and unlike the main and favourites tables, so
	 * running onCreate again after those two are dropped leaves the stored limit in place.
	 */
	public final static String CREATE_PAYMENT_INFO_TABLE = "create table if not exists "
			+ DB_PAYMENT_INFO_TABLE + " (" + KEY_MOMENT_LIMIT + " int " + ")";
}
