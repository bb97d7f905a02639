package com.melvetro.express.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ShowUtil {

	/**
	 * A toast in the centre of the screen; duration is Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
	 */
	public static void showCenterToast(Context context, String text, int duration) {
		Toast toast = Toast.makeText(context, text, duration);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
