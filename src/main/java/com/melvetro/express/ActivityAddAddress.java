/*
 * Edits one sender address, either a new one (extra "from" is "add") or an existing one ("update"
 * plus a serialized UserAddressModel). Schools come from the app-wide cache or, when that is
 * empty, from a GetSchoolNameList request; either way spinnerSchoolChoice fills the spinner and
 * selects the school whose label matches schoolLable. Saving validates the fields, fills a
 * UserAddressModel and sends it with SaveUserAddress under a progress dialog. Both requests answer
 * through endTaskResult, which tells them apart by content and, after a successful save, finishes
 * with back_add_update_address.
 */
package com.melvetro.express;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.melvetro.express.base.BaseHeadActivity;
import com.melvetro.express.base.ConfigBack;
import com.melvetro.express.base.MyApplication;
import com.melvetro.express.http.thread.GetSchoolNameList;
import com.melvetro.express.http.thread.SaveUserAddress;
import com.melvetro.express.impl.TaskInterface;
import com.melvetro.express.model.ReturnModelBack;
import com.melvetro.express.model.ReturnModelSchoolListModel;
import com.melvetro.express.model.SchoolInfoModel;
import com.melvetro.express.model.UserAddressModel;
import com.melvetro.express.util.DialogUtil;
import com.melvetro.express.util.LogUtil;
import com.melvetro.express.util.NetUtils;
import com.melvetro.express.util.ShowUtil;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;

public class ActivityAddAddress extends BaseHeadActivity implements TaskInterface,View.OnClickListener{
	private EditText et_username;
	private EditText et_userphone;
	private EditText et_addr_1;
	private EditText et_addr_info;
	private Spinner sp_chooce_school;
	private RadioGroup rg_xingbie;
	private RadioButton rbtn_nan;
	private RadioButton rbtn_nv;
	private TextView tv_headright;
	private RelativeLayout rl_delete_address;
	/**
	 * Gender code placed in the saved model: "1" for the male button, "2" for the female one. It
	 * starts as "1".
	 */
	private String gender="1";
	private List<SchoolInfoModel>schoolNameList;
	private ArrayAdapter<String> schoolAdapter;
	/**
	 * Label of the chosen school; getShowPos matches it against the list to find the spinner
	 * position, and it is sent with the address.
	 */
	private String schoolLable="";
	private String schoolName;
	private Dialog deleteAddressDlg;
	private RelativeLayout rl_delete_sure;
	private RelativeLayout rl_delete_cancel;
	private Button btn_cancel;
	
	private String userName;
	private String userPhone;
	private String userAddCity;
	private String userAddJiedao;
	
	private String from="";
	
	private ReturnModelBack returnmodel;
	private ReturnModelSchoolListModel returnmodelSchool;


	private MyApplication myApp;
	private UserAddressModel mModel;
	private UserAddressModel mUserAddressModel;
	
	/**
	 * Index to select in the spinner. getShowPos writes it and keeps its previous value when no
	 * label matches.
	 */
	private int showPos=0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_address);
		myApp = (MyApplication) getApplication();
		// Intent values and setViewAction run before the school list is used, because in update
		// mode setViewAction copies the saved schoolLable that getShowPos then looks up.
		getIntentValue();
		initView();
		setViewAction();
		// A cached list is shown at once; otherwise the request's answer reaches endTaskResult,
		// which caches the list and fills the spinner.
		if(myApp.getSchoolNameList()==null){
			getSchoolNameList();
		}else{
			schoolNameList=myApp.getSchoolNameList();
			showPos=getShowPos();
			spinnerSchoolChoice(showPos);
		}
	}
	
	/**
	 * 获取选中的学校的index
	 * @return int
	 */
	private int getShowPos(){
		if(schoolNameList!=null){
			for(int i=0;i<schoolNameList.size();i++){
				// Example: with labels [a, b, c] and schoolLable b, the loop stops at i = 1. With
				// no match, the earlier showPos is returned, which is 0 unless a previous call
				// changed it.
				if(schoolNameList.get(i).schoolLabel.equals(schoolLable)){
					showPos=i;
					break;
				}
			}
		}else{
			showPos=0;
		}
		return showPos;
	}

	private void getIntentValue() {
		from=getIntent().getStringExtra("from");
		// mModel is null in add mode. setViewAction and the save path check it before use, and
		// deleteAddress is reachable only through the delete row, which is made clickable only
		// when mModel is non-null.
		mModel=(UserAddressModel) getIntent().getSerializableExtra("UserAddressModel");
	}

	private void initView() {
		initHeadRightTv("添加寄件人",true,false,"保存");
		
		et_username=(EditText) findViewById(R.id.et_username);
		et_userphone=(EditText) findViewById(R.id.et_userphone);
		et_addr_1=(EditText) findViewById(R.id.et_addr_1);
		et_addr_info=(EditText) findViewById(R.id.et_addr_2);
		rg_xingbie=(RadioGroup) findViewById(R.id.rg_xingbie);
		rbtn_nan=(RadioButton) findViewById(R.id.rbtn_nan);
		rbtn_nv=(RadioButton) findViewById(R.id.rbtn_nv);
		tv_headright=(TextView) findViewById(R.id.tv_headright);
		rl_delete_address=(RelativeLayout) findViewById(R.id.rl_delete_address);
		sp_chooce_school=(Spinner) findViewById(R.id.sp_chooce_school);
	}

	
	public void setViewAction() {
		if(from.equals("update") && mModel!=null){
			// The checked-change listener is registered below, after these setChecked calls, so it
			// does not see them; that is why gender is set to "2" by hand here. A null or any
			// other sex code falls back to male, with gender left at "1".
			if(mModel.userSex!=null&&mModel.userSex.equals("2")){
				rbtn_nv.setChecked(true);
				gender="2";
			}else{
				rbtn_nan.setChecked(true);
			}
			et_username.setText(mModel.userRealName);
			et_userphone.setText(mModel.userCellPhoneNumber);
			et_addr_info.setText(mModel.addressInfo);
			schoolLable=mModel.schoolLable;
			LogUtil.i("", "-------选择的学校-schoolLable="+schoolLable);

			rl_delete_address.setVisibility(View.VISIBLE);
			rl_delete_address.setOnClickListener(this);
		}else{
			rl_delete_address.setVisibility(View.GONE);
		}
		tv_headright.setOnClickListener(this);
		rg_xingbie.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup g, int arg1) {
				switch (g.getCheckedRadioButtonId()) {
                 case R.id.rbtn_nan:
                	 gender="1";//性别选择男
                	 break;
                 case R.id.rbtn_nv:
                	 gender="2";//性别选择女
                	 break;
                 default:
                	 break;
				} 
			}
		});
		
		// The adapter starts empty; spinnerSchoolChoice fills it and attaches it to the spinner.
		schoolAdapter = new ArrayAdapter<String>(ActivityAddAddress.this,
				android.R.layout.simple_spinner_item);
		schoolAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

	}
	
	 private void getSchoolNameList() {
	    	if (NetUtils.checkNetWork(ActivityAddAddress.this)) {
	    		new GetSchoolNameList(ActivityAddAddress.this,"", "",myApp.getServerToken());
			} else {
				ShowUtil.showCenterToast(ActivityAddAddress.this, "亲，网络不给力哟", Toast.LENGTH_SHORT);
			}
		}
	 
	/**
	 * 设置学校选择的Spinner
	 * @param pos void
	 */
	public void spinnerSchoolChoice(int pos) {
		// The adapter is created here only if setViewAction has not already made it. It is cleared
		// and refilled on every call, so repeated calls do not append duplicate names.
		if(schoolAdapter==null){
			schoolAdapter = new ArrayAdapter<String>(ActivityAddAddress.this,
						android.R.layout.simple_spinner_item);
			schoolAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		}
		schoolAdapter.clear();

		if (schoolNameList!=null) {
			for (int i = 0; i < schoolNameList.size(); i++) {
				schoolAdapter.add(schoolNameList.get(i).schoolName);
			}
		}
		sp_chooce_school.setAdapter(schoolAdapter);
		sp_chooce_school.setSelection(pos);
		// The label and name are taken from pos directly, so they hold a value even before the
		// listener reports a selection. An empty list leaves them unset.
		if(schoolNameList!=null && pos < schoolNameList.size()){
			schoolLable=schoolNameList.get(pos).schoolLabel;
			schoolName=schoolAdapter.getItem(pos);
			sp_chooce_school
			.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> adapterView,
						View view, int position, long id) {
					// position indexes both schoolNameList and the adapter because the adapter was
					// filled in list order, so label and name stay in step with the user's choice.
					schoolLable=schoolNameList.get(position).schoolLabel;
					schoolName=schoolAdapter.getItem(position);
					LogUtil.i("", "-------schoolName="+schoolName+", schoolLable="+schoolLable);
				}
				
				@Override
				public void onNothingSelected(AdapterView<?> view) {
					LogUtil.i("System", view.getClass().getName());
				}
			});
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_delete_address://删除当前地址
			createDeleteAddressDlg();
			deleteAddressDlg.show();
			break;
		case R.id.btn_cancel:
		case R.id.rl_delete_cancel:
			deleteAddressDlg.dismiss();
			break;
		// Confirm leads to deleteAddress, which ends the screen when the address has a key.
		case R.id.rl_delete_sure:
			deleteAddress();
			break;
		case R.id.tv_headright:
			userName=et_username.getText().toString();
			userPhone=et_userphone.getText().toString();
			userAddCity=et_addr_1.getText().toString();//暂时未用到所在地区
			userAddJiedao=et_addr_info.getText().toString();
			// The checks run in order and stop at the first failure: empty name, a phone that
			// stringUtil.checkPhone rejects, then an empty address detail.
			if(userName.equals("")){
				ShowUtil.showCenterToast(this, "联系人不能为空", Toast.LENGTH_LONG);
			}else if(!stringUtil.checkPhone(userPhone)){
				ShowUtil.showCenterToast(this, "请输入正确手机号码", Toast.LENGTH_LONG);
			}else if(userAddJiedao.equals("")){
				ShowUtil.showCenterToast(this, "取件地址不能为空", Toast.LENGTH_LONG);
			}else {
				// The model is created once and reused if the user saves again after a failed
				// request. Its fields are overwritten each time, and addressKey is copied only in
				// update mode, so an update carries the existing key.
				if(mUserAddressModel==null)
					mUserAddressModel=new UserAddressModel();
		
				if(mModel!=null && from.equals("update") ){
					mUserAddressModel.addressKey=mModel.addressKey;
				}
				mUserAddressModel.userRealName=userName;
				mUserAddressModel.userSex=gender;
				mUserAddressModel.userCellPhoneNumber=userPhone;
				mUserAddressModel.addressInfo=userAddJiedao;
		
				mUserAddressModel.schoolLable=schoolLable;
		
				mUserAddressModel.cityCode="02-14";
				mUserAddressModel.provinceCode="02";
		
				mUserAddressModel.addressType="1";
				// operationType is "1" only when from is "add"; any other value, including
				// "update", sends "2".
				if(from.equals("add")){
					mUserAddressModel.operationType="1";
				}else{
					mUserAddressModel.operationType="2";
				}
				mUserAddressModel.defaultAddress="1";
				mUserAddressModel.postCode="200000";
				
				// The progress dialog shown here is closed at the top of endTaskResult.
				if(NetUtils.checkNetWork(this)){
					DialogUtil.getDialogInit().showPgDlg(this);
					saveOrUpdateAddress(mUserAddressModel);
				}else{
					ShowUtil.showCenterToast(ActivityAddAddress.this, "亲，网络不给力哟", Toast.LENGTH_SHORT);
				}
			 }
			break;
		}
		
	}
	
	public void saveOrUpdateAddress(UserAddressModel address){
		// Checks the network itself before starting SaveUserAddress with the token and the from
		// mode, so it can also be called on its own.
		if(NetUtils.checkNetWork(ActivityAddAddress.this)){
			new SaveUserAddress(ActivityAddAddress.this, address,myApp.getServerToken(), from);
		}else{	
			ShowUtil.showCenterToast(ActivityAddAddress.this, "亲，网络不给力哟", Toast.LENGTH_SHORT);
		}
	}
	
	public void deleteAddress(){
		// Deletion proceeds only for an existing non-empty key. It sends no request here; it
		// returns back_delete_address with an empty intent for the caller to act on.
		if(mModel.addressKey!=null && !mModel.addressKey.equals("")){
				Intent intUpdateRefresh = new Intent();
		    	setResult(ConfigBack.back_delete_address, intUpdateRefresh);
				finish();		
		}else{
			ShowUtil.showCenterToast(this, "操作失败", Toast.LENGTH_SHORT);		  
		}
	}

	
	
	
	@Override
	public void endTaskResult(String result) {
		// The progress dialog is closed first, for both school and save responses.
		DialogUtil.getDialogInit().closePgDlg();
		LogUtil.i("", "-----result="+result);
		if (!TextUtils.isEmpty(result)) {
			ObjectMapper mapper = new ObjectMapper();
			try {
				// Responses containing getSchoolNameAdapter are parsed as a school list; every
				// other non-empty text is parsed as a save result.
				if(result.contains("getSchoolNameAdapter")){
				returnmodelSchool = mapper.readValue(result,
						new TypeReference<ReturnModelSchoolListModel>() {
						});
				// Status "1" means success and "0" means failure; any other status shows nothing.
				// A null status throws inside the try and reaches the catch, which shows the retry
				// toast.
				if (returnmodelSchool==null) {
					ShowUtil.showCenterToast(this, "网络不给力",
							Toast.LENGTH_LONG);
				} else if (returnmodelSchool.status.equals("1")) {
					schoolNameList = returnmodelSchool.body;
					myApp.setSchoolNameList(schoolNameList);
					int size=schoolNameList.size();
					LogUtil.i("", "------size="+size);
					// A freshly fetched list selects the saved school, or the first one.
					spinnerSchoolChoice(getShowPos());
				} else if (returnmodelSchool.status.equals("0")) {
					ShowUtil.showCenterToast(this, "操作失败", Toast.LENGTH_SHORT);
				}
				}else{
					LogUtil.i("","-----添加修改地址信息返回结果result="+result);
					returnmodel = mapper.readValue(result,
							new TypeReference<ReturnModelBack>() {
							});
					if (returnmodel==null) {
						ShowUtil.showCenterToast(this, "网络不给力", Toast.LENGTH_LONG);
					} else if (returnmodel.status.equals("1")) {
						// The toast text depends on from: "add" reports a save, and any other
						// value reports a change.
						if(from.equals("add")){
							ShowUtil.showCenterToast(this, "保存成功", Toast.LENGTH_LONG);
						}else{
							ShowUtil.showCenterToast(this, "修改成功", Toast.LENGTH_LONG);
						}
						Intent resultIntent=new Intent();
						setResult(ConfigBack.back_add_update_address, resultIntent);
						finish();
					} else if (returnmodel.status.equals("0")) {
						ShowUtil.showCenterToast(this, "操作失败", Toast.LENGTH_SHORT);
					}
				}

			} catch (Exception e) {
				// Parse or handling errors from either kind of response end here.
				ShowUtil.showCenterToast(this, "网络不给力，稍后重试", Toast.LENGTH_SHORT);
				e.printStackTrace();
			}

		} else {
			ShowUtil.showCenterToast(this, "网络不给力，稍后重试",
					Toast.LENGTH_SHORT);
		}

	}
	/**
	 * A new dialog is built on each delete tap. Its confirm row, cancel row and cancel button all
	 * route back to onClick.
	 */
	private void createDeleteAddressDlg(){
		  deleteAddressDlg =DialogUtil.getDialogInit().createDlg(R.style.rglg_dlg,R.layout.dialog_delete_address,	  true, 
				  Gravity.BOTTOM,this);
		  rl_delete_sure =(RelativeLayout) deleteAddressDlg.findViewById(R.id.rl_delete_sure);
		  rl_delete_cancel =(RelativeLayout) deleteAddressDlg.findViewById(R.id.rl_delete_cancel);
		  btn_cancel =(Button) deleteAddressDlg.findViewById(R.id.btn_cancel);
		  rl_delete_sure.setOnClickListener(this);
		  rl_delete_cancel.setOnClickListener(this);
		  btn_cancel.setOnClickListener(this);
		  
		 DialogUtil.getDialogInit().setWindow(deleteAddressDlg, 0.99, 0.99, true);
	  }




}
