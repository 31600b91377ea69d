/*
 * Main game activity that extends the base key and lifecycle forwarding with ads, analytics
 * sessions, a rating dialog, share and store links, and a reminder service. Its static methods
 * take no instance and act through the static main set in onCreate. The ad and tracker methods
 * return quietly while main is null, but checkRate, gotoInvite, gotoNewGame and openUrl use it
 * directly. Ad and tracker calls move to the UI thread, and every result sent back to the game is
 * queued on the GL thread as script text evaluated through the Cocos bridge.
 */
package com.talritia;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.talritia.ads.AdManager;
import com.talritia.analytics.FlurryTracker;
import com.talritia.callbacks.AdLoadListener;
import com.talritia.callbacks.FullScreenListener;
import com.talritia.maomaofight.google.LocalService;
import com.talritia.maomaofight.google.R;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class FullActivity extends BaseGameActivity
{
	/**
	 * This is separate from BaseGameActivity.main. onCreate sets it after super.onCreate has set
	 * that one, so both point at the same instance.
	 */
	private static FullActivity main;
	/**
	 * It is created at class load with no Looper argument, so it posts to the Looper of the thread
	 * that first loads this class. checkRate builds its dialog there.
	 */
	private static final Handler handler = new Handler();
	public static boolean DEBUG = false;
	private AdManager adsHandler = null;
	//---------------------------------------------------------------------------------------------------------------------------------------
	private FlurryTracker flurryTracker = new FlurryTracker();
	//---------------------------------------------------------------------------------------------------------------------------------------
	public static void checkRate( final String check_title, final String message, final String rate, final String later, final String link )
	{
		handler.post( () -> {
			
			final Dialog rankDialog = new Dialog( main );
			rankDialog.setTitle( check_title );
			// Back and outside taps cannot close the dialog, so only its two buttons dismiss it.
			rankDialog.setCancelable( false );
			rankDialog.setContentView( R.layout.dialog );
			((TextView) rankDialog.findViewById( R.id.rank_dialog_text1 )).setText( message );

			Button btn_later = rankDialog.findViewById( R.id.rank_dialog_button1 );
			btn_later.setText( later );
			btn_later.setOnClickListener( e -> rankDialog.dismiss() );

			Button btn_rate = rankDialog.findViewById( R.id.rank_dialog_button3 );
			btn_rate.setText( rate );
			btn_rate.setOnClickListener( e -> {

				Intent goMarket = new Intent( Intent.ACTION_VIEW );
				goMarket.setData( Uri.parse( link ) );
				main.startActivity( goMarket );
				// Besides opening the link, the rate button records saved_rated as 1 in the game's
				// script local storage, queued on the GL thread, before the dialog closes.
				main.runOnGLThread( () -> Cocos2dxJavascriptJavaBridge.evalString( "cc.sys.localStorage.setItem( 'saved_rated', 1 );" ) );
				rankDialog.dismiss();
			} );

			rankDialog.show();
		} );
	}
	//---------------------------------------------------------------------------------------------------------------------------------------
	static void consentGDPR()
	{
		
	}
	//---------------------------------------------------------------------------------------------------------------------------------------
	static void gotoInvite( String link )
	{
		// The subject is the app name from resources and the body is the link itself.
		// createChooser lets the user pick the sharing app under the title Share.
		Intent share = new Intent( Intent.ACTION_SEND );
		share.setType( "text/plain" );
		share.putExtra( Intent.EXTRA_SUBJECT, main.getResources().getString( R.string.app_name ) );
		share.putExtra( Intent.EXTRA_TEXT, link );

		main.startActivity( Intent.createChooser( share, "Share" ) );
	}
	//---------------------------------------------------------------------------------------------------------------------------------------
	public static void gotoNewGame()
	{
		// Any failure is swallowed, such as no app able to open the store URI or a null main, so
		// the call then does nothing.
		try {
			Intent goMarket = new Intent( Intent.ACTION_VIEW ).setData( Uri.parse( "market://details?id=com.talritia.masters.google" ) );
			main.startActivity( goMarket );

		} catch (Throwable t) {}
	}
	//---------------------------------------------------------------------------------------------------------------------------------------
	static void openUrl( String url )
	{
		if (url == null || url.isEmpty())
			return;
		
		// Only values starting with market or http pass, and https passes because it starts with
		// http. A value beginning mailto returns here, as does an empty or null one earlier.
		if (!(url.startsWith( "market" ) || url.startsWith( "http" )))
			return;
		
		Intent goMarket = new Intent( Intent.ACTION_VIEW ).setData( Uri.parse( url ) );
		main.startActivity( goMarket );
	}
	//---------------------------------------------------------------------------------------------------------------------------------------
	static void requestInterstitial()
	{
		if (main != null) {

			// The ad request is made on the UI thread. The listener maps a failed load to
			// interstitialMsg( 0 ) and a successful one to interstitialMsg( 1 ), and both are
			// evaluated on the GL thread.
			main.runOnUiThread( () -> {
				if (main.adsHandler != null) {
					main.adsHandler.requestInterstitial( main, new AdLoadListener()
					{
						@Override
						public void onAdFailedToLoad()
						{
							// The callback arrives later, so main is checked again before use.
							if (main == null) {
								return;
							}

							main.runOnGLThread( () -> {
								Cocos2dxJavascriptJavaBridge.evalString( "cc.AdsHandler.interstitialMsg( 0 );" );
							} );
						}

						@Override
						public void onAdLoaded()
						{
							if (main == null) {
								return;
							}

							main.runOnGLThread( () -> {
								Cocos2dxJavascriptJavaBridge.evalString( "cc.AdsHandler.interstitialMsg( 1 );" );
							} );
						}
					} );
				}
			} );
		}
	}
	//---------------------------------------------------------------------------------------------------------------------------------------
	static void requestOffers()
	{
		if (main != null) {

			// This follows the same flow as requestInterstitial but for rewarded ads, reporting
			// rewardedVideoMsg( 0 ) on failure and rewardedVideoMsg( 1 ) on load.
			main.runOnUiThread( () -> {
				if (main.adsHandler != null) {
					main.adsHandler.requestRewarded( main, new AdLoadListener()
					{
						@Override
						public void onAdFailedToLoad()
						{
							if (main == null) {
								return;
							}

							main.runOnGLThread( () -> {
								Cocos2dxJavascriptJavaBridge.evalString( "cc.AdsHandler.rewardedVideoMsg( 0 );" );
							} );
						}

						@Override
						public void onAdLoaded()
						{
							if (main == null) {
								return;
							}

							main.runOnGLThread( () -> {
								Cocos2dxJavascriptJavaBridge.evalString( "cc.AdsHandler.rewardedVideoMsg( 1 );" );
							} );
						}
					} );
				}
			} );
		}
	}
	//---------------------------------------------------------------------------------------------------------------------------------------
	static void sendFlurry( String tag, String text )
	{
		if (main != null) {

			// Logging moves to the UI thread, and tag and text go unchanged to logEventWithParams.
			main.runOnUiThread( () -> {
				if (main.flurryTracker != null) {

					main.flurryTracker.logEventWithParams( tag, text );
				}
			} );
		}
	}
	//---------------------------------------------------------------------------------------------------------------------------------------
	public static void showInterstitial()
	{
		if (main != null) {

			main.runOnUiThread( () -> {
				if (main.adsHandler != null) {

					// Of the four callbacks, only dismissal is reported to the game, as
					// closeInterstitialCallBack(). Showing and failing to show send nothing back.
					main.adsHandler.showInterstitial( main, new FullScreenListener()
					{
						@Override
						public void onAdShowed()
						{
						}

						@Override
						public void onAdDismissed()
						{
							if (main == null) {
								return;
							}

							main.runOnGLThread( () -> {
								Cocos2dxJavascriptJavaBridge.evalString( "cc.AdsHandler.closeInterstitialCallBack();" );
							} );
						}

						@Override
						public void onUserEarnedReward()
						{
						}

						@Override
						public void onAdFailedToShow()
						{
						}
					} );
				}
			} );
		}
	}
	//---------------------------------------------------------------------------------------------------------------------------------------
	static void showRewarded()
	{
		if (main != null) {

			main.runOnUiThread( () -> {
				if (main.adsHandler != null) {

					// Dismissal and the earned reward are reported as separate calls,
					// rewardedVideoClosedCallBack() and rewardedVideoEarnedCallBack(). A dismissal
					// without onUserEarnedReward reports only the close, and a failed show reports
					// nothing.
					main.adsHandler.showRewarded( main, new FullScreenListener()
					{
						@Override
						public void onAdShowed()
						{
						}

						@Override
						public void onAdDismissed()
						{
							if (main == null) {
								return;
							}

							main.runOnGLThread( () -> {
								Cocos2dxJavascriptJavaBridge.evalString( "cc.AdsHandler.rewardedVideoClosedCallBack();" );
							} );
						}

						@Override
						public void onUserEarnedReward()
						{
							if (main == null) {
								return;
							}

							main.runOnGLThread( () -> {
								Cocos2dxJavascriptJavaBridge.evalString( "cc.AdsHandler.rewardedVideoEarnedCallBack();" );
							} );
						}

						@Override
						public void onAdFailedToShow()
						{
						}
					} );
				}
			} );
		}
	}
	//---------------------------------------------------------------------------------------------------------------------------------------
	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		// super.onCreate runs first, so the base activity and its static main are ready before
		// this class's setup.
		super.onCreate( savedInstanceState );
		main = this;
		if (flurryTracker != null) {
			
			flurryTracker.initialize( this );
		}
		// ---------------------------------------------------------------------------------------------
		adsHandler = new AdManager();
		// Until this runs, the static ad methods skip their work because main or adsHandler is
		// still null.
		adsHandler.initializeAds( this );
		// ---------------------------------------------------------------------------------------------
		getWindow().addFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );
		// ---------------------------------------------------------------------------------------------
		Intent intent = new Intent( this, LocalService.class );
		// The explicit component pins the intent to LocalService in this package. That service
		// schedules the reminder alarm each time it is created.
		intent.setComponent( new ComponentName( getPackageName(), LocalService.class.getName() ) );
		startService( intent );
	}
	//---------------------------------------------------------------------------------------------------------------------------------------
	@Override
	protected void onDestroy()
	{
		if (flurryTracker != null) {

			// The tracker session ends before the superclass tears the activity down.
			flurryTracker.endSession( this );
		}
		super.onDestroy();
	}
	//---------------------------------------------------------------------------------------------------------------------------------------
	@Override
	protected void onStart()
	{
		if (flurryTracker != null) {

			// onStart opens a session, onStop ends it only through endSessionIfEnabled, and
			// onDestroy ends it unconditionally.
			flurryTracker.startSession( this );
		}
		super.onStart();
	}
	//---------------------------------------------------------------------------------------------------------------------------------------
	@Override
	protected void onStop()
	{
		if (flurryTracker != null) {

			flurryTracker.endSessionIfEnabled( this );
		}
		super.onStop();
	}
	//---------------------------------------------------------------------------------------------------------------------------------------
}
