/*
 * Base screen for the app's activities. On creation it hides the title bar and registers with
 * ActivityManager until onDestroy. It also sets tag to the runtime class name and opens the
 * AppInfo and UserInfo preference files. It reloads two push-up animations into static fields that
 * all screens share. Helpers build a bottom dialog, size a dialog window against the display, and
 * slide a RelativeLayout in or out.
 */
package com.melvetro.express.base;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.melvetro.express.R;
import com.melvetro.express.util.DialogUtil;
import com.melvetro.express.util.PreferenceUtil;
import com.melvetro.express.util.StringUtil;

public class BaseActivity extends FragmentActivity {

	public StringUtil stringUtil;
	public String tag;
	/**
	 * These match View.VISIBLE, View.INVISIBLE and View.GONE, so they can be passed straight to
	 * setVisibility.
	 */
	public static final int V = 0x00000000;// 0 可见
	public static final int I = 0x00000004;// 4 不可见
	public static final int G = 0x00000008;// 8 不可见并不占用布局空间
	// 获取Pref文件中的数据
	public PreferenceUtil mPfAppInfo;
	public PreferenceUtil mPfUserInfo;
	// 动画 效果
	public static Animation mAnimPushUpIn;
	public static Animation mAnimPushUpOut;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before content is set, so subclasses should call
		// super.onCreate before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); // 设置无标题栏。
		ActivityManager.getInstance().addActivity(this);
		tag = this.getClass().getSimpleName();
		stringUtil = new StringUtil();// 初始化字符串操作工具类
		// AppInfo holds app-level values; mPfUserInfo opens the UserInfo file that
		// MyApplication.getPreference also reads.
		mPfAppInfo = new PreferenceUtil(Config.AppInfo, this);
		mPfUserInfo = new PreferenceUtil(Config.UserInfo, this);
		mAnimPushUpIn = AnimationUtils.loadAnimation(this, R.anim.push_up_in);
		mAnimPushUpOut = AnimationUtils.loadAnimation(this, R.anim.push_up_out);
	}

	/*
	 * 创建从底部弹出、可取消的对话框
	 * 
	 * @param id 对话框的内容布局
	 */
	public Dialog getDialog(int id) {
		// Uses the rglg_dlg style, passes true as the cancel flag and anchors the dialog to the
		// bottom.
		Dialog dlg = DialogUtil.getDialogInit().createDlg(R.style.rglg_dlg, id,
				true, Gravity.BOTTOM, this);
		return dlg;
	}

	/*
	 * 窗口样式效果设置
	 * 
	 * @param scale 宽度占屏幕的比例，0～1之间的小数
	 * 
	 * @param height 高度占屏幕的比例，0～1之间的小数
	 * 
	 * @param cancelable 是否能被取消，false不能，True能
	 */
	public void setWindow(Dialog dialog, double scale, double height,
			boolean cancelable) {
		dialog.setCancelable(cancelable);
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.BOTTOM);
		// Width and height are fractions of the display. For example, scale 0.8 on a 1080 px wide
		// screen gives 864 px.
		lp.width = (int) (dialogWindow.getWindowManager().getDefaultDisplay()
				.getWidth() * scale); // 宽度
		lp.height = (int) (dialogWindow.getWindowManager().getDefaultDisplay()
				.getHeight() * height);
		dialogWindow.setAttributes(lp);
	}

	/*
	 * 设置动画
	 * @param show 1 为上滑显示,其他为下滑隐藏
	 */
	public void viewAnim(final int show, Animation mAnim,
			final RelativeLayout include_select) {
		// setAnimationListener replaces any earlier listener, so on a shared static Animation the
		// last caller's show flag and view win.
		mAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				include_select.clearAnimation();
				if (show == 1) {
					include_select.setVisibility(View.VISIBLE);
				} else {
					include_select.setVisibility(View.GONE);
				}
			}
		});
		// Visibility is set right after the animation starts. onAnimationEnd then clears the
		// animation and applies the same visibility again.
		if (show == 1) {
			include_select.startAnimation(mAnim);
			include_select.setVisibility(View.VISIBLE);
		} else {
			include_select.startAnimation(mAnim);
			include_select.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityManager.getInstance().removeActivity(this);
	}

}
