/*
 * Shows the user's saved addresses as rows of item_user_address, with contact name, phone and
 * address each behind a fixed Chinese label. Each row has two tap targets: the selection area
 * reports the row as chosen and the edit area asks for it to be updated, both passing the position
 * to the ICallUpdateAddress given through setmICallUpdateAddress. The callback is called without a
 * null check, so it must be set before any row is tapped; setList stores the list by reference.
 */
package com.melvetro.express.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvetro.express.R;
import com.melvetro.express.impl.ICallUpdateAddress;
import com.melvetro.express.model.UserAddressModel;

import java.util.List;

/**
 * 功能 : 用户地址列表适配器
 */
public class UserAddressAdapter extends BaseAdapter {
	
	private Activity mActivity;
	private List<UserAddressModel> addressList;
	private ICallUpdateAddress mICallUpdateAddress;
	private LayoutInflater mInflater;
		
	/**
	 * 构造函数
	 * @参数 @param activity
	 */
	public UserAddressAdapter(Activity activity) {
		mInflater = LayoutInflater.from(activity);
		mActivity = activity;
	}
	
	/**
	 * 功能 : 设置数据回调
	 * @参数 @param mICallUpdateAddress
	 * @return void
	 */
	public void setmICallUpdateAddress(ICallUpdateAddress mICallUpdateAddress) {
		this.mICallUpdateAddress = mICallUpdateAddress;
	}

	/**
	 * 功能 : 设置数据源
	 * @参数 @param list
	 * @return void
	 */
	public void setList(List<UserAddressModel> list) {
		addressList = list;
	}

	/**
	 * 功能 : 获取数组的数量
	 * @参数 @return
	 * @return int
	 */
	@Override
	public int getCount() {
		// A null list counts as zero rows, so getView is not asked for any row before setList.
		return addressList == null ? 0 : addressList.size();
	}

	/**
	 * 功能 : 获取数组的items
	 * @参数 @param position
	 * @参数 @return
	 * @return Object
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	/**
	 * 功能 : 获取数组的ID
	 * @参数 @param position
	 * @参数 @return
	 * @return long
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 功能 : 获取数组的view
	 * @参数 @param pos
	 * @参数 @param convertView
	 */
	@Override
	public View getView(final int pos, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A reused view without a holder tag is inflated afresh rather than cast.
		if (convertView == null || convertView.getTag() == null) {

			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_user_address, null);
			holder.rl_update_address = (RelativeLayout) convertView
					.findViewById(R.id.rl_update_address);
			holder.ll_choice_address = (LinearLayout) convertView
					.findViewById(R.id.ll_choice_address);
			holder.tv_user_name = (TextView) convertView
					.findViewById(R.id.tv_user_name);
			holder.tv_user_phone = (TextView) convertView
					.findViewById(R.id.tv_user_phone);
			holder.tv_user_address_info = (TextView) convertView
					.findViewById(R.id.tv_user_address_info);

			convertView.setTag(holder);
		} 

		else {
			holder = (ViewHolder) convertView.getTag();
		}

		// String concatenation turns a null field into the text "null" after the label.
		holder.tv_user_name.setText("联系人："+addressList.get(pos).userRealName);
		holder.tv_user_phone.setText("联系方式："+addressList.get(pos).userCellPhoneNumber);
		holder.tv_user_address_info.setText("取件地址："+addressList.get(pos).addressInfo);
		
		//单选
		holder.ll_choice_address.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Listeners are reset on each bind, so pos is always the position of the address
				// now in the row.
				mICallUpdateAddress.choiceAddress(pos);
			}
		});

		// 修改地址
		holder.rl_update_address.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Editing is left to the callback; the adapter's list is not changed here.
				mICallUpdateAddress.updateAddress(pos);
			}
		});

		return convertView;
	}

	public class ViewHolder {
		private RelativeLayout rl_update_address;
		private LinearLayout ll_choice_address;
		private TextView tv_user_name;
		private TextView tv_user_phone;
		private TextView tv_user_address_info;
	}

}
