package com.melvetro.express.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvetro.express.R;
import com.melvetro.express.model.ExpressStateInfoModel;

import java.util.List;

/**
 * 功能 : 物流状态信息
 */
public class ExpressMessageAdapter extends BaseAdapter {
	
	private Context mContext;
	public List<ExpressStateInfoModel> stateInfoList;
	private LayoutInflater mInflater;
	
	/**
	 * 构造函数
	 * @参数 @param activity
	 */
	public ExpressMessageAdapter(Activity activity) {
		mInflater = LayoutInflater.from(activity);
		mContext = activity;
	}

	/**
	 * 功能 : 设置数据源
	 * @参数 @param list
	 * @return void
	 */
	public void setList(List<ExpressStateInfoModel> list) {

		// The list held so far is emptied in place before being replaced, so any other holder of
		// it sees it empty. The list already held is kept as it is.
		if (stateInfoList != null && stateInfoList != list) {
			stateInfoList.clear();
		}

		stateInfoList = list;
	}

	/**
	 * 功能 : 获取数组的数量
	 * @参数 @return
	 * @return int
	 */
	@Override
	public int getCount() {
		// A null list counts as empty, so getView is only asked for rows once a list has been set.
		if (stateInfoList == null) {
			return 0;
		} else {
			return stateInfoList.size();
		}
	}

	/**
	 * 功能 : 获取数组的items
	 * @参数 @param position
	 * @参数 @return
	 * @return Object
	 */
	@Override
	public Object getItem(int position) {
		// Returns the position, not the model; callers read stateInfoList themselves.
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
		// A view without a holder tag is inflated anew instead of being reused.
		if (convertView == null || convertView.getTag() == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_express_info, null);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_content = (TextView) convertView
					.findViewById(R.id.tv_content);
			holder.view_line_1 = convertView
					.findViewById(R.id.view_line_1);
			holder.view_line_2 = convertView
					.findViewById(R.id.view_line_2);
			convertView.setTag(holder);
		} 

		else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 第一条数据
		if (pos == 0) {
			// Only row 0 gets the theme colour. The else branch resets every view set here, so a
			// recycled first row does not carry the highlight to another position.
			holder.tv_time.setTextColor(mContext.getResources().getColor(
					R.color.bg_theme));
			holder.tv_content.setTextColor(mContext.getResources().getColor(
					R.color.bg_theme));

			holder.view_line_1.setBackgroundResource(R.color.bg_theme);
			holder.view_line_2.setBackgroundResource(R.color.bg_theme);
		} 

		else {
			holder.tv_time.setTextColor(mContext.getResources().getColor(
					R.color.black));
			holder.tv_content.setTextColor(mContext.getResources().getColor(
					R.color.black));

			holder.view_line_1.setBackgroundResource(R.color.gray);
			holder.view_line_2.setBackgroundResource(R.color.gray);
		}

		holder.tv_time.setText(stateInfoList.get(pos).time);
		holder.tv_content.setText(stateInfoList.get(pos).context);

		return convertView;
	}
	
	public class ViewHolder {
		private TextView tv_time;
		private TextView tv_content;
		private View view_line_1;
		private View view_line_2;
	}

}
