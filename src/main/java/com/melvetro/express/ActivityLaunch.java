/*
 * Splash screen. It goes full screen, shows activity_launch, and after one second opens
 * MainActivity and closes itself. It also sets up the shared ImageLoader singleton with default
 * settings if that has not been done yet; ActivityExpressInfo later loads carrier logos through
 * the same getInstance().
 */
package com.melvetro.express;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.melvetro.express.base.BaseActivity;
import com.melvetro.express.base.Config;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class ActivityLaunch extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The full-screen flag is set before setContentView so the layout is drawn without the
		// status bar.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_launch);
		// Whether or not the stored launch key equals Config.launchFirst, the same one-second task
		// is posted.
		if (mPfAppInfo.getStrPreference(Config.Key_Launch, "").equals(Config.launchFirst)) {
			Handler handler = new Handler();
			handler.postDelayed(new splashhandler(), 1000);
		} else {
			Handler handler = new Handler();
			handler.postDelayed(new splashhandler(), 1000);
		}
		
		
		// The isInited check means init runs once per process; a second launch finds the singleton
		// already set up.
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(
					ImageLoaderConfiguration.createDefault(this));
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	
	/**
	 * Runs on the main thread through the Handler created in onCreate. Calling finish after
	 * starting MainActivity takes the splash off the back stack, so Back from MainActivity does
	 * not return to it.
	 */
	class splashhandler implements Runnable {

		@Override
		public void run() {
			startActivity(new Intent(ActivityLaunch.this, MainActivity.class));
			finish();
		}

	}
}
