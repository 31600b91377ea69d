/*
 * Service whose only job is to schedule one wake-up alarm a week ahead that broadcasts to
 * NotifyBroadCast, and then stop itself. All the work happens in onCreate, while onStartCommand
 * and onBind only return a restart mode and an empty binder.
 */
package com.talritia.maomaofight.google;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

public class LocalService extends Service
{
	private final IBinder binder = new LocalBinder();

	//---------------------------------------------------------------------------------------------------------------------------------------
	@Override
	public IBinder onBind( Intent intent )
	{
		return  binder;
	}
	//---------------------------------------------------------------------------------------------------------------------------------------
	@Override
	public int onStartCommand( Intent intent, int flags, int startId )
	{
		// START_STICKY asks the system to recreate the service if it is killed while started.
		return START_STICKY;
	}
	//---------------------------------------------------------------------------------------------------------------------------------------
	public class LocalBinder extends Binder
	{

	}
	//---------------------------------------------------------------------------------------------------------------------------------------
	@Override
	public void onCreate()
	{
		AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		Intent receiverIntent = new Intent( this, NotifyBroadCast.class );

		PendingIntent alarmSender;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			
			// FLAG_IMMUTABLE exists from API 23 (M), and older versions get no flags.
			alarmSender = PendingIntent.getBroadcast( this, 0, receiverIntent, PendingIntent.FLAG_IMMUTABLE );
		} else {
			
			alarmSender = PendingIntent.getBroadcast( this, 0, receiverIntent, 0 );
		}

		// A day is 86,400,000 ms, and times 7 that gives 604,800,000, which still fits an int
		// before it is added to the current time.
		long triggerTime = System.currentTimeMillis() + ((1000 * 60 * 60 * 24) * 7);
		// The same receiver intent and request code 0 give an equal PendingIntent, so each set
		// replaces the earlier alarm and every launch moves the reminder back to a full week from
		// now.
		mgr.set( AlarmManager.RTC_WAKEUP, triggerTime, alarmSender );
		
		stopSelf();
	}
	//---------------------------------------------------------------------------------------------------------------------------------------
	@Override
	public void onDestroy()
	{
	}
	//---------------------------------------------------------------------------------------------------------------------------------------
}
