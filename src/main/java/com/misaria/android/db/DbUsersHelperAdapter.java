/*
 * Keeps user birth records in a SQLite file on external storage and lists, inserts, updates,
 * deletes and saves them. open copies the raw resource nodoordb to that path when the file is
 * absent, then opens it through DBUserHelper. SQLiteOpenHelper runs the user-table create
 * statement when the file's version is 0 or below DATABASE_VERSION. saveUser chooses between
 * insert and update by checking whether a row with the record's id exists. The west and north
 * flags are stored as the text "true" or "false" and parsed back with Boolean.valueOf. The column
 * names written here must match the table created by UserInfoDB.create_user_table.
 */
package com.misaria.android.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

import com.misaria.android.R;
import com.misaria.astrology.model.UserInfoDB;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stores user birth records in users.db under /sdcard/misaria/. open() must run before any other
 * method, because db is only assigned there.
 */
public class DbUsersHelperAdapter {

	public static final String DATABASE_NAME = "users.db";
	public static final String DATABASE_PATH = "/sdcard/misaria/";
	public static final int DATABASE_VERSION = 1;
	
	public static final String TB_USERS = "user";

	Context context;

	private SQLiteDatabase db;
	private DBUserHelper dbHelper;

	public DbUsersHelperAdapter(Context context) {
		this.context = context;
	}

	public DbUsersHelperAdapter open() {
		try {
			String databaseFilename = DATABASE_PATH + "/" + DATABASE_NAME;
			File dir = new File(DATABASE_PATH);
			if (!dir.exists())
				dir.mkdir();

			// The seed is the same raw resource nodoordb that DbHelperAdapter bundles.
			if (!(new File(databaseFilename)).exists()) {
				InputStream is = context.getResources().openRawResource(R.raw.nodoordb);
				FileOutputStream fos = new FileOutputStream(databaseFilename);
				byte[] buffer = new byte[8192];
				int count = 0;
				while ((count = is.read(buffer)) > 0) {
					fos.write(buffer, 0, count);
				}
				fos.close();
				is.close();
			}
			// SQLiteOpenHelper opens a full path as it is, so this is the file just seeded.
			dbHelper = new DBUserHelper(context , databaseFilename, null, DATABASE_VERSION);
			// getWritableDatabase runs onCreate for version 0 or onUpgrade for an older version,
			// then stamps DATABASE_VERSION.
			db = dbHelper.getWritableDatabase();
		} catch (Exception e) {
			// On failure a toast is shown and db stays null: no records are listed, a save
			// reports failure and close does nothing.
			Toast.makeText(context, "数据表创建失败", Toast.LENGTH_LONG).show();
		}
		return this;
	}

	/**
	 * The one-argument constructor passes only DATABASE_NAME, which SQLiteOpenHelper resolves
	 * under the app's own database directory, not under DATABASE_PATH.
	 */
	public static class DBUserHelper extends SQLiteOpenHelper {

		public DBUserHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		public DBUserHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
		}

		@Override
		public void onCreate(SQLiteDatabase _db) {
			_db.execSQL(UserInfoDB.create_user_table);
		}

		@Override
		public void onUpgrade(SQLiteDatabase _db, int _oldVersion,
				int _newVersion) {
			// The upgrade reruns the create statement and carries no migration of existing rows.
			onCreate(_db);

		}

	}
	public void close() {
		if (db != null)
			db.close();
		
	}
	
	public List<UserInfoDB> getUsers(){
		if(db==null)
			return new ArrayList<UserInfoDB>();
		Cursor rs=db.rawQuery(UserInfoDB.select_user_table, null);
		List<UserInfoDB> list=new ArrayList<UserInfoDB>();
		// This prints the row count to standard output.
		System.out.println("count:" + rs.getCount());
		if(rs.moveToFirst()){
			do{
				
				UserInfoDB user=new UserInfoDB();
				// Columns are read by position, 0 to 18, in the order of select_user_table.
				user.setId(rs.getInt(0));
				user.setName(rs.getString(1));
				user.setGender(rs.getString(2));
				
				user.setYear(rs.getInt(3));
				user.setMonth(rs.getInt(4));
				user.setDay(rs.getInt(5));
				user.setHour(rs.getInt(6));
				user.setMinute(rs.getInt(7));
				user.setSecond(rs.getInt(8));
				
				user.setPlace(rs.getString(9));
				// Boolean.valueOf yields true only for "true", ignoring case. Any other text, or
				// null, gives false.
				user.setWest(Boolean.valueOf(rs.getString(10)));
				user.setLongitudeDeree(rs.getInt(11));
				user.setLongitudeMinute(rs.getInt(12));
				user.setLongitudeSecond(rs.getInt(13));
				
				// Unlike column 10, this value is trimmed first, so a null in column 14 throws
				// NullPointerException.
				user.setNorth(Boolean.valueOf(rs.getString(14).trim()));
				user.setLatitudeDegree(rs.getInt(15));
				user.setLatitudeMinute(rs.getInt(16));
				user.setLatitudeSecond(rs.getInt(17));
				user.setTimezoneTypeIndex(rs.getInt(18));
				list.add(user);
			}while(rs.moveToNext());
		}
		rs.close();
		return list;
	}
	
	/**
	 * The record's id is not written. The result is SQLiteDatabase.insert's new row id, or -1 on
	 * error. With db null this throws instead of returning -1.
	 */
	public long insertUser(UserInfoDB userInfoDB){
		ContentValues values=new ContentValues();
		values.put("name",userInfoDB.getName());
		values.put("gender", userInfoDB.getGender());
		values.put("year", userInfoDB.getYear());
		values.put("month", userInfoDB.getMonth());
		values.put("day", userInfoDB.getDay());
		values.put("hour", userInfoDB.getHour());
		values.put("minute", userInfoDB.getMinute());
		values.put("second",userInfoDB.getSecond());
		values.put("birthPlace", userInfoDB.getPlace());
		// The boolean is stored as "true" or "false" text, matching how getUsers parses it.
		values.put("longitudeWest",String.valueOf(userInfoDB.getWest()));
		values.put("longitudeDegree", userInfoDB.getLongitudeDeree());
		values.put("longitudeMinute", userInfoDB.getLongitudeMinute());
		values.put("longitudeSecond", userInfoDB.getLongitudeSecond());
		values.put("latitudeNorth",String.valueOf(userInfoDB.getNorth()));
		values.put("latitudeDegree", userInfoDB.getLatitudeDegree());
		values.put("latitudeMinute", userInfoDB.getLatitudeMinute());
		values.put("latitudeSecond", userInfoDB.getLatitudeSecond());
		values.put("timezoneTypeIndex", userInfoDB.getTimezoneTypeIndex());
		
		return db.insert(UserInfoDB.TABLE_NAME,null,values);
	}
	public int updateUser(UserInfoDB userInfoDB){
		ContentValues values=new ContentValues();
		values.put("name",userInfoDB.getName());
		values.put("gender", userInfoDB.getGender());
		values.put("year", userInfoDB.getYear());
		values.put("month", userInfoDB.getMonth());
		values.put("day", userInfoDB.getDay());
		values.put("hour", userInfoDB.getHour());
		values.put("minute", userInfoDB.getMinute());
		values.put("second",userInfoDB.getSecond());
		values.put("birthPlace", userInfoDB.getPlace());
		values.put("longitudeWest",String.valueOf(userInfoDB.getWest()));
		values.put("longitudeDegree", userInfoDB.getLongitudeDeree());
		values.put("longitudeMinute", userInfoDB.getLongitudeMinute());
		values.put("longitudeSecond", userInfoDB.getLongitudeSecond());
		values.put("latitudeNorth",String.valueOf(userInfoDB.getNorth()));
		values.put("latitudeDegree", userInfoDB.getLatitudeDegree());
		values.put("latitudeMinute", userInfoDB.getLatitudeMinute());
		values.put("latitudeSecond", userInfoDB.getLatitudeSecond());
		values.put("timezoneTypeIndex", userInfoDB.getTimezoneTypeIndex());
		
		// Rows are matched on _id, and the result is the number of rows changed, which is 0 when
		// no row has that id.
		return db.update(UserInfoDB.TABLE_NAME,values,"_id=?",new String[]{String.valueOf(userInfoDB.getId())});
	}
	public void deleteUser(UserInfoDB userInfoDB){
		// The record's id is bound to the statement built by deleteSQLStatementById.
		db.execSQL(userInfoDB.deleteSQLStatementById(), new Object[]{userInfoDB.getId()});
	}
	
	/**
	 * Returns -1 when open failed, the same value insert uses on error. Otherwise it returns
	 * either a new row id or an update count. For example, saving an existing record returns 1
	 * rather than its id.
	 */
	public long saveUser(UserInfoDB userInfoDB){
		if(db==null)
			return -1;
		// A record whose id matches no row is inserted, and any other record is updated.
		Cursor rs=db.rawQuery(userInfoDB.selectSQLStatementById(), new String[]{String.valueOf(userInfoDB.getId())});
		int count=rs.getCount();
		rs.close();
		if(count<1){
			return insertUser(userInfoDB);
			
		}else{
			return updateUser(userInfoDB);
			
		}
		
		
	}
}
