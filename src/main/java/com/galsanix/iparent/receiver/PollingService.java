/*
 * Android service that checks for new messages each time it is started. A background thread asks
 * WebServices.getMessage about the stored uid, and only while the stored isMessage flag is true. A
 * reply of "1" posts a notification that opens MessageActivity, then saves isMessage as false, so
 * later starts skip the check until that flag is saved true again. onCreate builds one
 * Notification, and every start reuses it.
 */
package com.galsanix.iparent.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.galsanix.iparent.R;
import com.galsanix.iparent.activity.MessageActivity;
import com.galsanix.iparent.net.WebServices;
import com.galsanix.iparent.util.AppConfig;
import com.galsanix.iparent.util.Logger;

/**
 * 异步轮询服务
 * 
 */
public class PollingService extends Service {

    public static final String ACTION = "com.galsanix.iparent.receiver.PollingService";

    private Notification mNotification;
    private NotificationManager mManager;
    private AppConfig config;
    private boolean isMessage;
    private String uid;

    int count = 0;

    @Override
    public void onCreate() {
    	config = AppConfig.getInstance();
        try {
            uid = config.getuid();
            initNotifiManager();
        } catch (Exception e) {
            this.onDestroy();
        }
    }

    @Override
    public void onStart(Intent intent, int startId) {
        Logger.i("Service","start");
        try {
            // The flag is read on the calling thread at each start. The new thread then acts on
            // this snapshot.
            isMessage = config.getisMessage();
            // Each start spawns its own thread so the network call stays off the main thread. Two
            // quick starts can therefore run two checks at once.
            new PollingThread().start();
            Logger.i("Service","start");
        } catch (Exception e) {
            this.onDestroy();
        }
    }

    /**
     * 初始化信息通知
     */
    private void initNotifiManager() {
        mManager = (NotificationManager) this.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        mNotification = new Notification();
        mNotification.icon = R.drawable.ic_launcher;
        mNotification.tickerText = "新消息";
        mNotification.defaults |= Notification.DEFAULT_SOUND;
        // Assigning FLAG_AUTO_CANCEL replaces any flags set earlier, and it makes a tap dismiss
        // the notice.
        mNotification.flags = Notification.FLAG_AUTO_CANCEL;

    }

    /**
     * 显示通知信息
     * 
     */
    private void showNotification() {
        mNotification.when = System.currentTimeMillis();
        Intent intent = new Intent(this, MessageActivity.class);
        // Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier PendingIntent for this same
        // intent instead of reusing it.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        mNotification.setLatestEventInfo(this, getResources().getString(R.string.app_name), "您有新的消息，点击查看", contentIntent);
        // A fixed id of 0 means a new notice replaces the previous one rather than stacking.
        mManager.notify(0, mNotification);
    }

    /**
     * 轮询线程
     */
    class PollingThread extends Thread {

        @Override
        public void run() {
        	if(isMessage){
	            System.out.println("Polling...");
				// This reads uid fresh from the config rather than using the uid field cached in
				// onCreate.
				String result = WebServices.getMessage(config.getuid());
	            if("1".equals(result))
	            {
	            	showNotification();
	            	 // Clearing the flag stops the same message from being announced again on the
	            	 // next start.
	            	 config.saveConfig("isMessage", false);
	            }
	            }
        	}
        
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        System.out.println("Service:onDestroy");
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported. The service is meant only to be started.
        return null;
    }

}
