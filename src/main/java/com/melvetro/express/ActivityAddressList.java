/*
 * Shows the signed-in user's saved addresses, lets the user add or edit one in ActivityAddAddress,
 * and, when opened with from set to "from_choice", hands the tapped address back to the caller.
 * The list is cached in MyApplication. onCreate reads it from there and only asks the server
 * through GetUserAddressInfo when the cache is null and a token is set. Server replies come back
 * through endTaskResult and edit-screen results through onActivityResult. Each path that gets a
 * new list writes it to the cache, to addressList and to the adapter, so positions from the
 * adapter index the same list.
 */
package com.melvetro.express;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvetro.express.adapter.UserAddressAdapter;
import com.melvetro.express.base.BaseHeadActivity;
import com.melvetro.express.base.ConfigBack;
import com.melvetro.express.base.MyApplication;
import com.melvetro.express.http.thread.DeleteUserAddress;
import com.melvetro.express.http.thread.GetUserAddressInfo;
import com.melvetro.express.impl.ICallUpdateAddress;
import com.melvetro.express.impl.TaskInterface;
import com.melvetro.express.model.ReturnModelAddressList;
import com.melvetro.express.model.UserAddressModel;
import com.melvetro.express.util.LogUtil;
import com.melvetro.express.util.NetUtils;
import com.melvetro.express.util.ShowUtil;
import com.melvetro.express.view.XListView;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;

public class ActivityAddressList extends BaseHeadActivity implements
		TaskInterface, View.OnClickListener, ICallUpdateAddress {

	private XListView xListView;
	private UserAddressAdapter mUserAddressAdapter;
	/**
	 * Last reply parsed in endTaskResult.
	 */
	private ReturnModelAddressList returnmodel;
	private TextView tv_headright;
	private RelativeLayout rl_add_new_address;
	private MyApplication myApp;
	/**
	 * The list the adapter shows; positions passed to choiceAddress and updateAddress index into
	 * it. The same reference is also stored in the MyApplication cache.
	 */
	private List<UserAddressModel> addressList;
	/**
	 * Launch source read from the "from" extra; "from_choice" makes a tap return the address.
	 */
	private String from;
	/**
	 * Position last opened for editing, kept so a later delete result knows which entry to remove.
	 */
	private int posUpdate;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_list);
		myApp = (MyApplication) getApplication();
		getIntentValue();
		initView();
		setViewAction();
		// setViewData runs before getAddressList, so the list stays hidden while the cache is
		// still null and a fetch is pending; endTaskResult shows it again once data arrives.
		setViewData();
		getAddressList();
	}

	private void getIntentValue() {
		from = getIntent().getStringExtra("from");
	}

	private void initView() {
		initHead("地址薄", true, false);
		tv_headright = (TextView) findViewById(R.id.tv_headright);
		rl_add_new_address = (RelativeLayout) findViewById(R.id.rl_add_new_address);
		xListView = (XListView) findViewById(R.id.xlistview);
	}

	private void setViewAction() {
		tv_headright.setOnClickListener(this);
		rl_add_new_address.setOnClickListener(this);
		
		// The adapter calls back into choiceAddress and updateAddress through the
		// ICallUpdateAddress set here.
		if (mUserAddressAdapter == null) {
			mUserAddressAdapter = new UserAddressAdapter(this);
			mUserAddressAdapter.setmICallUpdateAddress(this);
		}
		xListView.setAdapter(mUserAddressAdapter);
		// Pull-to-refresh and load-more are both off, so the list changes only through the code
		// paths in this class.
		xListView.setPullRefreshEnable(false);
		xListView.setPullLoadEnable(false);
	}

	private void setViewData() {
		if (myApp.getUserAddressModelist() == null) {
			xListView.setVisibility(View.GONE);
		} else {
			xListView.setVisibility(View.VISIBLE);
		}
	}

	private void getAddressList() {
		// A fetch happens only with a non-empty token and no cached list; otherwise the cache is
		// shown as is, which may be null when there is no token.
		if (!myApp.getServerToken().equals("") && myApp.getUserAddressModelist() == null) {
			if (NetUtils.checkNetWork(ActivityAddressList.this)) {
				new GetUserAddressInfo(ActivityAddressList.this,
						myApp.getServerToken());
			} else {
				ShowUtil.showCenterToast(ActivityAddressList.this, "亲，网络不给力哟",Toast.LENGTH_SHORT);
			}
		} else {
			addressList = myApp.getUserAddressModelist();
			mUserAddressAdapter.setList(addressList);
			mUserAddressAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_add_new_address:
			// Add mode: request code 11, "from" set to "add" and a null model, so the edit screen
			// starts empty.
			Intent i = new Intent(this, ActivityAddAddress.class);
			i.putExtra("from", "add");
			Bundle b = new Bundle();
			b.putSerializable("UserAddressModel", null);
			i.putExtras(b);
			startActivityForResult(i, 11);
			break;

		default:
			break;
		}
	}

	@Override
	public void choiceAddress(int position) {
		// 如果是从下单页面跳转到此页面，则需要选择返回数据
		if (from.equals("from_choice")) {
			// 获取选择的地址，返回到首页
			Intent resultIntent = new Intent();
			Bundle b = new Bundle();
			// Sends back the model at the tapped position with the result code
			// ConfigBack.back_choice_address.
			b.putSerializable("UserAddressModel", addressList.get(position));
			resultIntent.putExtras(b);
			setResult(ConfigBack.back_choice_address, resultIntent);
			finish();
		}
	}

	@Override
	public void updateAddress(int position) {
		posUpdate = position;
		Intent intUpdate = new Intent(this, ActivityAddAddress.class);
		intUpdate.putExtra("from", "update");
		Bundle b = new Bundle();
		b.putSerializable("UserAddressModel", addressList.get(position));
		intUpdate.putExtras(b);
		// Edit mode uses request code 111 and passes the current model for the position saved in
		// posUpdate.
		startActivityForResult(intUpdate, 111);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtil.i("", "------requestCode=" + requestCode + ", resultCode="
				+ resultCode);
		// Results without data are ignored. An add or update result refetches the whole list; a
		// delete result sends the delete request and removes the entry locally at once, without
		// waiting for the server reply.
		if (data != null) {
			if (resultCode == ConfigBack.back_add_update_address) {
				new GetUserAddressInfo(ActivityAddressList.this,
						myApp.getServerToken());
			} else if (resultCode == ConfigBack.back_delete_address) {
				// 删除地址
				new DeleteUserAddress(ActivityAddressList.this,
						addressList.get(posUpdate).addressKey,
						myApp.getServerToken());
				// remove(int) drops by index; for example, with three addresses and posUpdate 1,
				// the middle one goes and the last moves to position 1.
				addressList.remove(posUpdate);
				myApp.setUserAddressModelist(addressList);
				mUserAddressAdapter.setList(addressList);
				mUserAddressAdapter.notifyDataSetChanged();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 关于网络请求返回结果的接口回调函数
	 */
	@Override
	public void endTaskResult(String result) {
		// One callback serves both the fetch and the update responses, and serviceName tells them
		// apart. A parse error shows the network toast.
		if (!TextUtils.isEmpty(result)) {
			ObjectMapper mapper = new ObjectMapper();
			try {
				returnmodel = mapper.readValue(result, new TypeReference<ReturnModelAddressList>() {
				});
				if (returnmodel == null) {
					ShowUtil.showCenterToast(ActivityAddressList.this, "网络不给力",Toast.LENGTH_LONG);
				} else {
					// A successful fetch only replaces the list when the body has at least one
					// entry, so an empty reply keeps the old list on screen.
					if (returnmodel.status.equals("1") && returnmodel.serviceName.equals("getUserAddressInfo")) {
						// 获取用户地址成功
						LogUtil.i("", "------获取用户地址list返回值：result=" + result);
						if (returnmodel.body != null) {
							addressList = returnmodel.body;
							if (addressList != null && addressList.size() > 0) {
								myApp.setUserAddressModelist(addressList);
								setViewData();
								mUserAddressAdapter.setList(addressList);
								mUserAddressAdapter.notifyDataSetChanged();
							}
						}
					} else if (returnmodel.status.equals("1")
							&& returnmodel.serviceName.equals("updateUserAddress")) {
						// 更新地址成功
						LogUtil.i("", "------删除地址返回值：result=" + result);
						// An update reply replaces the list even when its body is empty.
						if (returnmodel.body != null) {
							addressList = returnmodel.body;
							myApp.setUserAddressModelist(addressList);
							mUserAddressAdapter.setList(addressList);
							mUserAddressAdapter.notifyDataSetChanged();
						}
					} else if (returnmodel.status.equals("0")) {
						ShowUtil.showCenterToast(ActivityAddressList.this,"网络不给力，稍后重试",Toast.LENGTH_SHORT);
					}
				}
			} catch (Exception e) {
				ShowUtil.showCenterToast(ActivityAddressList.this,"网络不给力，稍后重试",Toast.LENGTH_SHORT);
				e.printStackTrace();
			}
		} else {
			ShowUtil.showCenterToast(ActivityAddressList.this,"网络不给力，稍后重试",Toast.LENGTH_SHORT);
		}
	}

	/**
	 * 启动Activity
	 * 
	 * @param mActivity
	 */
	public static void startActivity(Activity mActivity, String from) {
		// Callers pass "from" here; use "from_choice" to get a picked address back in
		// onActivityResult.
		Intent intent = new Intent(mActivity, ActivityAddressList.class);
		intent.putExtra("from", from);
		mActivity.startActivity(intent);
	}

}
