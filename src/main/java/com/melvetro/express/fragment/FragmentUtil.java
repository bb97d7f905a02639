/*
 * Keeps in static fields, shared across the process, the three content fragments, the one now
 * shown and its position. addFragmentToList fills detailFrag. addFragmentToFt then adds all three
 * to the deatil container with only the home page visible, and showFragment swaps visibility
 * afterwards. Both transaction methods find the fragment already in deatil and use its manager, so
 * that container must hold a fragment before either is called.
 */
package com.melvetro.express.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Build;

import com.melvetro.express.FragmentHomePage;
import com.melvetro.express.FragmentMy;
import com.melvetro.express.FragmentSendExpress;
import com.melvetro.express.R;
import com.melvetro.express.impl.MyFragment;

import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class FragmentUtil {
	/**
	 * These values are both the indexes into detailFrag and the values stored in
	 * modeCurrentFragment, so the list order must follow them.
	 */
	public static final int TYPE_FragmentHomePage = 0;
	public static final int TYPE_FragmentSendExpress = 1;
	public static final int TYPE_FragmentMy = 2;
	/**
	 * The fragment that showFragment hides next; it has to be one already added to the container.
	 */
	public static MyFragment currentFragment;
	public static FragmentUtil mFragmentUtil = null;
	public static int modeCurrentFragment = 0;
	public static List<MyFragment> detailFrag = new ArrayList<MyFragment>();

	public static FragmentUtil getFragmentUtil(Activity activity) {
		if (null == mFragmentUtil) {
			mFragmentUtil = new FragmentUtil();
		}
		return mFragmentUtil;
	}

	/**
	 * Inserts with add(index, element): on an empty list the three land at 0, 1 and 2; on a list
	 * that already holds three they take the same positions and push the older ones to 3 to 5, so
	 * get by position returns the newest set.
	 */
	public static void addFragmentToList() {
		modeCurrentFragment = TYPE_FragmentHomePage;
		currentFragment = new FragmentHomePage();
		detailFrag.add(TYPE_FragmentHomePage, currentFragment);
		detailFrag.add(TYPE_FragmentSendExpress, new FragmentSendExpress());
		detailFrag.add(TYPE_FragmentMy, new FragmentMy());
	}

	public static void addFragmentToFt(Activity activity) {
		Fragment fm = activity.getFragmentManager().findFragmentById(R.id.deatil);
		FragmentManager fmm = fm.getFragmentManager();
		FragmentTransaction transaction = fmm.beginTransaction();
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.add(R.id.deatil, detailFrag.get(TYPE_FragmentHomePage));
		transaction.add(R.id.deatil, detailFrag.get(TYPE_FragmentSendExpress));
		transaction.add(R.id.deatil, detailFrag.get(TYPE_FragmentMy));

		// The other two are added but hidden, so showFragment can toggle visibility without adding
		// them again.
		transaction.hide(detailFrag.get(TYPE_FragmentSendExpress));
		transaction.hide(detailFrag.get(TYPE_FragmentMy));

		transaction.commit();
	}

	public static void showFragment(Activity activity, int needShowPos,
			int type) {
		MyFragment fm = (MyFragment) activity.getFragmentManager()
				.findFragmentById(R.id.deatil);
		FragmentManager fmm = fm.getFragmentManager();
		FragmentTransaction transaction = fmm.beginTransaction();
		transaction.hide(currentFragment);
		transaction.show(detailFrag.get(needShowPos));
		// The static state names the new fragment before commit, while the transaction is still
		// pending.
		currentFragment = detailFrag.get(needShowPos);
		modeCurrentFragment = needShowPos;
		// Pops the whole back stack before this transaction is committed, so the hide and show
		// apply after the stack is empty.
		clearBackStack(activity);
		transaction.commit();
	}
/**
 * 清空回退栈
 * @param activity
 */
	public static void clearBackStack(Activity activity) {
		int backStackCount = activity.getFragmentManager()
				.getBackStackEntryCount();
		for (int i = 0; i < backStackCount; i++) {
			activity.getFragmentManager().popBackStackImmediate();
		}
	}
}
