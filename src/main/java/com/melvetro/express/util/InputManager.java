/*
 * Hides or shows the soft keyboard for a given EditText through the system InputMethodManager.
 */
package com.melvetro.express.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class InputManager {
	
	public static void closeInput(Context c,EditText et){
		InputMethodManager imm = (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 sets no restriction on the hide, so a keyboard opened with SHOW_FORCED is hidden
        // too.
        imm.hideSoftInputFromWindow(et.getWindowToken(),0);
        imm.hideSoftInputFromInputMethod(et.getWindowToken(), 0);
	}
	
	public static void openKeybord(Context c,EditText et){
		InputMethodManager imm = (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(et, InputMethodManager.SHOW_FORCED);
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY); 
	}
}
