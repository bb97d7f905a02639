/*
 * Shows the user's orders as rows of item_my_order_list, filling in pickup contact, pickup
 * address, order time and courier details from each MyOrderInfoModel. The orderStatus code chooses
 * the state message, whether the courier panel is visible and the label on the operate area.
 * Tapping the operate area passes the row position to the ICallCancelOrder given through
 * setmICallCancelOrder, but only for statuses 01 and 02; any other status is just logged. setList
 * stores the list by reference, and both it and the callback must be set before rows are drawn or
 * tapped.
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
import com.melvetro.express.impl.ICallCancelOrder;
import com.melvetro.express.model.MyOrderInfoModel;
import com.melvetro.express.util.LogUtil;

import java.util.List;

/**
 * 功能 : 我的订单的订单列表
 */
public class OrderListAdapter extends BaseAdapter {

	private Activity mActivity;
	private List<MyOrderInfoModel> mList;
	private LayoutInflater mInflater;
	private ICallCancelOrder mICallCancelOrder;
	
	/**
	 * 构造函数
	 * @参数 @param activity
	 */
	public OrderListAdapter(Activity activity) {
		mInflater = LayoutInflater.from(activity);
		mActivity = activity;
	}

	/**
	 * No null check guards the callback at click time, so it must be set before any row in status
	 * 01 or 02 is tapped.
	 */
	public void setmICallCancelOrder(ICallCancelOrder mICallCancelOrder) {
		this.mICallCancelOrder = mICallCancelOrder;
	}

	/**
	 * 功能 : 设置数据源
	 * @参数 @param list
	 * @return void
	 */
	public void setList(List<MyOrderInfoModel> list) {
		mList = list;
	}

	/**
	 * 功能 : 获取数组的数量
	 * @参数 @return
	 * @return int
	 */
	@Override
	public int getCount() {
		// A null list counts as zero rows, so nothing is drawn before setList.
		return mList == null ? 0 : mList.size();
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
		// Rows are recycled, and every text and the courier panel's visibility are set again on
		// each bind, so nothing from an earlier item stays in a reused row.
		if (convertView == null || convertView.getTag() == null) {

			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_my_order_list, null);
			holder.rl_order_operate = (RelativeLayout) convertView
					.findViewById(R.id.rl_order_operate);
			holder.rl_post_info = (RelativeLayout) convertView
					.findViewById(R.id.rl_post_info);
			holder.ll_choice_address = (LinearLayout) convertView
					.findViewById(R.id.ll_choice_address);
			holder.tv_order_state_info = (TextView) convertView
					.findViewById(R.id.tv_order_state_info);
			holder.tv_user_name = (TextView) convertView
					.findViewById(R.id.tv_user_name);
			holder.tv_user_phone = (TextView) convertView
					.findViewById(R.id.tv_user_phone);
			holder.tv_user_address_info = (TextView) convertView
					.findViewById(R.id.tv_user_address_info);
			holder.tv_post_name = (TextView) convertView
					.findViewById(R.id.tv_post_name);
			holder.tv_post_phone = (TextView) convertView
					.findViewById(R.id.tv_post_phone);
			holder.tv_order_time_info = (TextView) convertView
					.findViewById(R.id.tv_order_time_info);
			holder.tv_order_operate = (TextView) convertView
					.findViewById(R.id.tv_order_operate);

			convertView.setTag(holder);
		} 

		else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tv_user_name.setText(mList.get(pos).pickUpPersonName);
		holder.tv_user_phone.setText(mList.get(pos).pickUpUserPhoneNumber);
		holder.tv_user_address_info.setText("取件地址："
				+ mList.get(pos).pickUpAddress);
		holder.tv_order_time_info.setText("下单时间："
				+ mList.get(pos).dealDateTime.substring(0, 19));
		holder.tv_post_name.setText("快递员信息："
				+ mList.get(pos).courierName);
		holder.tv_post_phone.setText(mList.get(pos).courierPhoneNumber);

		// Kept final so the click listener below sees the status this row was bound with; it must
		// be non-null, since equals is called on it.
		final String orderStatus = mList.get(pos).orderStatus;

		// 待抢单
		if (orderStatus.equals("01")) {
			// Courier details are shown only for 02, 03 and 06. A status outside 01, 02, 03, 04
			// and 06 blanks the texts and hides the courier panel, so a recycled row keeps nothing
			// of its previous item.
			holder.tv_order_state_info.setText("下单成功，等待快递员抢单...请稍后");
			holder.rl_post_info.setVisibility(View.GONE);
			// The newline puts the label on two lines, and the spaces spread its characters apart.
			holder.tv_order_operate.setText("取 消\n订 单");
		}

		// 待取件
		else if (orderStatus.equals("02")) {
			holder.tv_order_state_info.setText("快递员已抢单，正火速前来取件");
			holder.rl_post_info.setVisibility(View.VISIBLE);
			holder.tv_order_operate.setText("取 消\n订 单");
		}

		// 已取件
		else if (orderStatus.equals("03") 
				|| orderStatus.equals("06")) {
			holder.tv_order_state_info.setText("订单已被快递员取走啦");
			holder.rl_post_info.setVisibility(View.VISIBLE);
			// The operate label is emptied because the click handler does nothing for this status.
			holder.tv_order_operate.setText("");
		}

		// 订单已经取消
		else if (orderStatus.equals("04")) {
			holder.tv_order_state_info.setText("订单已经被取消");
			holder.rl_post_info.setVisibility(View.GONE);
			holder.tv_order_operate.setText("");
		}

		else {
			holder.tv_order_state_info.setText("");
			holder.rl_post_info.setVisibility(View.GONE);
			holder.tv_order_operate.setText("");
		}

		// 删除或取消订单
		holder.rl_order_operate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// 01待抢单 和 02待取件 可以点击删除取消订单
				if (orderStatus.equals("01")
						|| orderStatus.equals("02")) {
					LogUtil.i("", "--------待抢状态和待取状态");
					// The adapter only reports the position; cancelling or deleting the order, and
					// refreshing the list, are left to the callback.
					mICallCancelOrder.cancelOrDeleteOrder(pos);
				} 

				else {
					// Taps on rows in any other status are only logged and have no other effect.
					LogUtil.i("", "--------非待抢状态和待取状态" + orderStatus);
				}

			}
		});

		return convertView;
	}

	public class ViewHolder {
		private RelativeLayout rl_order_operate;
		private RelativeLayout rl_post_info;
		private LinearLayout ll_choice_address;
		private TextView tv_order_state_info;
		private TextView tv_user_name;
		private TextView tv_user_phone;
		private TextView tv_user_address_info;
		private TextView tv_post_name;
		private TextView tv_post_phone;
		private TextView tv_order_time_info;
		private TextView tv_order_operate;
	}

}
