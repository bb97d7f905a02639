/*
 * Builds dialogs, and tracks one progress dialog through a process-wide instance. showPgDlg
 * dismisses any progress dialog still showing, then builds a new one from the loading layout with
 * an animated image and stores it in pg_dlg. closePgDlg and dlgIsShowing read that same field.
 * destroyDialog only clears the static reference, so the next getDialogInit creates a fresh object
 * whose pg_dlg starts as null.
 */
package com.melvetro.express.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melvetro.express.R;

public class DialogUtil {
	
	private static  DialogUtil instance;
	private Dialog pg_dlg;
	private ImageView iv_pgdlg;
	private RelativeLayout rl_load_bg;
	
	public static DialogUtil getDialogInit(){
		if(instance == null){
			instance = new DialogUtil();
		}
		return instance;
	}
	
	/**
	 * Builds a dialog with the given theme, content layout, outside-touch cancel and gravity; the
	 * caller is responsible for showing it.
	 */
	public Dialog createDlg(int style,int dlgview,boolean isTouchCancel,int gravity,Context context){
		Dialog dlg = new Dialog(context,style);
		dlg.setContentView(dlgview);
		dlg.setCanceledOnTouchOutside(isTouchCancel);
		dlg.getWindow().setGravity(gravity);
		return dlg;
	}
	
	/**
	 * Sizes the dialog as a fraction of the default display, and the int cast drops any remainder:
	 * width 0.8 on a 1080-pixel-wide display gives 864. Gravity is always set to bottom here,
	 * which replaces any gravity chosen in createDlg.
	 */
	public void setWindow(Dialog dialog,double width,double height,boolean cancelable){
		dialog.setCancelable(cancelable);	
		Window w = dialog.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		w.setGravity(Gravity.BOTTOM);
		lp.width = (int)(w.getWindowManager().getDefaultDisplay().getWidth()*width);
		lp.height = (int)(w.getWindowManager().getDefaultDisplay().getHeight()*height);
		// The size only takes effect once the edited params are written back to the window.
		w.setAttributes(lp);
	}
	
	/**
	 * Each call closes a progress dialog still showing, then builds a new one and replaces pg_dlg.
	 */
	public void showPgDlg(Context context){
		closePgDlg();
		pg_dlg = createDlg(R.style.progress_dialog, R.layout.dialog_load, false, Gravity.TOP, context);
		iv_pgdlg = (ImageView) pg_dlg.findViewById(R.id.iv_load);
		rl_load_bg = (RelativeLayout) pg_dlg.findViewById(R.id.rl_load_bg);
		// The alpha range runs from 0 to 255, so 100 leaves the background about 39% opaque.
		rl_load_bg.getBackground().setAlpha(100);
		Animation animation = AnimationUtils.loadAnimation(context, R.anim.progress_dialog);
		iv_pgdlg.setAnimation(animation);
		pg_dlg.show();
	}
	
	public void closePgDlg(){
		// A null pg_dlg, before any dialog has been shown, or a dialog that is already hidden
		// makes this a no-op.
		if(pg_dlg != null && pg_dlg.isShowing()){
			pg_dlg.dismiss();
		}
	}
	
	public static void destroyDialog(){
		if(instance != null){
			instance = null;
        }
	}
	
	public boolean dlgIsShowing(){
		return pg_dlg != null && pg_dlg.isShowing();
	}
	
}
