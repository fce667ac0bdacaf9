/*
 * Shows a dialog-width screen where the user picks a place through four cascading spinners filled
 * from DbHelperAdapter: country, province, city and county. Choosing an item in one spinner
 * reloads the spinner below it. OK copies the chosen names, the city's timezone index and a set of
 * coordinates into the launching intent and returns it with the success code. Cancel returns the
 * failed code. The isSelfScreen flag decides whether leaving the screen posts an ongoing
 * notification, and resuming cancels it; the database is opened in onCreate and closed in
 * onDestroy.
 */
package com.misaria.android;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.gfan.sdk.statistics.Collector;
import com.misaria.android.db.DbHelperAdapter;
import com.misaria.astrology.model.BaseModelInfo;
import com.misaria.astrology.model.CityInfoDB;
import com.misaria.astrology.model.CountryInfoDB;
import com.misaria.astrology.model.CountyInfoDB;
import com.misaria.astrology.model.ProvinceInfoDB;

public class AtlasDialogActivity extends Activity {
	public static final String COUNTRY_SELECT_SQL="select id as _id,zm||'-'|| NAME as ppname from pinpai where namepy=? order by zm";
	public static final String PROVINCE_SELECT_SQL="select id as _id,cxname from chexi where ppid=? order by px";
	public static final String CITY_SELECT_SQL="select id as _id,cxname||'['||[year]||']'||'$'||jg as mingcheng from chexing where chexiid=? order by [year],cxname";
	public static final String COUNTY_SELECT_SQL="select id as _id,cxname||'['||[year]||']'||'$'||jg as mingcheng from chexing where chexiid=? order by [year],cxname";
	
    private Spinner spnCountry = null;
    private Spinner spnProvince = null;
    private Spinner spnCity = null;
    private Spinner spnCounty = null;
    private Button bnOK = null;
    private Button bnCancel = null;

	/**
	 * Opened at the start of onCreate, before any adapter is requested, and closed in onDestroy.
	 */
	DbHelperAdapter dbHelper = null;
	
	CountryInfoDB selectedCountry = null;
	ProvinceInfoDB selectedProvince = null;
	CityInfoDB selectedCity = null;
	CountyInfoDB selectedCounty = null;
	
	private NotificationManager notificationManager = null;
	/**
	 * True while the screen may be left without an explicit choice, such as going to the home
	 * screen; onPause then posts the notification. OK, Cancel and an unrepeated Back clear it
	 * first.
	 */
	private boolean isSelfScreen = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Collector.onError(this);
		
		dbHelper = new DbHelperAdapter(this.getBaseContext());
		dbHelper.OnOpenDataBase();
		super.onCreate(savedInstanceState);
		 
		setContentView(R.layout.atlas_dialog);
		 
        Display display = getWindowManager().getDefaultDisplay(); 
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes(); 
        // Sets the window's layout width to 90% of the display width, truncated to int, e.g. 480
        // px gives 432.
        wl.width = (int) (display.getWidth() * 0.9);
          
        spnCountry = (Spinner)findViewById(R.id.spnCountry);
        spnProvince = (Spinner)findViewById(R.id.spnProvince);
        spnCity = (Spinner)findViewById(R.id.spnCity);
        spnCounty = (Spinner)findViewById(R.id.spnCounty);
        bnOK = (Button)findViewById(R.id.bnOK);
        bnCancel = (Button)findViewById(R.id.bnCancel);
        
        spnCountry.setPrompt(this.getString(R.string.textviewCountry));
        spnProvince.setPrompt(this.getString(R.string.textviewProvince));
        spnCity.setPrompt(this.getString(R.string.textviewCity));
        spnCounty.setPrompt(this.getString(R.string.textviewCounty));
	    
	    Resources resources = this.getResources();
        Configuration config = resources.getConfiguration();
	    // Stored in a static field of BaseModelInfo before any of the adapters below is built.
	    BaseModelInfo.locale = config.locale;
 
	    ArrayAdapter<CountryInfoDB> adapterCountry = dbHelper.getCoutries();
	    adapterCountry.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    spnCountry.setAdapter(adapterCountry);
	    
	    // Run in this order because each call reads the current selection of the spinner filled
	    // just before it, the first item after a fresh adapter is set.
	    setSpinnerProvince();
	    setSpinnerCity();
	    setSpinnerCounty();
	    
	    spnCountry.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
	    	public void onItemSelected(AdapterView<?> parent, View view,
	    			int position, long id) {
	    		setSpinnerProvince();         
	    	}
	    	public void onNothingSelected(AdapterView<?> parent) {
	    	}
	    });
	    
	    spnProvince.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
	    	public void onItemSelected(AdapterView<?> parent, View view,
	    			int position, long id) {
                setSpinnerCity();
	    	}
	    	public void onNothingSelected(AdapterView<?> parent) {
	    	}
	    });
	    
	    spnCity.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
	    	public void onItemSelected(AdapterView<?> parent, View view,
	    			int position, long id) {
                setSpinnerCounty();
	    	}
	    	public void onNothingSelected(AdapterView<?> parent) {
	    	}
	    });
	    
        bnOK.setOnClickListener(new View.OnClickListener() {
        	public void onClick(android.view.View view) {
        		isSelfScreen = false;
        		
        		Intent intent = getIntent();
        		Bundle responseData = new Bundle();
        		        		
    	        // Reads the selections at click time rather than relying on the cached fields,
    	        // which the cascade methods may have set earlier.
    	        selectedCountry = (CountryInfoDB)spnCountry.getSelectedItem();
    	        selectedProvince = (ProvinceInfoDB)spnProvince.getSelectedItem();
    	        selectedCity = (CityInfoDB)spnCity.getSelectedItem();
    	        selectedCounty = (CountyInfoDB)spnCounty.getSelectedItem();
    	        
    	        responseData.putString("country", selectedCountry.toString());
    	        responseData.putString("province", selectedProvince.toString());
    	        // City IDs of 4 or less are returned as an empty city name, e.g. ID 3 gives "",
    	        // while ID 12 gives the city's text.
    	        if(selectedCity.getCityID()>4)
    	        	responseData.putString("city", selectedCity.toString());
    	        else
    	        	responseData.putString("city", "");
    	        // The timezone index always comes from the city, even when a county is chosen.
    	        responseData.putInt("timezoneIndex", selectedCity.getTimezoneID());
    	       	// The placeholder inserted by setSpinnerCounty has ID -1, so leaving "no
    	       	// selection" falls through to the city's coordinates below.
    	       	if(selectedCounty.getCountyID()>0) {
	    	       	responseData.putString("county", selectedCounty.toString());
	    	        responseData.putInt("longitudeWest", selectedCounty.getLongitudeWest());
	    	        responseData.putInt("longitudeDegree", selectedCounty.getLongitudeDegree());
	    	        responseData.putInt("longitudeMinute", selectedCounty.getLongitudeMinute());
	    	        responseData.putInt("latitudeNorth", selectedCounty.getLatitueNorth());
	    	        responseData.putInt("latitudeDegree", selectedCounty.getLatitudeDegree());
	    	        responseData.putInt("latitudeMinute", selectedCounty.getLatitudeMinute());
    	       	}
    	       	else {
    	       		responseData.putString("county", "");
    	       		responseData.putInt("longitudeWest", selectedCity.getLongitudeWest());
    	       		responseData.putInt("longitudeDegree", selectedCity.getLongitudeDegree());
    	       		responseData.putInt("longitudeMinute", selectedCity.getLongitudeMinute());
    	       		responseData.putInt("latitudeNorth", selectedCity.getLatitueNorth());
    	       		responseData.putInt("latitudeDegree", selectedCity.getLatitudeDegree());
    	       		responseData.putInt("latitudeMinute", selectedCity.getLatitudeMinute());
    	       	}
    	        intent.putExtras(responseData);
        		// The launching intent carries the result back, with the success code for OK and the
        		// failed code for cancel.
        		setResult(MainActivity.SUCCESS_RESPONSE_CODE, intent);
        		
        		finish();        		
        	};
        });

        bnCancel.setOnClickListener(new View.OnClickListener() {
        	public void onClick(android.view.View v) {
        		isSelfScreen = false;
        		
        		Intent intent = getIntent();
        		// Returns the unchanged launching intent, so the caller gets no place extras, only
        		// the failed code.
        		setResult(MainActivity.FAILED_RESPONSE_CODE, intent);
        		
        		finish();
        	}
        });
	}

	@Override
	protected void onDestroy() {
	    dbHelper.close();
	    super.onDestroy();
	}

	private void setSpinnerProvince() {
        // Drives the province list from the country currently shown in spnCountry; setting a new
        // adapter replaces the previous province items.
        selectedCountry = (CountryInfoDB)spnCountry.getSelectedItem();
        int countryID = selectedCountry.getCountryID();
        
		ArrayAdapter<ProvinceInfoDB> adapterProvince = dbHelper.getProvincesByCountryID(countryID);
	    adapterProvince.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    spnProvince.setAdapter(adapterProvince);
	}

	private void setSpinnerCity() {
        // Province selection drives the city list, in the same way as setSpinnerProvince.
        selectedProvince = (ProvinceInfoDB)spnProvince.getSelectedItem();
        int provinceID = selectedProvince.getProvinceID();
        
		ArrayAdapter<CityInfoDB> adapterCity = dbHelper.getCitiesByProvinceID(provinceID);
	    adapterCity.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    spnCity.setAdapter(adapterCity);
	}

	private void setSpinnerCounty() {
        selectedCity = (CityInfoDB)spnCity.getSelectedItem();
        int cityID = selectedCity.getCityID();
        
		ArrayAdapter<CountyInfoDB> adapterCounty = dbHelper.getCountiesBycityID(cityID);
		// Builds a placeholder county with ID -1 and the "no selection" text in all three name
		// fields, then inserts it at position 0. This makes it the default choice and makes OK
		// fall back to city coordinates.
		CountyInfoDB item = new CountyInfoDB();
		item.setCountyID(-1);
		item.setCountyChineseName(this.getString(R.string.spinnerNoSelectioin));
		item.setCountyEnglishName(this.getString(R.string.spinnerNoSelectioin));
		item.setCountyAlphabeticName(this.getString(R.string.spinnerNoSelectioin));
		adapterCounty.insert(item, 0);		
	    adapterCounty.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    spnCounty.setAdapter(adapterCounty);
	}

    protected void onPause() {
    	super.onPause();
		Collector.onPause(this);
		
    	// Posts the notification only when the screen is left while isSelfScreen is still true.
    	if(isSelfScreen==true)
    		showNotification();
    }
    
    protected void onResume() {
    	super.onResume();
		Collector.onResume(this);
		
		// Re-arms the flag and removes any notification posted by either activity, since both
		// share MisariaAstrologyActivity.NOTIFICATION_ID.
		isSelfScreen = true;
    	notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    	notificationManager.cancel(MisariaAstrologyActivity.NOTIFICATION_ID);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// An unrepeated Back clears the flag, so the pause that follows posts no notification; any
    	// other key sets it again. The event is still passed to super, so Back keeps its default
    	// handling.
    	if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
    		isSelfScreen = false;    		
    	}
    	else {
    		isSelfScreen = true;
    	}
    	return super.onKeyDown(keyCode, event);
    }
    
    private void showNotification() {
    	notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Context context = getBaseContext();
        Notification notification = new Notification(R.drawable.icon_nd2, this.getString(R.string.app_name), System.currentTimeMillis());
        // Marks the notification as ongoing and not clearable, with blue lights in the manner the
        // defaults allow. Tapping it opens MainActivity in a new or reset task.
        // FLAG_UPDATE_CURRENT updates an existing matching PendingIntent instead of creating
        // another.
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        notification.flags |= Notification.FLAG_NO_CLEAR;
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        notification.defaults = Notification.DEFAULT_LIGHTS;
        notification.ledARGB = Color.BLUE;
        notification.ledOnMS = 5000; 
        CharSequence contentTitle = this.getString(R.string.app_name);
        CharSequence contentText = this.getString(R.string.mainActitityTitle);
        Intent notificationIntent = new Intent(context, MainActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		PendingIntent contentItent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.setLatestEventInfo(context, contentTitle, contentText, contentItent);
        // Uses the same ID as MisariaAstrologyActivity, so this replaces any notification that
        // activity posted.
        notificationManager.notify(MisariaAstrologyActivity.NOTIFICATION_ID, notification);
    }
}
