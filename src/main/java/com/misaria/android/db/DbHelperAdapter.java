/*
 * Copies a bundled SQLite database from the raw resource nodoordb into the app's databases
 * directory and opens it, then answers location lookups from it. Each lookup turns rows into model
 * objects and wraps them in ArrayAdapters for spinners. OnOpenDataBase must run before any lookup
 * or close, because db is only assigned there. The lookups follow a chain of ids: countries, then
 * provinces by country id, cities by province id, counties by city id, and timezones by id.
 * Columns are read by position, so each mapping must match the order of the model's select
 * statement.
 */
package com.misaria.android.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.ArrayAdapter;

import com.misaria.android.R;
import com.misaria.astrology.model.CityInfoDB;
import com.misaria.astrology.model.CountryInfoDB;
import com.misaria.astrology.model.CountyInfoDB;
import com.misaria.astrology.model.ProvinceInfoDB;
import com.misaria.astrology.model.TimezoneInfoDB;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class DbHelperAdapter {
	public static final String DATABASE_NAME = "nodoordb.db";
	public static final String DATABASE_PATH = "/data/data/com.misaria.android/databases/";
	public static final int DATABASE_VERSION = 1;

	Context context;

	private SQLiteDatabase db;

	public DbHelperAdapter(Context context) {
		this.context = context;
	}

	public void close() {
		db.close();
	}

	public void OnOpenDataBase() {
		try {
			String databaseFilename = DATABASE_PATH + "/" + DATABASE_NAME;
			File dir = new File(DATABASE_PATH);
			// mkdir creates only the last directory level, so the parent directory must already
			// exist.
			if (!dir.exists())
				dir.mkdir();

			// The bundle is copied only when no file exists yet; an existing copy is kept unless
			// the version check below replaces it.
			if (!(new File(databaseFilename)).exists()) {
				InputStream is = context.getResources().openRawResource(
						R.raw.nodoordb);
				FileOutputStream fos = new FileOutputStream(databaseFilename);
				byte[] buffer = new byte[8192];
				int count = 0;
				// The resource is copied in 8 KB chunks, and the loop ends when read returns -1 at
				// the end of the stream.
				while ((count = is.read(buffer)) > 0) {
					fos.write(buffer, 0, count);
				}
				fos.close();
				is.close();
			}
			db = SQLiteDatabase.openOrCreateDatabase(databaseFilename, null);
			
			// Replace an outdated copy with the bundled database
			int version = db.getVersion();
			// A file whose user_version is 0 counts as outdated and is overwritten with the
			// bundle. If the bundled file itself carries version 0, a first run copies it twice,
			// because the fresh copy fails this check too.
			if (version < DATABASE_VERSION) {

				// The open connection is closed before its file is overwritten, and the file is
				// reopened after the copy.
				db.close();

				InputStream is = context.getResources().openRawResource(R.raw.nodoordb);
				FileOutputStream fos = new FileOutputStream(databaseFilename);
				byte[] buffer = new byte[8192];
				int count = 0;
				while ((count = is.read(buffer)) > 0) {
					fos.write(buffer, 0, count);
				}
				fos.close();
				is.close();

				db = SQLiteDatabase.openOrCreateDatabase(databaseFilename, null);

			}
			// Stamping version 1 makes later opens skip the recopy.
			db.setVersion(DATABASE_VERSION);
			
		} catch (Exception e) {
			// Any exception is only printed. If it happens before db is assigned, db stays null
			// and later lookups or close throw NullPointerException.
			e.printStackTrace();
		}
	}

	/**
	 * Opens DATABASE_NAME through SQLiteOpenHelper. The four-argument constructor ignores its name
	 * argument. onCreate is empty, and onUpgrade only calls it, so neither changes the schema.
	 */
	public static class DBHelper extends SQLiteOpenHelper {

		public DBHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
				int version) {
			super(context, DATABASE_NAME, factory, version);
		}

		@Override
		public void onCreate(SQLiteDatabase _db) {

		}

		@Override
		public void onUpgrade(SQLiteDatabase _db, int _oldVersion,
				int _newVersion) {
			onCreate(_db);

		}

	}
	/**
	 * Reads every row of select_country_table into columns 0 to 4. An empty result makes
	 * moveToFirst return false, which yields an empty adapter. ArrayAdapter shows each item
	 * through its toString in simple_spinner_item.
	 */
	public ArrayAdapter<CountryInfoDB> getCoutries(){
		Cursor rs=db.rawQuery(CountryInfoDB.select_country_table, null);
		List<CountryInfoDB> list=new ArrayList<CountryInfoDB>();
		if(rs.moveToFirst()){
			do{
				CountryInfoDB country=new CountryInfoDB();
				country.setCountryID(rs.getInt(0));
				country.setCountryChineseName(rs.getString(1));
				country.setCountryAlphabeticName(rs.getString(2));
				country.setCountryEnglishName(rs.getString(3));
				country.setContinentID(rs.getInt(4));
				list.add(country);
			}while(rs.moveToNext());
		}
		rs.close();
		ArrayAdapter<CountryInfoDB> adapter =new ArrayAdapter<CountryInfoDB>(
				  context, android.R.layout.simple_spinner_item, list);
		return adapter;
	}
	
	
	public ArrayAdapter<ProvinceInfoDB> getProvincesByCountryID(int countryID){
		// The SQL text is built by the model from countryID, and no bind arguments are passed.
		Cursor rs=db.rawQuery(ProvinceInfoDB.getSelectStatementWhereID(countryID), null);
		List<ProvinceInfoDB> list=new ArrayList<ProvinceInfoDB>();
		if(rs.moveToFirst()){
			do{
				
				ProvinceInfoDB province=new ProvinceInfoDB();
				province.setProvinceID(rs.getInt(0));
				province.setProvinceChineseName(rs.getString(1));
				province.setProvinceAlphabeticName(rs.getString(2));
				province.setProvinceEnglishName(rs.getString(3));
				province.setCountryID(rs.getInt(4));
				province.setProvinceRemark(rs.getString(5));
				province.setProvinceSort(rs.getInt(6));				
				list.add(province);
			}while(rs.moveToNext());
		}
		rs.close();
		ArrayAdapter<ProvinceInfoDB> adapter =new ArrayAdapter<ProvinceInfoDB>(
				  context, android.R.layout.simple_spinner_item, list);
		return adapter;
	}
	
	/**
	 * City rows have 14 columns: the names in 1 to 3, the parent province in 4, the coordinates in
	 * 7 to 12 and the timezone id in 13.
	 */
	public ArrayAdapter<CityInfoDB> getCitiesByProvinceID(int provinceID){
		Cursor rs=db.rawQuery(CityInfoDB.getSelectStatementWhereID(provinceID), null);
		List<CityInfoDB> list=new ArrayList<CityInfoDB>();
		if(rs.moveToFirst()){
			do{
				
				CityInfoDB cityInfo=new CityInfoDB();
				cityInfo.setCityID(rs.getInt(0));
				cityInfo.setCityChineseName(rs.getString(1));
				cityInfo.setCityAlphabeticName(rs.getString(2));
				cityInfo.setCityEnglishName(rs.getString(3));
				cityInfo.setProvinceID(rs.getInt(4));
				cityInfo.setCityRemark(rs.getString(5));
				cityInfo.setCitySort(rs.getInt(6));				
				cityInfo.setLongitudeWest(rs.getInt(7));
				cityInfo.setLongitudeDegree(rs.getInt(8));
				cityInfo.setLongitudeMinute(rs.getInt(9));
				cityInfo.setLatitueNorth(rs.getInt(10));
				cityInfo.setLatitudeDegree(rs.getInt(11));
				cityInfo.setLatitudeMinute(rs.getInt(12));
				cityInfo.setTimezoneID(rs.getInt(13));
				list.add(cityInfo);
			}while(rs.moveToNext());
		}
		rs.close();
		ArrayAdapter<CityInfoDB> adapter =new ArrayAdapter<CityInfoDB>(
				  context, android.R.layout.simple_spinner_item, list);
		return adapter;
	}
	/**
	 * County rows carry the same coordinate columns as cities in 7 to 12 but no timezone column.
	 */
	public ArrayAdapter<CountyInfoDB> getCountiesBycityID(int cityID){
		Cursor rs=db.rawQuery(CountyInfoDB.getSelectStatementWhereID(cityID), null);
		List<CountyInfoDB> list=new ArrayList<CountyInfoDB>();
		if(rs.moveToFirst()){
			do{
				
				CountyInfoDB countyInfo=new CountyInfoDB();
				countyInfo.setCountyID(rs.getInt(0));
				countyInfo.setCountyChineseName(rs.getString(1));
				countyInfo.setCountyAlphabeticName(rs.getString(2));
				countyInfo.setCountyEnglishName(rs.getString(3));
				countyInfo.setCityID(rs.getInt(4));
				countyInfo.setCountyRemark(rs.getString(5));
				countyInfo.setCountySort(rs.getInt(6));				
				countyInfo.setLongitudeWest(rs.getInt(7));
				countyInfo.setLongitudeDegree(rs.getInt(8));
				countyInfo.setLongitudeMinute(rs.getInt(9));
				countyInfo.setLatitueNorth(rs.getInt(10));
				countyInfo.setLatitudeDegree(rs.getInt(11));
				countyInfo.setLatitudeMinute(rs.getInt(12));
				list.add(countyInfo);
			}while(rs.moveToNext());
		}
		rs.close();
		ArrayAdapter<CountyInfoDB> adapter =new ArrayAdapter<CountyInfoDB>(
				  context, android.R.layout.simple_spinner_item, list);
		return adapter;
	}
	/**
	 * Columns 0 to 7 are read in the order of TimezoneInfoDB's select statement, timezone id
	 * first.
	 */
	public ArrayAdapter<TimezoneInfoDB> getTimezonesByID(int id){
		// An id that matches no row gives an empty adapter rather than null.
		Cursor rs=db.rawQuery(TimezoneInfoDB.getSelectStatementWhereID(id), null);
		List<TimezoneInfoDB> list=new ArrayList<TimezoneInfoDB>();
		if(rs.moveToFirst()){
			do{
			
				TimezoneInfoDB timezoneInfo=new TimezoneInfoDB();
				timezoneInfo.setTimezoneID(rs.getInt(0));
				timezoneInfo.setTimezoneType(rs.getString(1));
				timezoneInfo.setTimezoneChineseName(rs.getString(2));
				timezoneInfo.setTimezoneEnglishName(rs.getString(3));
				timezoneInfo.setTimezoneWest(rs.getInt(4));
				timezoneInfo.setTimezoneHour(rs.getInt(5));
				timezoneInfo.setTimezoneMinute(rs.getInt(6));
				timezoneInfo.setTimezoneSecond(rs.getInt(7));
				list.add(timezoneInfo);
			}while(rs.moveToNext());
		}
		rs.close();
		ArrayAdapter<TimezoneInfoDB> adapter =new ArrayAdapter<TimezoneInfoDB>(
				  context, android.R.layout.simple_spinner_item, list);
		return adapter;
	}
}
