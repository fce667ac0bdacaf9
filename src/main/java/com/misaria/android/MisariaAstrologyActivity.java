/*
 * Shows the entry screen, whose button opens MainActivity. Back does not close it directly: it
 * opens a confirmation dialog, and "yes" cancels the notification and ends the process. Like the
 * place dialog, it keeps an isSelfScreen flag that onPause checks to post an ongoing notification
 * leading back here, and onResume cancels it. NOTIFICATION_ID is public and static, so both
 * activities post and cancel the same notification.
 */
package com.misaria.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.gfan.sdk.statistics.Collector;

public class MisariaAstrologyActivity extends Activity {
	private Button bnEntry = null;
	
	private NotificationManager notificationManager = null;
	/**
	 * Shared by AtlasDialogActivity, so a notify or cancel from either screen affects one and the
	 * same notification.
	 */
	public static int NOTIFICATION_ID = 0;
	private boolean isSelfScreen = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Collector.onError(this);

		this.setContentView(R.layout.entry);
		isSelfScreen = true;

		bnEntry = (Button)findViewById(R.id.bnEntry);
		bnEntry.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {            	
            	Intent intent = new Intent(MisariaAstrologyActivity.this, MainActivity.class);
            	// Cleared before starting MainActivity, so the pause caused by leaving for it
            	// posts no notification.
            	isSelfScreen = false;
            	startActivity(intent);
            }
        });
	}

    /**
     * Returns false for every key without calling super, so the default Back handling never runs
     * here; the dialog is the only path from Back to closing.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
    		showExitComfirmationDialog();
    	}
    	return false;
    }
    
    private void showExitComfirmationDialog() {
    	AlertDialog dialog = new AlertDialog.Builder(this)
				.setTitle(R.string.exitDialogTitle)                                 // 设置对话框标题
				.setMessage(R.string.exitDialogMessage)              // 设置要显示的信息
				.setPositiveButton(				                                       // 添加确定按钮
						R.string.exitDialogYes,

						new DialogInterface.OnClickListener() {// 确定按钮的响应事件
							public void onClick(DialogInterface dialog,
									int which) {
								// Cleared first so the pause caused by finish() posts no
								// notification. The existing one is cancelled, then System.exit(0)
								// ends the whole process, not just this activity.
								isSelfScreen = false;
                		    	notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE); 
                		    	notificationManager.cancel(NOTIFICATION_ID);
								finish();
								System.exit(0);
							}

						}).setNegativeButton(                         // 添加取消按钮
								R.string.exitDialogNo,

								new DialogInterface.OnClickListener() {  // 响应事件	
									public void onClick(DialogInterface dialog,
											int which) {
										// Declining keeps the flag set, so leaving the screen
										// afterwards still posts the notification.
										isSelfScreen = true;
									}

					}).create();			                	

		dialog.show();
    }

	protected void onResume() {
		super.onResume();
		Collector.onResume(this);

		// Re-arms the flag on every return and removes the notification, because the user is back
		// in the app.
		isSelfScreen = true;
    	notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    	notificationManager.cancel(NOTIFICATION_ID);
	}

    protected void onPause() {
    	super.onPause();
		Collector.onPause(this);
    	
    	if(isSelfScreen==true)
    		showNotification();
    }
  
    private void showNotification() {
    	notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Context context = getBaseContext();
        Notification notification = new Notification(R.drawable.icon_nd2, this.getString(R.string.app_name), System.currentTimeMillis());
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        notification.flags |= Notification.FLAG_NO_CLEAR;
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        notification.defaults = Notification.DEFAULT_LIGHTS;
        notification.ledARGB = Color.BLUE;
        notification.ledOnMS = 5000; 
        CharSequence contentTitle = this.getString(R.string.app_name);
        CharSequence contentText = this.getString(R.string.entryActitityTitle);
        // Tapping the notification reopens this entry screen. CLEAR_TOP closes the activities
        // above it if it is still in the task.
        Intent notificationIntent = new Intent(context, MisariaAstrologyActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent contentItent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.setLatestEventInfo(context, contentTitle, contentText, contentItent);
        notificationManager.notify(NOTIFICATION_ID, notification);
    }
}
