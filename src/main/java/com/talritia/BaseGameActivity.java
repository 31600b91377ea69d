/*
 * Forwards Android key presses and pause/resume lifecycle events into the game's JavaScript layer.
 * Each handler queues a call on the GL thread through the Cocos JavaScript bridge, which runs a
 * matching cc.WrapperX function with the key code written into the script text. Every handler
 * reads the static main set in onCreate, so these callbacks expect onCreate to have run. Two
 * static switches, both true here, gate key forwarding and lifecycle forwarding.
 */
package com.talritia;

import android.os.Bundle;
import android.view.KeyEvent;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class BaseGameActivity extends AppActivity
{
	/**
	 * A subclass's own static of the same name does not replace this one, and super.onCreate still
	 * sets it.
	 */
	protected static BaseGameActivity main;
	private static boolean CUSTOM_KEY_PRESS = true;
	private static boolean CUSTOM_PAUSE_RESUME = true;
	//---------------------------------------------------------------------------------------------------------------------------------------
	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		main = this;
	}
	//---------------------------------------------------------------------------------------------------------------------------------------
	@Override
	public boolean onKeyDown( int keyCode, KeyEvent event )
	{
		if (CUSTOM_KEY_PRESS) {

			// evalString is queued on the GL thread, where the script engine runs. A key code of 4
			// produces the script cc.WrapperX.customKeyDown( 4 );.
			main.runOnGLThread( () -> {
					Cocos2dxJavascriptJavaBridge.evalString( "cc.WrapperX.customKeyDown( " + keyCode + " );" );
				} );
		}
		// Returning false leaves the event unhandled, so the platform's default key handling still
		// runs.
		return false;
	}
	//---------------------------------------------------------------------------------------------------------------------------------------
	@Override
	public boolean onKeyUp( int keyCode, KeyEvent event )
	{
		if (CUSTOM_KEY_PRESS) {

			main.runOnGLThread( () -> {
					Cocos2dxJavascriptJavaBridge.evalString( "cc.WrapperX.customKeyUp( " + keyCode + " );" );
				} );
		}
		return false;
	}
	//---------------------------------------------------------------------------------------------------------------------------------------
	@Override
	public void onPause()
	{
		if (CUSTOM_PAUSE_RESUME) {
			
			main.runOnGLThread( () -> {
					Cocos2dxJavascriptJavaBridge.evalString( "cc.WrapperX.customOnPause();" );
				} );
		}

		// The pause hook is only queued here. It runs later on the GL thread, not before this call
		// returns.
		super.onPause();
	}
	//---------------------------------------------------------------------------------------------------------------------------------------
	@Override
	public void onResume()
	{
		if (CUSTOM_PAUSE_RESUME) {
			
			main.runOnGLThread( () -> {
					Cocos2dxJavascriptJavaBridge.evalString( "cc.WrapperX.customOnResume();" );
				} );
		}
		super.onResume();
	}
	//---------------------------------------------------------------------------------------------------------------------------------------
}
