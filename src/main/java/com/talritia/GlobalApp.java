/*
 * Sets the push notification channel id before the push base class initialises.
 */
package com.talritia;

import com.talritia.push.PushApplication;

public class GlobalApp extends PushApplication
{
	@Override
	public void onCreate()
	{
		channelId = "MaoMaoPushes";
		
		super.onCreate();
	}
}
