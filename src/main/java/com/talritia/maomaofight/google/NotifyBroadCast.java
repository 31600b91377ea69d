/*
 * Receiver fired by the reminder alarm that posts one notification with the app name as title and
 * a resource string as body. Tapping it opens FullActivity through a task stack built from that
 * activity's declared parents. It posts on the channel id held by PushApplication.
 */
package com.talritia.maomaofight.google;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.talritia.FullActivity;
import com.talritia.push.PushApplication;

public class NotifyBroadCast extends BroadcastReceiver
{
	private NotificationManager notificationManager;
	public static String channelId = "maomaofight";

	//---------------------------------------------------------------------------------------------------------------------------------------
	@Override
	public void onReceive( Context context, Intent intent )
	{
		// The manager is stored before showNotification runs, because that method reads this
		// field.
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		showNotification( context );
	}
	//---------------------------------------------------------------------------------------------------------------------------------------
	private void showNotification( Context context )
	{
		String text = context.getResources().getString( R.string.push_text );
		
		NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder( context, PushApplication.channelId );
		notificationBuilder.setSmallIcon( R.drawable.notification );
		// -1 is DEFAULT_ALL, which turns on the default sound, vibration and lights.
		notificationBuilder.setDefaults( -1 );
		notificationBuilder.setAutoCancel( true );
		notificationBuilder.setContentTitle( context.getResources().getString( R.string.app_name ) );
		notificationBuilder.setContentText( text );
		
		Intent activityIntent = new Intent(context, FullActivity.class);
		TaskStackBuilder stackBuilder = TaskStackBuilder.create( context );
		stackBuilder.addParentStack( FullActivity.class );
		stackBuilder.addNextIntent( activityIntent );

		if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.M) {

			// FLAG_UPDATE_CURRENT updates an existing pending intent for request code 0 instead of
			// making a new one, and FLAG_IMMUTABLE is added from API 23 (M).
			notificationBuilder.setContentIntent( stackBuilder.getPendingIntent( 0, (PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE) ) );
		} else {

			notificationBuilder.setContentIntent( stackBuilder.getPendingIntent( 0, PendingIntent.FLAG_UPDATE_CURRENT ) );
		}

		// With a fixed id, a later reminder replaces the earlier notification instead of adding a
		// second one.
		notificationManager.notify( 1980, notificationBuilder.build() );
	}
	//---------------------------------------------------------------------------------------------------------------------------------------
}
