package com.misaria.android;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.gfan.sdk.statistics.Collector;
import com.misaria.android.db.DbUsersHelperAdapter;
import com.misaria.astrology.model.UserInfoDB;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Lists the saved users and lets one be picked or deleted.
 * 
 */
public class UserListDialogActivity extends ListActivity {
	private static final int ITEM_DELETE = 1;
	private ArrayList<HashMap<String, Object>> mylist;
	private SimpleAdapter usersAdapter;
	private MenuItem selectedUsersItem;
	private NotificationManager notificationManager = null;
	private boolean isSelfScreen = true;

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Collector
		Collector.onError(this);

		// set the content view
		setContentView(R.layout.userlist);

		// set the person list for the database of users
		mylist = new ArrayList<HashMap<String, Object>>();

		// get the information about the users from the user database
		DbUsersHelperAdapter dbUsersHelper = new DbUsersHelperAdapter(this);
		dbUsersHelper.open();
		// The users are read once here. After this, only mylist and the delete path keep the list
		// and the database in step.
		List<UserInfoDB> userList = dbUsersHelper.getUsers();
		dbUsersHelper.close();

		// add the database to a new list
		Iterator<UserInfoDB> it = userList.iterator();
		while (it.hasNext()) {
			UserInfoDB user = it.next();
			HashMap<String, Object> map = new HashMap<String, Object>();
			// These keys must match the from array given to the adapter. "ItemText" holds the
			// whole user object, which the delete path reads back.
			map.put("ItemTitle", user.getName());
			map.put("ItemText", user);
			mylist.add(map);
		}

		// set the adapter for the list of users
		usersAdapter = new SimpleAdapter(this, mylist, R.layout.userlist_item,
				new String[] { "ItemTitle", "ItemText" }, new int[] {
						R.id.ItemTitle, R.id.ItemText });

		// use the users adapter to set the list view adapter
		setListAdapter(usersAdapter);

		// register context menu for the list
		registerForContextMenu(getListView());
	}

	/**
	 * Called when a user in the list is selected; returns that user to the
	 * caller.
	 * 
	 * @param l
	 *            the ListView
	 * @param v
	 *            the view that was clicked
	 * @param position
	 *            the adapter position of the clicked view
	 * @param id
	 *            the id of the adapter row of the clicked view
	 */
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// the screen is switched to other screen
		isSelfScreen = false;
		// get the user at the clicked position
		UserInfoDB userInfo = (UserInfoDB) mylist.get(position).get("ItemText");

		Intent mIntent = getIntent();
		Bundle bData = new Bundle();
		bData.putSerializable("userInfo", userInfo);
		mIntent.putExtras(bData);
		// The caller gets SUCCESS_RESPONSE_CODE with the chosen user under the "userInfo" extra.
		this.setResult(MainActivity.SUCCESS_RESPONSE_CODE, mIntent);
		finish();
	}

	/**
	 * Creates the context menu for the user list view.
	 * 
	 * @param menu
	 *            ContextMenu
	 * @param v
	 *            View
	 * @param menuInfo
	 *            ContextMenuInfo
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);

		// the screen is self screen
		isSelfScreen = true;

		AdapterView.AdapterContextMenuInfo info;
		// Menu info that is not from the adapter gives no row, so no menu entries are added.
		try {
			info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		} catch (ClassCastException e) {
			return;
		}

		int pos = (int) this.getListAdapter().getItemId(info.position);
		HashMap<String, Object> map = mylist.get(pos);

		if (map != null) {
			UserInfoDB userInfo = (UserInfoDB) map.get("ItemText");
			menu.setHeaderTitle(getString(R.string.menuDeleteTitle));
			menu.add(0, ITEM_DELETE, 0, getString(R.string.menuDelete) + " ["
					+ userInfo.getName() + "]");
		}
	}

	/**
	 * Handles all context menu options
	 * 
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The item is kept because the dialog callback runs later and needs this item's menu info
		// to find the row.
		selectedUsersItem = item;

		switch (selectedUsersItem.getItemId()) {
		case ITEM_DELETE: {

			AlertDialog dialog = new AlertDialog.Builder(this)
					.setTitle(R.string.deleteConfirm)
					.setMessage(R.string.deleteMessage)
					.setPositiveButton(R.string.exitDialogYes,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// the screen is self screen
									isSelfScreen = true;

									AdapterView.AdapterContextMenuInfo info;
									info = (AdapterView.AdapterContextMenuInfo) selectedUsersItem
											.getMenuInfo();

									// SimpleAdapter returns the position as the item id, so pos is
									// the same index into mylist.
									int pos = (int) UserListDialogActivity.this
											.getListAdapter().getItemId(
													info.position);
									// The adapter reads mylist directly, so removing the row here
									// and then calling notifyDataSetChanged is what drops it from
									// the view. The database delete below must match this removal.
									HashMap<String, Object> map = mylist
											.remove(pos);
									if (map != null) {
										UserInfoDB userInfo = (UserInfoDB) map
												.get("ItemText");

										// delete the user from the database
										DbUsersHelperAdapter dbUsersHelper = new DbUsersHelperAdapter(
												UserListDialogActivity.this);
										dbUsersHelper.open();
										dbUsersHelper.deleteUser(userInfo);
										dbUsersHelper.close();

										usersAdapter.notifyDataSetChanged();

										Toast
												.makeText(
														getApplicationContext(),
														getString(R.string.deleteSuccess),
														Toast.LENGTH_SHORT)
												.show();
									} else {
										Toast
												.makeText(
														getApplicationContext(),
														getString(R.string.deleteFailed),
														Toast.LENGTH_SHORT)
												.show();
									}
								}
							})
					.setNegativeButton(R.string.exitDialogNo,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// the screen is self screen
									isSelfScreen = true;
								}
							}).create();

			dialog.show();
			break;
		}
		}

		return super.onContextItemSelected(item);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onPause()
	 */
	@Override
	protected void onPause() {
		super.onPause();
		// GFAN Collector
		Collector.onPause(this);

		// The notification is posted only when the screen was left some other way than a list
		// click or the Back key, such as by the Home key. Each of those paths clears isSelfScreen
		// first.
		if (isSelfScreen) {
			showNotification();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {

		super.onResume();
		// GFAN Collector
		Collector.onResume(this);
		// the screen is self screen
		isSelfScreen = true;

		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// This uses the same id that showNotification posts under. Coming back to this screen is
		// the only place the shown code removes the notification.
		notificationManager
				.cancel(MisariaAstrologyActivity.NOTIFICATION_ID);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// the back key leaves this screen
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {

			// the screen is switched to another screen
			isSelfScreen = false;
		} else {

			// the screen is self screen
			isSelfScreen = true;
		}

		return super.onKeyDown(keyCode, event);
	}

	private void showNotification() {
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		Context context = getBaseContext();

		// 创建状态条通知
		Notification notification = new Notification(R.drawable.icon_nd2,
				getString(R.string.app_name), System.currentTimeMillis());
		// 设置状态条通知为正在进行
		notification.flags |= Notification.FLAG_ONGOING_EVENT;
		// 设置通知不可被清除
		notification.flags |= Notification.FLAG_NO_CLEAR;
		// 设置显示灯光
		notification.flags |= Notification.FLAG_SHOW_LIGHTS;
		// 设置默认灯光
		notification.defaults = Notification.DEFAULT_LIGHTS;
		// 设置灯光属性
		notification.ledARGB = Color.BLUE;
		notification.ledOnMS = 5000;

		CharSequence contentTitle = getString(R.string.app_name); // 通知栏标题
		CharSequence contentText = getString(R.string.mainActitityTitle); // 通知栏内容

		// Tapping the notification opens MainActivity in a new task, or brings its existing task
		// forward.
		Intent notificationIntent = new Intent(context, MainActivity.class); // 点击该通知后要跳转的Activity
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

		// 创建PendingIntent
		PendingIntent contentItent = PendingIntent.getActivity(context, 0,
				notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		// 设置该通知的事件消息
		notification.setLatestEventInfo(context, contentTitle, contentText,
				contentItent);

		// 送出通知
		notificationManager.notify(MisariaAstrologyActivity.NOTIFICATION_ID,
				notification);
	}

}
