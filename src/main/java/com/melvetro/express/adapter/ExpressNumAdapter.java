/*
 * Shows a list of ExpressNumModel entries as rows of item_express_num_list, each with tracking
 * number, company name and a logo loaded through the Universal Image Loader singleton. Tapping a
 * row's delete icon passes its position to the ICallBackDeleteItem given through setICallBack; the
 * adapter itself never changes the list. setList only stores the reference, so the caller
 * refreshes the view afterwards.
 */
package com.melvetro.express.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvetro.express.R;
import com.melvetro.express.http.Configs;
import com.melvetro.express.impl.ICallBackDeleteItem;
import com.melvetro.express.model.ExpressNumModel;
import com.melvetro.express.util.ImageOptionsUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 功能 : 物流单号适配器
 */
public class ExpressNumAdapter extends BaseAdapter {

    private DisplayImageOptions options;  
	private List<ExpressNumModel> mList;
	private LayoutInflater mInflater;
	private ICallBackDeleteItem mICallBackDeleteItem;
	
	/**
	 * 构造函数
	 * @参数 @param activity
	 */
	public ExpressNumAdapter(Activity activity) {
		mInflater = LayoutInflater.from(activity);
		// Options are built once here and reused for every logo the rows load.
		options = ImageOptionsUtil.getOption(1);
	}

	/**
	 * 功能 : 设置数据源
	 * @参数 @param list
	 * @return void
	 */
	public void setList(List<ExpressNumModel> list) {
		// The list is held by reference, not copied, so later changes by the caller show up on the
		// next redraw.
		mList = list;
	}
	
	/**
	 * 功能 : 设置数据回调
	 * @参数 @param mICallBackDeleteItem
	 * @return void
	 */
	public void setICallBack(ICallBackDeleteItem mICallBackDeleteItem) {
		this.mICallBackDeleteItem = mICallBackDeleteItem;
	}

	/**
	 * 功能 : 获取数组的数量
	 * @参数 @return
	 * @return int
	 */
	@Override
	public int getCount() {
		// A null list counts as zero rows, so no row is drawn before setList.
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
		// The id is just the position, so ids shift when items are added or removed.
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
		// A recycled view without a holder tag is treated like a missing one and inflated afresh.
		if (convertView == null || convertView.getTag() == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_express_num_list, null);
			holder.tv_espress_num = (TextView) convertView.findViewById(R.id.tv_espress_num);
			holder.tv_espress_com = (TextView) convertView.findViewById(R.id.tv_espress_com);
			holder.iv_express_logo = (ImageView) convertView.findViewById(R.id.iv_express_logo);
			holder.iv_delete_item = (ImageView) convertView.findViewById(R.id.iv_delete_item);
			convertView.setTag(holder);
		}

		else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.tv_espress_num.setText(mList.get(pos).expressNumber);
		holder.tv_espress_com.setText(mList.get(pos).expressCompany);
		// For example, an otherInfo of "x1" yields Configs.URL_Image + "x1.gif"; a null otherInfo
		// becomes the text "null" inside the URL.
		String url = Configs.URL_Image + mList.get(pos).otherInfo + ".gif";
		ImageLoader.getInstance().displayImage(url, holder.iv_express_logo,options);
		// A new listener is set on each bind, replacing the one from the row's previous item, so
		// the captured pos always matches the item now shown.
		holder.iv_delete_item.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				//删除条目
				if(mICallBackDeleteItem != null){
					// Runs only when a callback has been set; otherwise the tap is ignored.
					mICallBackDeleteItem.deleteItem(pos);
				}
			}
		});

		return convertView;
	}
	
	public class ViewHolder {
		private TextView tv_espress_num;
		private TextView tv_espress_com;
		private ImageView iv_express_logo;
		private ImageView iv_delete_item;
	}

}
