/*
 * Drives the tab bar that switches between the three content fragments kept in FragmentUtil. When
 * the view is created it fills FragmentUtil.detailFrag and marks position 0 as current. After
 * that, each radio check empties the back stack and tells the chosen fragment its tab number
 * through change. It then asks FragmentUtil.showFragment to hide the current fragment and show the
 * chosen one, so every tab switch depends on that shared static list.
 */
package com.melvetro.express.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.melvetro.express.R;
import com.melvetro.express.impl.ChangeValueInterface;
import com.melvetro.express.impl.MyFragment;
import com.melvetro.express.util.PreferenceUtil;

@SuppressLint({ "NewApi", "ShowToast" })
public class FragmentList extends MyFragment {
	private ChangeValueInterface changeValueInterface;
	private PreferenceUtil pf;
	// One-based tab number of the shown fragment, equal to pos + 1; for example, checking
	// btn_order_list gives pos 1 and currentShow 2.
	private int currentShow = 1;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_list, null);
		pf = new PreferenceUtil("UserInfo", getActivity());		
		setView(view);
		// Must run before any radio check, because the listener reads detailFrag by index 0, 1 or
		// 2.
		FragmentUtil.addFragmentToList();
		FragmentUtil.modeCurrentFragment = FragmentUtil.TYPE_FragmentHomePage;		
		return view;
	}

	@Override
	public void change(String tag) {

	}

	private void setView(View view) {
		RadioGroup rg = (RadioGroup) view.findViewById(R.id.rg_list);
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				int radioButtonId = group.getCheckedRadioButtonId();
				// Runs before the switch, so the stack is emptied even when the checked id matches
				// none of the three buttons, such as -1 after the group is cleared.
				clearBackStack();
				int pos = 0;
				switch (radioButtonId) {
				case R.id.btn_shouye:
					pos = 0;
					changeValueInterface = FragmentUtil.detailFrag.get(pos);
					// The chosen fragment learns its tab as the strings "1", "2" or "3", which
					// match currentShow after the switch.
					changeValueInterface.change("1");
					FragmentUtil.showFragment(getActivity(), pos, 0);
					currentShow = (pos+1);
					break;
				case R.id.btn_order_list:
					pos = 1;
					changeValueInterface = FragmentUtil.detailFrag.get(pos);
					changeValueInterface.change("2");
					FragmentUtil.showFragment(getActivity(), pos, 0);
					currentShow = (pos+1);
					break;
				case R.id.btn_my_info:
					pos = 2;
					changeValueInterface = FragmentUtil.detailFrag.get(pos);
					changeValueInterface.change("3");
					FragmentUtil.showFragment(getActivity(), pos, 0);
					currentShow = (pos+1);
					break;
				}
				
			}
		});
	}
	// Takes the count once and then pops that many entries, each one at once rather than queued,
	// so the stack is empty on return.
	public void clearBackStack() {
		int backStackCount = getFragmentManager().getBackStackEntryCount();
		for (int i = 0; i < backStackCount; i++) {
			getFragmentManager().popBackStackImmediate();
		}
	}
}
