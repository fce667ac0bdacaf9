/*
 * Collects a person's name, gender, birth date and time, place, longitude, latitude and time zone,
 * then either hands them as a serializable UserInfo to ResultActivity or stores them as a
 * UserInfoDB record through DbUsersHelperAdapter. Place and coordinates can be filled from
 * AtlasDialogActivity and whole records from UserListDialogActivity; both reply through
 * onActivityResult, which copies the returned extras into the widgets. The date and time fields
 * can't be typed in and change only through picker dialogs built in onCreateDialog, while input
 * filters keep coordinate degrees and minutes inside their ranges. The isSelfScreen flag is
 * cleared before launching any of its own screens or on Back, and decides whether onPause posts an
 * ongoing status-bar notification that onCreate and onResume cancel.
 */
package com.misaria.android;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.app.TimePickerDialog.OnTimeSetListener;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.format.Time;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TimePicker;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.gfan.sdk.statistics.Collector;
import com.misaria.android.db.DbUsersHelperAdapter;
import com.misaria.astrology.kernel.UserInfo;
import com.misaria.astrology.model.UserInfoDB;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 
 *@ClassName MainActivity
 *@Description 客户信息录入界面.
 */
public class MainActivity extends Activity {
	
	/**
	 * Name entry; its text becomes the last name for calculation and the record name when saving,
	 * and only the calculate action refuses a blank value.
	 */
	private EditText etUsername = null;
	private RadioButton radioMale = null;
	private RadioButton radioFemale = null;
	// 出生日期
	private EditText etDate = null;
	// 出生时间
	private EditText etTime = null;
	// 出生地点
	private EditText etPlace = null;
	// 图集
	private Button bnAtlas = null;
	// 经度
	private ToggleButton tbLongitude = null;
	private EditText etLongitudeDegree = null;
	private EditText etLongitudeMinute = null;
	// 纬度
	private ToggleButton tbLatitude = null;
	private EditText etLatitudeDegree = null;
	private EditText etLatitudeMinute = null;
	/**
	 * Time zone list; calculation passes the part of the selected item's text before the first
	 * comma, while saving stores the selected position instead.
	 */
	private Spinner spnTimezone = null;
	// 计算按钮
	private Button bnCalculation = null;
	
	/**
	 * Fetched again in onResume and showNotification, so it is set whenever a notification is
	 * posted or cancelled.
	 */
	private NotificationManager notificationManager=null;
	// 当前界面是否为最前面的界面的标识,true:1.点击了该程序通知 2.从其它应用程序回到该程序 3.该程序重新开启.
	private boolean isSelfScreen=true;
	// 录入界面日期选择标识
	private static final int DATE_DIALOG = 0;
	// 录入界面时间选择标识
	private static final int TIME_DIALOG = 1;

	/**
	 * Place parts last set by the defaults, the atlas reply or a loaded record; the calculate
	 * action copies them into UserInfo, while saving stores the displayed place text instead.
	 */
	private String countryName="";
	private String provinceName="";
	private String cityName="";
	private String countyName="";
	// 菜单新建
	public static final int ITEM_NEW = Menu.FIRST;
	// 菜单打开
	public static final int ITEM_OPEN = Menu.FIRST+1;
	// 菜单保存
	public static final int ITEM_SAVE = Menu.FIRST + 2;
	// 图集对话框请求码
	public static final int ATLAS_DIALOG_REQUEST_CODE = 0;
	// 历史记录对话框请求码
	public static final int USERLIST_DIALOG_REQUEST_CODE = 1;
	// 成功返回代码
	public static final int SUCCESS_RESPONSE_CODE = 1;
	// 失败返回代码
	public static final int FAILED_RESPONSE_CODE = 0;
	// 客户信息对象
	private UserInfoDB userInfoDB = new UserInfoDB();
	// 日历
	private Calendar c = null;
	// 输入法管理对象
	InputMethodManager imm = null;

	/**
	 * 录入界面窗口加载
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Registers this activity with Collector, which onResume and onPause also notify.
		Collector.onError(this);
		setContentView(R.layout.main);
		// Keeps the soft keyboard hidden when the screen opens; the name and place fields show it
		// only when touched.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		// 注销通知
		isSelfScreen=true;
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// Removes any ongoing notification this screen posted in onPause, using the id shared with
		// MisariaAstrologyActivity.
		notificationManager.cancel(MisariaAstrologyActivity.NOTIFICATION_ID);
		
		// Appends the website name string to the title taken from the manifest.
		this.setTitle(this.getTitle() + " " + this.getString(R.string.website_name));
		// 姓名文本框
		etUsername = (EditText) findViewById(R.id.etUsername);
		// 触摸时显示输入法，焦点变化时隐藏输入法
		etUsername.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Forces the keyboard open on touch; returning false lets the EditText still
				// handle the touch itself to take focus and place the cursor.
				imm.showSoftInput(etUsername, InputMethodManager.SHOW_FORCED);
				return false;
			}
		});
		etUsername.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Both branches hide the keyboard, so the touch listener is the only place that
				// shows it for this field.
				if (hasFocus) {
					imm.hideSoftInputFromWindow(
							v.getWindowToken(),
							0);
				} else {
					imm.hideSoftInputFromWindow(
							v.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}

			}

		});

		// 性别单选钮
		radioMale = (RadioButton) findViewById(R.id.rdMale);
		radioFemale = (RadioButton) findViewById(R.id.rdFemale);
		// 日期文本框
		etDate = (EditText) findViewById(R.id.etDate);
		// 禁止日期编辑框编辑
		etDate.setInputType(InputType.TYPE_NULL);
		// 改写日期编辑框触屏事件，弹出日期选择对话框
		etDate.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Opens the date picker on every touch; with TYPE_NULL input the picker is the
				// only way the user changes this field.
				showDialog(DATE_DIALOG);
				return false;
			}
		});

		// 设置输入过滤器
		etDate.setFilters(new InputFilter[] { new InputFilter() {

			// 日期输入过滤器
			public CharSequence filter(CharSequence source, int start,
					int end, Spanned dest, int dstart, int dend) {
				// Any change whose source isn't exactly 10 characters is dropped, which lets
				// through the full yyyy-MM-dd string written by setText but rejects single typed
				// characters.
				CharSequence newStr = "";
				if (source.length() == 10) {
					newStr = source;
				} else {
					// 如果文本框的值非法，则恢复原值，提示用户重新选择。
					if (source.length()<1) {
						// An empty source, as from a deletion, restores the old text through
						// setText, and that text passes this filter again as a 10-character
						// source.
						etDate.setText(dest);
					}
					// Every rejected edit opens the picker so the user chooses a date instead.
					showDialog(DATE_DIALOG);
				}
				return newStr;
			}
		} });

		// 时间文本框
		etTime = (EditText) findViewById(R.id.etTime);
		// 禁止时间编辑框编辑
		etTime.setInputType(InputType.TYPE_NULL);
		// 改写时间编辑框触屏事件，弹出时间选择对话框
		etTime.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				showDialog(TIME_DIALOG);
				return false;
			}
		});
		// 设置输入过滤器
		etTime.setFilters(new InputFilter[] { new InputFilter() {

			// 时间过滤器
			public CharSequence filter(CharSequence source, int start,
					int end, Spanned dest, int dstart, int dend) {
				// Same rule as the date filter, but the accepted length is 5 for the HH:mm text.
				CharSequence newStr = "";
				if (source.length() == 5) {
					newStr = source;
				} else {
					// 如果文本框的值非法，则恢复原值，提示用户重新选择。
					if (source.length()<1) {
						etTime.setText(dest);
					}
					showDialog(TIME_DIALOG);
				}
				return newStr;
			}
		} });

		// 地点文本框
		etPlace = (EditText) findViewById(R.id.etPlace);
		etPlace.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Shows the keyboard on touch for free-text place entry; returning false keeps the
				// default touch handling.
				imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
				return false;
			}
		});
		etPlace.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					imm.hideSoftInputFromWindow(
							v.getWindowToken(),
							0);
				} else {
					imm.hideSoftInputFromWindow(
							v.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}

			}

		});
		// 图集弹出对话框按钮
		bnAtlas = (Button) findViewById(R.id.bnAtlas);
		bnAtlas.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.this,
						AtlasDialogActivity.class);
				// Cleared before opening the atlas so the pause that follows posts no
				// notification; its reply arrives in onActivityResult under
				// ATLAS_DIALOG_REQUEST_CODE.
				isSelfScreen=false;
				startActivityForResult(intent, ATLAS_DIALOG_REQUEST_CODE);
			}
		});

		// 经度选择框
		tbLongitude = (ToggleButton) findViewById(R.id.tbLong);
		// 经度数值编辑框
		etLongitudeDegree = (EditText) findViewById(R.id.etLongDegree);
		// 设置经度数值输入过滤器
		etLongitudeDegree.setFilters(new InputFilter[] { new LongDegreeInputFilter() });

		// 经度数值编辑框(分值)
		etLongitudeMinute = (EditText) findViewById(R.id.etLongMinute);
		// 设置经度数值输入过滤器
		etLongitudeMinute.setFilters(new InputFilter[] { new LongMinuteInputFilter() });

		// 纬度选择按钮
		tbLatitude = (ToggleButton) findViewById(R.id.tbLati);
		// 纬度数值编辑框(度值)
		etLatitudeDegree = (EditText) findViewById(R.id.etLatiDegree);
		// 设置纬度数值输入过滤器
		etLatitudeDegree.setFilters(new InputFilter[] { new LatiDegreeInputFilter() });
		// 纬度数值编辑框(分值)
		etLatitudeMinute = (EditText) findViewById(R.id.etLatiMinute);
		// 设置纬度数值输入过滤器
		etLatitudeMinute.setFilters(new InputFilter[] { new LatiMinuteInputFilter() });

		// 时区选择下拉列表
		spnTimezone = (Spinner) findViewById(R.id.spnTimezone);

		// 计算按钮
		bnCalculation = (Button) findViewById(R.id.bnCalculation);
		// Validates the form, then builds a UserInfo from the current widgets and starts
		// ResultActivity.
		bnCalculation.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 检查录入数据的合法性
				// 如果姓名为空
				if (etUsername.getText() == null||etUsername.getText().toString().trim().equals("")) {
					// 提示用户
					Toast.makeText(getApplicationContext(), getString(R.string.altertMsgEmptyUserName), Toast.LENGTH_SHORT).show();
					// Returns focus to the name field after the warning; calculation proceeds only
					// when name, longitude and latitude fields are all filled.
					etUsername.requestFocus();
					return;
				}
				// 如果经度度数或分数为空
				if (etLongitudeDegree.getText()==null||etLongitudeDegree.getText().toString().trim().equals("")|| etLongitudeMinute.getText()==null||etLongitudeMinute.getText().toString().trim().equals("")) {
					// 提示用户
					Toast.makeText(getApplicationContext(), getString(R.string.altertMsgInvalidLongitude), Toast.LENGTH_SHORT).show();
					return;
				}

				// 如果纬度度数或分数为空
				if (etLatitudeDegree.getText()==null||etLatitudeDegree.getText().toString().trim().equals("")||etLatitudeMinute.getText()==null||etLatitudeMinute.getText().toString().trim().equals("")) {
					// 提示用户
					Toast.makeText(getApplicationContext(), getString(R.string.altertMsgInvalidLatitude), Toast.LENGTH_SHORT).show();
					return;
				}

				// Values come straight from the widgets and place fields, not from userInfoDB, so
				// a calculation needs no prior save.
				UserInfo userInfo = new UserInfo();

				// 设置姓名
				userInfo.setLastName(etUsername.getText().toString());
				// 设置性别
				if (radioMale.isChecked()) {
					// Gender here is the radio button's displayed label, whereas saving stores M
					// or F.
					userInfo.setGender(radioMale.getText().toString());
				} else {
					userInfo.setGender(radioFemale.getText().toString());
				}
				// 分割日期字符串
				String dateString = etDate.getText().toString();
				// Relies on the yyyy-MM-dd text kept by the date filter and picker: splitting on
				// the dash yields year, month and day, each parsed by Integer.valueOf, so a padded
				// month of 03 becomes 3.
				String[] strDate = dateString.split("-");
				int year = Integer.valueOf(strDate[0]);
				int month = Integer.valueOf(strDate[1]);
				int day = Integer.valueOf(strDate[2]);
				// 设置日期
				userInfo.setYear(year);
				userInfo.setMonth(month);
				userInfo.setDay(day);
				// 分割时间字符串
				String timeString = etTime.getText().toString();
				// The HH:mm text splits on the colon into hour and minute; a padded minute of 08
				// parses to 8.
				String[] strTime = timeString.split(":");
				int hour = Integer.valueOf(strTime[0]);
				int minute = Integer.valueOf(strTime[1]);
				// 设置时间
				userInfo.setHour(hour);
				userInfo.setMinute(minute);
				
				// 设置用户的区域信息
				userInfo.setCountry(countryName);
				userInfo.setProvince(provinceName);
				userInfo.setCity(cityName);
				userInfo.setCounty(countyName);

				// 经度设置
				String longitudeDegree = etLongitudeDegree
						.getText().toString();
				String longitudeMinute = etLongitudeMinute
						.getText().toString();
				// 先设置东西经
				userInfo.setWest(tbLongitude.isChecked());
				// The longitude toggle's checked state is taken as west, so unchecked means east;
				// seconds are fixed at zero because the form has only degree and minute fields.
				userInfo.setLongitudeDeree(Integer
						.valueOf(longitudeDegree));
				userInfo.setLongitudeMinute(Integer
						.valueOf(longitudeMinute));
				userInfo.setLongitudeSecond(0);
				// 纬度设置
				String latitudeeDegree = etLatitudeDegree
						.getText().toString();
				String latitudeMinute = etLatitudeMinute
						.getText().toString();
				// 南北纬设置
				userInfo.setNorth(tbLatitude.isChecked());
				// A checked latitude toggle means north, with seconds again fixed at zero.
				userInfo.setLatitudeDegree(Integer
						.valueOf(latitudeeDegree));
				userInfo.setLatitudeMinute(Integer
						.valueOf(latitudeMinute));
				userInfo.setLatitudeSecond(0);
				// 时区设置
				String selecteddTimezoneName = spnTimezone
						.getSelectedItem().toString();
				// Only the text before the first comma of the chosen entry becomes the time zone
				// type; an entry with no comma is passed whole.
				userInfo.setTimezoneType(selecteddTimezoneName.split(",")[0]);

				Bundle data = new Bundle(); 
				// Sent under the key userInfo, which ResultActivity has to read with the same key.
				data.putSerializable("userInfo", userInfo);
				
				Intent intent = new Intent(MainActivity.this,
						ResultActivity.class);
				intent.putExtras(data);

				// Cleared so the pause caused by opening ResultActivity posts no notification.
				isSelfScreen=false;
				startActivity(intent);

			}
		});

		// 获取系统当前时间
		Time t = new Time();
		// Fills date and time with the current moment; Time.month is zero-based, hence the plus
		// one, and DecimalFormat 00 pads to two digits, so month 3 shows as 03.
		t.setToNow();// 取得系统时间。
		int year = t.year;
		int month = t.month + 1;
		int day = t.monthDay;
		int hour = t.hour;
		int minute = t.minute;
		// 格式化时间和日期，补齐为两位。
		DecimalFormat df = new DecimalFormat("00");
		// 直接显示系统当前时间
		etDate.setText(year + "-" + df.format(month) + "-"
				+ df.format(day));
		etTime.setText(df.format(hour) + ":"
				+ df.format(minute));

		// 默认地区信息
		countryName=getString(R.string.defaultCountry);
		// Default place comes from string resources and is shown as the parts joined with no
		// separator.
		provinceName=getString(R.string.defaultProvice);
		cityName=getString(R.string.defaultCity);
		countyName="";
		// 设置默认地区信息
		etPlace.setText(countryName+provinceName+cityName+countyName);

		// 默认经纬度信息
		etLongitudeDegree.setText("116");
		// Default coordinates; the latitude toggle is checked for north, while the longitude
		// toggle is left as the layout set it.
		etLongitudeMinute.setText("25");
		tbLatitude.setChecked(true);
		etLatitudeDegree.setText("39");
		etLatitudeMinute.setText("55");

		// 默认时区
		spnTimezone.setSelection(141);
	}

	// 页面再次显示
	protected void onResume() {
		super.onResume();
		Collector.onResume(this);
		// Back in front, so the flag is reset and any notification posted on the last pause is
		// removed.
		isSelfScreen=true;
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		notificationManager.cancel(MisariaAstrologyActivity.NOTIFICATION_ID);
	}

	// 当点击手机的返回按键时，保存是否为程序一直运行标识。
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back with no repeat clears the flag so leaving through Back posts no notification; any
		// other key, or a repeated Back, sets it true again.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			isSelfScreen = false;
		} else {
			isSelfScreen = true;
		}
		return super.onKeyDown(keyCode, event);
	}

	// 界面暂停时，如果当前界面仍为最前面的界面，发送通知
	protected void onPause() {
		super.onPause();
		Collector.onPause(this);

		// Posts the notification only when the screen was left by something other than Back or one
		// of its own launches.
		if (isSelfScreen) {
			showNotification();
		}

	}
	// 显示通知
	private void showNotification() {
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		Context context = getBaseContext();
		// 状态栏图标
		Notification notification = new Notification(R.drawable.icon_nd2,
				getString(R.string.app_name), System.currentTimeMillis());
		// Ongoing and no-clear flags keep the notification in the status bar until it is cancelled
		// with the same id in onCreate or onResume.
		notification.flags |= Notification.FLAG_ONGOING_EVENT;
		notification.flags |= Notification.FLAG_NO_CLEAR;
		notification.flags |= Notification.FLAG_SHOW_LIGHTS;
		notification.defaults = Notification.DEFAULT_LIGHTS;
		// Asks for a blue light with a 5000 ms on time, alongside DEFAULT_LIGHTS in defaults.
		notification.ledARGB = Color.BLUE;
		notification.ledOnMS = 5000;
		CharSequence contentTitle = getString(R.string.app_name);
		CharSequence contentText = getString(R.string.mainActitityTitle);
		Intent notificationIntent = new Intent(context, MainActivity.class);
		// Tapping the notification starts MainActivity in a new task or brings its existing task
		// forward; FLAG_UPDATE_CURRENT updates an existing PendingIntent with request code 0
		// rather than making another.
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		PendingIntent contentItent = PendingIntent.getActivity(context, 0,
				notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(context, contentTitle, contentText,
				contentItent);
		// Posting with the shared id replaces any earlier notification from this screen instead of
		// adding a second one.
		notificationManager.notify(MisariaAstrologyActivity.NOTIFICATION_ID, notification);
	}
	
	/**
	 * 接收对话框返回的数据
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 如果是与图集对话框进行交互的对话框。
		if (requestCode == ATLAS_DIALOG_REQUEST_CODE
				&& resultCode == SUCCESS_RESPONSE_CODE) {
			String result = "";
			String langSplit="";
			// 获取返回对象
			Bundle resultData = data.getExtras();
			Resources res = this.getResources();
			Configuration config = res.getConfiguration();
			// 从返回对象中获取并显示返回的数据
			countryName = resultData.getString("country");
			provinceName = resultData.getString("province");
			cityName = resultData.getString("city");
			countyName = resultData.getString("county");
			System.out.println("countryName:"+countryName+" provinceName:"+provinceName+" cityName:"+cityName+" countyName:"+countyName);
			// Simplified Chinese joins the parts with no separator, other locales with a comma.
			if (config.locale.equals(Locale.SIMPLIFIED_CHINESE)) {
				langSplit="";
			} else {
				langSplit=",";
			}
			// County and city both empty gives country,province; no county but a city gives
			// country,city; with a county the result is country,province,county or
			// country,city,county, the province being dropped whenever a city is present.
			if(countyName==null||countyName.trim().equals("")){
				if(cityName==null||cityName.trim().equals("")){
					result = countryName+langSplit+provinceName;
				}else{
					result = countryName+langSplit+cityName;
				}
			}else{
				if(cityName==null||cityName.trim().equals("")){
					result = countryName+langSplit+provinceName+langSplit+countyName;
				}else{
					result = countryName+langSplit+cityName+langSplit+countyName;
				}
			}
			// 显示返回的地点
			etPlace.setText(result);
			// 获取时区索引,时间下拉列表减1
			spnTimezone.setSelection(resultData.getInt("timezoneIndex") - 1);
			// 先设置经度方向
			if (resultData.getInt("longitudeWest") < 0) {
				// A negative longitudeWest value unchecks the toggle, meaning east; zero or
				// positive checks it, meaning west.
				tbLongitude.setChecked(false);
			} else {
				tbLongitude.setChecked(true);
			}
			// 度
			etLongitudeDegree.setText(String.valueOf(resultData
					.getInt("longitudeDegree")));
			// 分
			etLongitudeMinute.setText(String.valueOf(resultData
					.getInt("longitudeMinute")));
			// 先设置纬度方向
			if (resultData.getInt("latitudeNorth") < 0) {
				// Same rule for latitude: a negative latitudeNorth means south, otherwise north.
				tbLatitude.setChecked(false);
			} else {
				tbLatitude.setChecked(true);
			}
			// 度
			etLatitudeDegree.setText(String.valueOf(resultData
					.getInt("latitudeDegree")));
			// 分
			etLatitudeMinute.setText(String.valueOf(resultData
					.getInt("latitudeMinute")));
		} else if (requestCode == USERLIST_DIALOG_REQUEST_CODE
				&& resultCode == SUCCESS_RESPONSE_CODE) {
			// 如果数据被成功返回
			// 从返回的Intent对象中获取数据
			Bundle mBundle = data.getExtras();
			// Replaces the field object with the loaded record, so a later Save writes through
			// this same UserInfoDB instance.
			userInfoDB = (UserInfoDB) mBundle.get("userInfo");
			// 重新为各控件赋值
			etUsername.setText(userInfoDB.getName());
			// Any gender other than M, including F, selects the female button.
			if (userInfoDB.getGender().equals("M")) {
				radioMale.setChecked(true);
			} else {
				radioFemale.setChecked(true);
			}

			DecimalFormat df = new DecimalFormat("00");
			etDate.setText(userInfoDB.getYear() + "-"
					+ df.format(userInfoDB.getMonth()) + "-"
					+ df.format(userInfoDB.getDay()));
			etTime.setText(df.format(userInfoDB.getHour()) + ":"
					+ df.format(userInfoDB.getMinute()));
			// 保存的地点整体作为国家名显示
			countryName = userInfoDB.getPlace();
			// The saved place text is kept whole in countryName with the other parts blank, so a
			// later calculation sends it as the country.
			provinceName = "";
			cityName = "";
			countyName = "";
			// 设置地区信息
			etPlace.setText(countryName+provinceName+cityName+countyName);
			tbLongitude.setChecked(userInfoDB.getWest());
			etLongitudeDegree.setText(String.valueOf(userInfoDB
					.getLongitudeDeree()));
			etLongitudeMinute.setText(String.valueOf(userInfoDB
					.getLongitudeMinute()));
			tbLatitude.setChecked(userInfoDB.getNorth());
			etLatitudeDegree.setText(String.valueOf(userInfoDB
					.getLatitudeDegree()));
			etLatitudeMinute.setText(String.valueOf(userInfoDB
					.getLatitudeMinute()));
			// The time zone is restored by the stored spinner position, the same value
			// actionClickSaveItem writes.
			spnTimezone.setSelection(userInfoDB.getTimezoneTypeIndex());
			// 获得焦点
			etUsername.requestFocus();
		}
	}

	/**
	 * 创建OptionMenu
	 */
	public boolean onCreateOptionsMenu(Menu menu) {

		super.onCreateOptionsMenu(menu);
		// Three items in group 0, all with order 0, so they appear in the order added.
		menu.add(0, ITEM_NEW, 0, getString(R.string.menuNew));
		menu.add(0, ITEM_OPEN, 0, getString(R.string.menuOpen));
		menu.add(0, ITEM_SAVE, 0, getString(R.string.menuSave));

		return true;
	}

	/**
	 * OptionMenu点击事件
	 */
	public boolean onOptionsItemSelected(MenuItem item) {

		// Dispatches by the ITEM_ ids added in onCreateOptionsMenu and afterwards still returns
		// the superclass result.
		switch (item.getItemId()) {
		case ITEM_NEW:
			actionClickNewItem();
			break;
		case ITEM_OPEN:
			actionClickOpenItem();
			break;
		case ITEM_SAVE:
			actionClickSaveItem();
			break;
		default:
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * OptionMenu新建事件处理函数
	 */
	private void actionClickNewItem() {
		// A fresh record object, so the next Save starts from an empty UserInfoDB rather than the
		// last loaded or saved one.
		userInfoDB = new UserInfoDB();
		// 重置姓名
		etUsername.setText(R.string.defaulUserName);
		// 重置性别
		radioMale.setChecked(true);
		// 获取系统当前时间
		Time t = new Time();
		t.setToNow();// 取得系统时间。
		int year = t.year;
		int month = t.month + 1;
		int day = t.monthDay;
		int hour = t.hour;
		int minute = t.minute;
		// 格式化时间和日期，补齐为两位。
		DecimalFormat df = new DecimalFormat("00");
		// 直接显示系统当前时间
		etDate.setText(year + "-" + df.format(month) + "-"
				+ df.format(day));
		etTime.setText(df.format(hour) + ":"
				+ df.format(minute));
		// 为了在点击新建强制重置日期时间
		removeDialog(DATE_DIALOG);
		// Removing both cached dialogs makes the next showDialog call onCreateDialog again, so the
		// pickers open on the current date and time instead of the last choice.
		removeDialog(TIME_DIALOG);
		// 默认地区信息
		countryName=getString(R.string.defaultCountry);
		provinceName=getString(R.string.defaultProvice);
		cityName=getString(R.string.defaultCity);
		countyName="";
		// 设置默认地区信息
		etPlace.setText(countryName+provinceName+cityName+countyName);
		// New also unchecks the longitude toggle, which the calculate and save paths read as east.
		tbLongitude.setChecked(false);
		// 默认经纬度信息
		etLongitudeDegree.setText("116");
		etLongitudeMinute.setText("25");
		tbLatitude.setChecked(true);
		etLatitudeDegree.setText("39");
		etLatitudeMinute.setText("55");
		// 默认时区
		spnTimezone.setSelection(141);
		// 为用户名文本框获得焦点
		etUsername.requestFocus();
	}
	
	/**
	 * OptionMenu保存事件处理函数
	 */
	private void actionClickSaveItem() {
		// 如果经度度数或分数为空
		if (etLongitudeDegree.getText()==null||etLongitudeDegree.getText().toString().trim().equals("")|| etLongitudeMinute.getText()==null||etLongitudeMinute.getText().toString().trim().equals("")) {
			// Save checks only the coordinate fields; a blank name is stored as it is.
			Toast.makeText(getApplicationContext(), getString(R.string.altertMsgInvalidLongitude), Toast.LENGTH_SHORT).show();
			return;
		}
		// 如果纬度度数或分数为空
		if (etLatitudeDegree.getText()==null||etLatitudeDegree.getText().toString().trim().equals("")||etLatitudeMinute.getText()==null||etLatitudeMinute.getText().toString().trim().equals("")) {
			Toast.makeText(getApplicationContext(), getString(R.string.altertMsgInvalidLatitude), Toast.LENGTH_SHORT).show();
			return;
		}
		// Fields are copied into the existing userInfoDB, which may hold a record loaded through
		// the history list.
		userInfoDB.setName(etUsername.getText().toString());

		if (radioMale.isChecked()) {
			userInfoDB.setGender("M");
		} else {
			userInfoDB.setGender("F");
		}
		// 分割日期字符串
		String[] strDate = etDate.getText().toString().split("-");
		int year = Integer.valueOf(strDate[0]);
		int month = Integer.valueOf(strDate[1]);
		int day = Integer.valueOf(strDate[2]);

		userInfoDB.setYear(year);
		userInfoDB.setMonth(month);
		userInfoDB.setDay(day);
		// 分割时间字符串
		String[] strTime = etTime.getText().toString().split(":");
		int hour = Integer.valueOf(strTime[0]);
		int minute = Integer.valueOf(strTime[1]);

		userInfoDB.setHour(hour);
		userInfoDB.setMinute(minute);
		// Seconds are fixed at zero since the form has no seconds input.
		userInfoDB.setSecond(0);
		// The place is saved as the displayed text, including any comma separators from the atlas
		// reply.
		userInfoDB.setPlace(etPlace.getText().toString());

		userInfoDB.setWest(tbLongitude.isChecked());
		userInfoDB.setLongitudeDeree(Integer.valueOf(etLongitudeDegree.getText().toString()));
		userInfoDB.setLongitudeMinute(Integer.valueOf(etLongitudeMinute.getText().toString()));
		userInfoDB.setLongitudeSecond(0);

		userInfoDB.setNorth(tbLatitude.isChecked());
		userInfoDB.setLatitudeDegree(Integer.valueOf(etLatitudeDegree.getText().toString()));
		userInfoDB.setLatitudeMinute(Integer.valueOf(etLatitudeMinute.getText().toString()));
		userInfoDB.setLatitudeSecond(0);

		// Stores the spinner position, not the item text, so restoring depends on the spinner list
		// keeping the same order.
		userInfoDB.setTimezoneTypeIndex(spnTimezone.getSelectedItemPosition());
		// saveUser返回非负值时表示保存成功
		DbUsersHelperAdapter dbUsersHelper = new DbUsersHelperAdapter(this);
		// 打开数据库连接
		dbUsersHelper.open();
		// Each save opens its own connection and closes it after showing the toast.
		if (dbUsersHelper.saveUser(userInfoDB) > -1) {
			Toast.makeText(getApplicationContext(), getString(R.string.menuSaveSuccess), Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(getApplicationContext(), getString(R.string.menuSaveFailed), Toast.LENGTH_SHORT).show();
		}
		// 关闭数据库连接
		dbUsersHelper.close();
	}
	
	/**
	 * OptionMenu打开事件处理函数
	 */
	private void actionClickOpenItem() {
		Intent intent = new Intent(MainActivity.this,
				UserListDialogActivity.class);
		// Cleared before opening the history list so no notification is posted; the chosen record
		// arrives under USERLIST_DIALOG_REQUEST_CODE.
		isSelfScreen=false;
		startActivityForResult(intent, USERLIST_DIALOG_REQUEST_CODE);
	}
	
	/**
	 * 创建日期时间选择对话框
	 * @param id id=DATE_DIALOG,DATE_DIALOG代表日期选择对话框；id=TIME_DIALOG，TIME_DIALOG代表时钟选择对话框
	 */
	protected Dialog onCreateDialog(int id) {
		// 日期时间对话框
		Dialog dialog = null;
		// showDialog calls this only once per id until removeDialog drops the cached dialog, so
		// the calendar values are read when the dialog is first built and the same dialog is
		// reused afterwards.
		switch (id) {
		case DATE_DIALOG:
			// 获取当前日期和时间
			c = Calendar.getInstance();
			// 创建日期对话框
			dialog = new CustomerDatePickerDialog(this, new OnDateSetListener() {

				// The picker month is zero-based, so it is shifted up by one before padding to
				// build the yyyy-MM-dd text.
				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear,
						int dayOfMonth) {
					// 格式化日期时间
					DecimalFormat df = new DecimalFormat("00");
					// 设置日期编辑框
					etDate.setText(year + "-"
							+ df.format(monthOfYear + 1) + "-"
							+ df.format(dayOfMonth));
				}

			}, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
					c.get(Calendar.DAY_OF_MONTH));
			// 为日期时间选择对话框设置标题
			dialog.setTitle(R.string.dateSelectDialogTitle);
			break;
		case TIME_DIALOG:
			// 获取当前日期和时间
			c = Calendar.getInstance();
			// 创建时钟对话框
			dialog = new CustomerTimePickerDialog(this, new OnTimeSetListener() {

				// Writes padded HH:mm text; the true argument below puts the picker in 24-hour
				// mode, so hourOfDay runs 0 to 23.
				@Override
				public void onTimeSet(TimePicker view, int hourOfDay,
						int minute) {
					// 格式化时间
					DecimalFormat df = new DecimalFormat("00");
					// 设置时间编辑框
					etTime.setText(df.format(hourOfDay) + ":"
							+ df.format(minute));
				}

			}, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true);
			// 为日期时间选择对话框设置标题
			dialog.setTitle(R.string.timeSelectDialogTitle);
			break;
		}
		return dialog;
	}

	// 日期变化时保持固定标题
	class CustomerDatePickerDialog extends DatePickerDialog {
		
		/**
		 * Passes every argument straight to DatePickerDialog.
		 */
		public CustomerDatePickerDialog(Context context,
				android.app.DatePickerDialog.OnDateSetListener callBack,
				int year, int monthOfYear, int dayOfMonth) {
			super(context, callBack, year, monthOfYear, dayOfMonth);
		}
		
		@Override
		public void onDateChanged(DatePicker view, int year, int month, int day) {
			// The base class rewrites the title to show the selected date on each change, so the
			// fixed title is set again right after.
			super.onDateChanged(view, year, month, day);

			setTitle(R.string.dateSelectDialogTitle);
		}
	}

	// 时间变化时保持固定标题
	class CustomerTimePickerDialog extends TimePickerDialog {

		public CustomerTimePickerDialog(Context context,
				android.app.TimePickerDialog.OnTimeSetListener callBack,
				int hourOfDay, int minute, boolean is24HourView) {
			super(context, callBack, hourOfDay, minute, is24HourView);
		}

		@Override
		public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
			// Same as the date dialog: the fixed title is restored after the base class updates it
			// for the new time.
			super.onTimeChanged(view, hourOfDay, minute);

			setTitle(R.string.timeSelectDialogTitle);
		}
	}

	// 输入过滤器
	class LongDegreeInputFilter implements InputFilter {

		/**
		 * Keeps an edit only if the old degree text with the new characters appended forms 0 to
		 * 180 with no leading zero; 17 plus 9 gives 179 and is kept, while 18 plus 1 gives 181 and
		 * returns an empty string, dropping the input.
		 */
		@Override
		public CharSequence filter(CharSequence src, int start,
				int end, Spanned dest, int dstart, int dend) {
			CharSequence newStr = "";
			// 先获取分值编辑框的值
			int tempLongitudeMinute = 0;
			String tempStr = etLongitudeMinute.getText()
					.toString();
			if (tempStr != null && !tempStr.equals("")) {
				tempLongitudeMinute = Integer.valueOf(tempStr);
			}
			int tempLongitudeDegree = 0;
			tempStr = dest.toString() + src.toString();// 小代码注意，如果按tempStr=dest + src，tempStr的值很不理想
			if (tempStr != null && !tempStr.equals("")) {
				tempLongitudeDegree = Integer.valueOf(tempStr);
			}

			if (tempStr.matches("^([0-9]|[1-9][0-9]|1[0-7]\\d|180)")) {
				// At 180 degrees any positive minute is reset to 0, keeping the longitude at most
				// 180 degrees 0 minutes.
				if (tempLongitudeMinute > 0 && tempLongitudeDegree == 180) {
					etLongitudeMinute.setText("0");
				}
				newStr = src;
			}

			return newStr;
		}
	}

	class LongMinuteInputFilter implements InputFilter {

		/**
		 * Allows 0 to 59 with no leading zero; 5 plus 9 gives 59 and passes, 6 plus 0 gives 60 and
		 * is dropped, and 0 plus 5 gives 05 and is dropped.
		 */
		@Override
		public CharSequence filter(CharSequence src, int start,
				int end, Spanned dest, int dstart, int dend) {
			CharSequence newStr = "";
			// 先获取度值编辑框的值
			int tempLongitudeDegree = 0;
			String tempStr = etLongitudeDegree.getText()
					.toString();
			if (tempStr != null && !tempStr.equals("")) {
				tempLongitudeDegree = Integer.valueOf(tempStr);
			}
			int tempLongitudeMinute = 0;
			tempStr = dest.toString() + src.toString();// 小代码注意，如果按tempStr=dest + src，tempStr的值很不理想
			if (tempStr != null && !tempStr.equals("")) {
				tempLongitudeMinute = Integer.valueOf(tempStr);
			}

			if (tempStr.matches("^([0-9]|[1-5][0-9])")) {
				// A positive minute while the degree is 180 lowers the degree to 179 so the
				// longitude stays within 180 degrees.
				if (tempLongitudeMinute > 0
						&& tempLongitudeDegree == 180) {
					etLongitudeDegree.setText("179");
				}
				newStr = src;
			}

			return newStr;
		}
	}

	class LatiDegreeInputFilter implements InputFilter {

		/**
		 * Same scheme as the longitude degree filter with a top of 90; 8 plus 9 gives 89 and
		 * passes, 9 plus 1 gives 91 and is dropped.
		 */
		@Override
		public CharSequence filter(CharSequence src, int start,
				int end, Spanned dest, int dstart, int dend) {
			CharSequence newStr = "";
			// 先获取分值编辑框的值
			int tempLatitudeMinute = 0;
			String tempStr = etLatitudeMinute.getText()
					.toString();
			if (tempStr != null && !tempStr.equals("")) {
				tempLatitudeMinute = Integer.valueOf(tempStr);
			}
			int tempLatitudeDegree = 0;
			tempStr = dest.toString() + src.toString();// 小代码注意，如果按tempStr=dest + src，tempStr的值很不理想
			if (tempStr != null && !tempStr.equals("")) {
				tempLatitudeDegree = Integer.valueOf(tempStr);
			}

			if (tempStr.matches("^([0-9]|[1-8][0-9]|90)")) {
				// At 90 degrees any positive minute is reset to 0.
				if (tempLatitudeMinute > 0
						&& tempLatitudeDegree == 90) {
					etLatitudeMinute.setText("0");
				}
				newStr = src;
			}

			return newStr;
		}
	}

	class LatiMinuteInputFilter implements InputFilter {

		/**
		 * Latitude minutes follow the same 0 to 59 rule as the longitude minute filter.
		 */
		@Override
		public CharSequence filter(CharSequence src, int start,
				int end, Spanned dest, int dstart, int dend) {
			CharSequence newStr = "";
			// 先获取度值编辑框的值
			int tempLatitudeDegree = 0;
			String tempStr = etLatitudeDegree.getText().toString();
			if (tempStr != null && !tempStr.equals("")) {
				tempLatitudeDegree = Integer.valueOf(tempStr);
			}
			int tempLatitudeMinute = 0;
			tempStr = dest.toString() + src.toString();// 小代码注意，如果按tempStr=dest + src，tempStr的值很不理想
			if (tempStr != null && !tempStr.equals("")) {
				tempLatitudeMinute = Integer.valueOf(tempStr);
			}

			if (tempStr.matches("^([0-9]|[1-5][0-9])")) {
				// A positive minute while the degree is 90 lowers the degree to 89 so the latitude
				// stays within 90 degrees.
				if (tempLatitudeMinute > 0
						&& tempLatitudeDegree == 90) {
					etLatitudeDegree.setText("89");
				}
				newStr = src;
			}

			return newStr;
		}
	}
}
