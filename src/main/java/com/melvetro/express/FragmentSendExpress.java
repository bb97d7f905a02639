/*
 * Runs the send-parcel screen, where a logged-in user picks a pickup address and an optional
 * remark and submits an order. Picking runs through two other activities, and their results come
 * back through onActivityResult, which fills the address panel and sets addressKey and mModel
 * together. Submitting copies those fields, the app's current latitude and longitude and the
 * device id into a SubmitOrderModel. It then shows a progress dialog, disables the submit row and
 * hands the model to SubmitOrder with this fragment as the TaskInterface callback. endTaskResult
 * undoes the busy state, parses the reply and, on success, resets the form and opens the order
 * list.
 */
package com.melvetro.express;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvetro.express.base.ConfigBack;
import com.melvetro.express.base.MyApplication;
import com.melvetro.express.http.thread.SubmitOrder;
import com.melvetro.express.impl.ChangeValueInterface;
import com.melvetro.express.impl.MyFragment;
import com.melvetro.express.impl.TaskInterface;
import com.melvetro.express.model.ReturnModelBack;
import com.melvetro.express.model.SubmitOrderModel;
import com.melvetro.express.model.UserAddressModel;
import com.melvetro.express.util.DeviceInfoUtil;
import com.melvetro.express.util.DialogUtil;
import com.melvetro.express.util.LogUtil;
import com.melvetro.express.util.ShowUtil;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
public class FragmentSendExpress  extends MyFragment implements ChangeValueInterface,
		View.OnClickListener, TaskInterface {
	
	// Set in onCreateView before any listener is attached; onClick and submitOrder rely on it for
	// the server token, location and preferences.
	private MyApplication myApp;
	
	// Holds the most recently parsed submit reply; it is overwritten on each result.
	private ReturnModelBack returnmodel;
	
	private TextView tv_headtitle;
	
	// The four clickable rows; setViewAction routes all of them to onClick.
	private RelativeLayout rl_sunmit_order,rl_choice_address,rl_get_order_time,rl_ordek_remark;
	
	private TextView tv_choice;
	// Shown in place of tv_choice once an address is chosen, and swapped back after a successful
	// submit, so only one of the two is visible.
	private RelativeLayout rl_address_show;
	private TextView tv_name;
	private TextView tv_phone;
	private TextView tv_address_info;
	
	
	// Its current text is sent as orderRemark, so an empty remark is submitted as an empty string.
	private TextView tv_remark_Info; 

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.activity_submit_order, null);
		// Must come before initView and setViewAction because the click handlers read myApp.
		myApp = (MyApplication) this.getActivity().getApplication();
		initView(view);
		setViewAction();
		return view;
	}
	
	// Filled only by getStoredLocation, with "" as the default for keys that were never stored.
	private String Province;
	private String City;
	private String Street;
	private String StreetNumber;
	@Override
	public void change(String tag) {
		// Reads preferences only while Province is null or empty. Once a non-empty province has
		// been loaded, later calls keep the cached values without re-reading them.
		if(Province==null||Province.equals("")){
			getStoredLocation();
		}
	}
	
	private void getStoredLocation(){
		Province = myApp.getPreference().getStrPreference("Province", "");
		City = myApp.getPreference().getStrPreference("City", "");
		Street = myApp.getPreference().getStrPreference("Street", "");
		StreetNumber = myApp.getPreference().getStrPreference("StreetNumber", ""); 
		Log.i("", "--------Province="+Province+", city="+City+", Street="+Street+", StreetNumber="+StreetNumber);
	}


	// Must run before setViewAction, which calls methods on these fields.
	private void initView(View v){
		
		tv_headtitle=(TextView) v.findViewById(R.id.tv_headtitle);
		
		rl_sunmit_order=(RelativeLayout) v.findViewById(R.id.rl_sunmit_order);
		rl_choice_address=(RelativeLayout) v.findViewById(R.id.rl_choice_address);
		rl_get_order_time=(RelativeLayout) v.findViewById(R.id.rl_get_order_time);
		rl_ordek_remark=(RelativeLayout) v.findViewById(R.id.rl_ordek_remark);
		
		tv_choice=(TextView) v.findViewById(R.id.tv_choice);
		
		rl_address_show=(RelativeLayout) v.findViewById(R.id.rl_address_show);
		tv_name=(TextView) v.findViewById(R.id.tv_name);
		tv_phone=(TextView) v.findViewById(R.id.tv_phone);
		tv_address_info=(TextView) v.findViewById(R.id.tv_address_info);
		
		tv_remark_Info=(TextView) v.findViewById(R.id.tv_remark_Info); 
		
	}
	
	public void setViewAction(){
		tv_headtitle.setText("寄件");
		rl_sunmit_order.setOnClickListener(this);
		rl_choice_address.setOnClickListener(this);
		rl_get_order_time.setOnClickListener(this);
		rl_ordek_remark.setOnClickListener(this);
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_choice_address:
			// An empty server token is treated as logged out, so the user is sent to login instead
			// of the address list.
			if (myApp.getServerToken().equals("")) {
				ShowUtil.showCenterToast(getActivity(), "请先登录", Toast.LENGTH_LONG);
				ActivityLogin.startActivity(getActivity(), "");
			}else{
				Intent intAddressList = new Intent(getActivity(),ActivityAddressList.class);
				intAddressList.putExtra("from", "from_choice");
				// The request code is not checked on return; onActivityResult branches only on
				// resultCode.
				startActivityForResult(intAddressList, 20);
			}
			break;
		case R.id.rl_get_order_time:
			// The pickup-time row only shows a toast; no time is stored or sent.
			ShowUtil.showCenterToast(getActivity(), "取件时间", Toast.LENGTH_LONG);
			
			break;
		case R.id.rl_ordek_remark:
			Intent intOrderRemark = new Intent(getActivity(),ActivityOrderRemark.class);
			startActivityForResult(intOrderRemark, 21);
			break;
		case R.id.rl_sunmit_order:
			// addressKey is only set when an address result arrives, and it is cleared when a submit
			// succeeds, together with the shown address. A failed submit keeps the choice.
			if(addressKey == null||addressKey.equals("")){
				ShowUtil.showCenterToast(getActivity(), "请选择取件地址", Toast.LENGTH_LONG);
				return;
			}
			SubmitOrderModel mSubmitOrderModel = new SubmitOrderModel();
			mSubmitOrderModel.addressPickupKey = addressKey;
			// Fixed values sent as they are: send key "-1", device type "3", and further down
			// weight "1", otherSex "3" and empty other-party fields.
			mSubmitOrderModel.addressSendKey = "-1";
			mSubmitOrderModel.deviceNumber = DeviceInfoUtil.getDeviceId(getActivity());
			mSubmitOrderModel.deviceType = "3";
			mSubmitOrderModel.orderLatitude = myApp.getLat();
			mSubmitOrderModel.orderLongitude = myApp.getLng();
			// Order number is "KD" followed by the current epoch milliseconds; for example
			// 1234567890123 gives "KD1234567890123".
			mSubmitOrderModel.orderNumber = "KD"+System.currentTimeMillis();
			mSubmitOrderModel.orderRemark = tv_remark_Info.getText().toString();
			mSubmitOrderModel.packageWeight = "1";
			// mModel was set in the same step as the addressKey that passed the check above, so it
			// is non-null here.
			mSubmitOrderModel.schoolLable = mModel.schoolLable;
			mSubmitOrderModel.userSex = mModel.userSex;
			mSubmitOrderModel.userPhone = mModel.userCellPhoneNumber;
			mSubmitOrderModel.userName = mModel.userRealName;
			mSubmitOrderModel.userAddressInfo = mModel.addressInfo;
			mSubmitOrderModel.otherSex = "3";
			mSubmitOrderModel.otherPhone = "";
			mSubmitOrderModel.otherName = "";
			mSubmitOrderModel.otherAddressInfo = "";
			
			submitOrder(mSubmitOrderModel);
			
			break;

		default:
			break;
		}
	}
	
	

	
	private String addressKey;
	private void submitOrder(SubmitOrderModel mSubmitOrderModel) {
		// Both of these are reversed at the start of endTaskResult. A second tap cannot start
		// another request while the first one is pending.
		DialogUtil.getDialogInit().showPgDlg(getActivity());
		rl_sunmit_order.setEnabled(false);
		// The reply is delivered through endTaskResult on this fragment.
		new SubmitOrder(this, mSubmitOrderModel, myApp.getServerToken());
	}
	
	@Override
	public void endTaskResult(String result) {
		// Restored before any branching, so every outcome leaves the button enabled and the dialog
		// closed: empty reply, parse error or any status.
		rl_sunmit_order.setEnabled(true);
		DialogUtil.getDialogInit().closePgDlg();
		if (!TextUtils.isEmpty(result)) {
			try{
				LogUtil.i("", "------下订单返回--result==="+result);
				ObjectMapper mapper = new ObjectMapper();
				// A malformed or mismatched JSON reply throws, and the catch below shows the
				// failure toast.
				returnmodel = mapper.readValue(result,
						new TypeReference<ReturnModelBack>() {
				});
				if (returnmodel == null) {
					ShowUtil.showCenterToast(getActivity(), "网络不给力", Toast.LENGTH_LONG);
					return;
				}else if(returnmodel.status.equals("1")){
					tv_remark_Info.setText("");
					addressKey = "";
					tv_choice.setVisibility(View.VISIBLE);
					rl_address_show.setVisibility(View.GONE);
					ActivityOrderList.startActivity(getActivity(), "submitOrder");
				}else if(returnmodel.status.equals("0")){
					ShowUtil.showCenterToast(getActivity(), "发送失败，请稍后重试", Toast.LENGTH_SHORT);
				}
			}catch (Exception e) {
				ShowUtil.showCenterToast(getActivity(), "发送失败，请稍后重试", Toast.LENGTH_SHORT);
				e.printStackTrace();
			}
		}else{
			ShowUtil.showCenterToast(getActivity(), "发送失败，请稍后重试", Toast.LENGTH_SHORT);
		}
		
	}

	private UserAddressModel mModel;
	private String remarkInfo;
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null intent skips both branches, but super is still called.
		if(data != null){
			// 10: address chosen, 11: remark entered
			if(resultCode==ConfigBack.back_choice_address){
				mModel = (UserAddressModel) data.getSerializableExtra("UserAddressModel");
				if(mModel != null){
					tv_choice.setVisibility(View.GONE);
					rl_address_show.setVisibility(View.VISIBLE);
					addressKey = mModel.addressKey;
					// The sex code picks the text after the name: "1" and "2" each add a word, and
					// "3" adds only spaces. Any other code leaves tv_name unchanged.
					if(mModel.userSex.equals("1")){
						tv_name.setText(mModel.userRealName+"    帅哥");
					}else if(mModel.userSex.equals("2")){
						tv_name.setText(mModel.userRealName+"    美女");
					}else if(mModel.userSex.equals("3")){
						tv_name.setText(mModel.userRealName+"    ");
					}
					tv_phone.setText(mModel.userCellPhoneNumber);
					tv_address_info.setText(mModel.addressInfo);
				}
			}
			// Checked independently of the address branch rather than as an else.
			if(resultCode==ConfigBack.back_choice_remark){
				remarkInfo = data.getStringExtra("remark");
				tv_remark_Info.setText(remarkInfo);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
}
