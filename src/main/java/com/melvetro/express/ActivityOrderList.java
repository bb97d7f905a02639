/*
 * Shows the user's order list from the server and lets an order be cancelled from a bottom dialog.
 * onCreate fetches the list with a progress dialog. Pull-to-refresh and the header's right text
 * fetch it again without one. The adapter calls cancelOrDeleteOrder with a row position, which
 * remembers it and opens the confirm dialog; confirming sends CancelOrderByOrderNumber for that
 * row. Both requests answer through endTaskResult, which replaces mList, so a row can only be
 * cancelled after a list has loaded.
 */
package com.melvetro.express;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvetro.express.adapter.OrderListAdapter;
import com.melvetro.express.base.BaseHeadActivity;
import com.melvetro.express.base.MyApplication;
import com.melvetro.express.http.thread.CancelOrderByOrderNumber;
import com.melvetro.express.http.thread.GetOrderListInfo;
import com.melvetro.express.impl.ICallCancelOrder;
import com.melvetro.express.impl.TaskInterface;
import com.melvetro.express.model.MyOrderInfoModel;
import com.melvetro.express.model.ReturnModelMyOrderList;
import com.melvetro.express.util.DialogUtil;
import com.melvetro.express.util.LogUtil;
import com.melvetro.express.util.ShowUtil;
import com.melvetro.express.view.XListView;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;

/**
 * 我的订单 (寄件记录)
 */
public class ActivityOrderList extends BaseHeadActivity implements
		View.OnClickListener, TaskInterface, ICallCancelOrder {
	private String from;
	private XListView xlistview;
	private MyApplication myApp;
	private OrderListAdapter myOrderListAdapter;
	private int pageIndex = 1;
	private List<MyOrderInfoModel> mList;
	/**
	 * Set by cancelOrDeleteOrder and read when the dialog is confirmed, so it always refers to the
	 * row that opened the dialog.
	 */
	private int operatePos;
	private ReturnModelMyOrderList returnmodel;
	private TextView tv_headright;
	private Dialog cancelOrderDlg;
	private RelativeLayout rl_loginOut_sure;
	private RelativeLayout rl_loginOut_cancel;
	private Button btn_cancel;
	private String orderState;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_order);
		myApp = (MyApplication) getApplication();
		getIntentValue();
		initView();
		setViewAction();
		getMyOrderList("loading");
	}

	private void getIntentValue() {
		Intent intent = getIntent();
		from = intent.getStringExtra("from");
	}

	private void initView() {
		initHeadRightTv("寄件记录", true, false, "刷新");
		tv_headright = (TextView) findViewById(R.id.tv_headright);
		xlistview = (XListView) findViewById(R.id.xlistview);
	}

	private void setViewAction() {
		tv_headright.setOnClickListener(this);
		xlistview.setPullRefreshEnable(true);
		// Load-more stays off and onLoadMore is empty, so the whole list comes from one request.
		xlistview.setPullLoadEnable(false);
		if (myOrderListAdapter == null) {
			myOrderListAdapter = new OrderListAdapter(this);
			myOrderListAdapter.setmICallCancelOrder(this);
		}
		xlistview.setAdapter(myOrderListAdapter);
		xlistview.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				pageIndex = 1;
				getMyOrderList("loadRefresh");
			}

			@Override
			public void onLoadMore() {
			}
		});

	}

	/**
	 * 进入我的订单页面获取订单列表信息
	 */
	private void getMyOrderList(String loadState) {
		// Only the first load shows the progress dialog; refreshes rely on the list header's
		// spinner.
		if (loadState.equals("loading")) {
			DialogUtil.getDialogInit().showPgDlg(this);
		}
		new GetOrderListInfo(this, "01", myApp.getServerToken());
	}

	@Override
	public void cancelOrDeleteOrder(int position) {
		operatePos = position;
		orderState = mList.get(position).orderStatus;
		// The dialog and its click targets are rebuilt on every call, so the fields always point
		// at the dialog now showing.
		createCancelOrderDlg();//创建Dialog,确定是否要取消订单
		cancelOrderDlg.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_loginOut_sure: {
				// The reply to this request also arrives in endTaskResult, which accepts it when
				// the text contains "cancelOrderAdapter".
				new CancelOrderByOrderNumber(this,
						mList.get(operatePos).orderNumber,mList.get(operatePos).orderKey,
						myApp.getServerToken());
			}
			// falls through: the dialog is closed after confirming as well
			case R.id.btn_cancel:
			case R.id.rl_loginOut_cancel: {
				cancelOrderDlg.dismiss();

				break;
			}
			case R.id.tv_headright: {
				getMyOrderList("loadRefresh");
				break;
			}
			default:
				break;
		}
	}

	@Override
	public void endTaskResult(String result) {
		// Both spinners are stopped first, so they close on every outcome, including empty or
		// failed replies.
		xlistview.stopRefresh();
		DialogUtil.getDialogInit().closePgDlg();
		if (!TextUtils.isEmpty(result)) {
			try {
				LogUtil.i("", "------订单列表返回result" + result);
				ObjectMapper mapper = new ObjectMapper();
				// Replies are told apart by substrings of the raw text. Both the list and cancel
				// replies are parsed as an order list, and any other text is ignored.
				if (result.contains("getUserOrderAdapter")
						|| result.contains("cancelOrderAdapter")) {
					returnmodel = mapper.readValue(result,
							new TypeReference<ReturnModelMyOrderList>() {
							});
					if (returnmodel == null) {
						ShowUtil.showCenterToast(this, "网络不给力", Toast.LENGTH_LONG);
					} else {
						// A status of "1" with a body replaces the list and also stores it in
						// MyApplication. A null body keeps the old rows on screen.
						if (returnmodel.status.equals("1")) {
							if (returnmodel.body!=null) {
								mList = returnmodel.body;
								LogUtil.i("","------列表size = "+mList.size());
								myApp.setMyOrderInfoModellist(mList);
								// 修改列表状态
								myOrderListAdapter.setList(mList);
								myOrderListAdapter.notifyDataSetChanged();
							}
						} else if (returnmodel.status.equals("0")) {
							ShowUtil.showCenterToast(this, "网络不给力，稍后重试", Toast.LENGTH_SHORT);
						}

					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			ShowUtil.showCenterToast(this, "网络不给力，稍后重试", Toast.LENGTH_SHORT);
		}
	}




	private void createCancelOrderDlg() {
		cancelOrderDlg = DialogUtil.getDialogInit().createDlg(R.style.rglg_dlg,
				R.layout.dialog_cancel_order, true, Gravity.BOTTOM, this);
		rl_loginOut_sure = (RelativeLayout) cancelOrderDlg
				.findViewById(R.id.rl_loginOut_sure);
		rl_loginOut_cancel = (RelativeLayout) cancelOrderDlg
				.findViewById(R.id.rl_loginOut_cancel);
		btn_cancel = (Button) cancelOrderDlg
				.findViewById(R.id.btn_cancel);
		rl_loginOut_sure.setOnClickListener(this);
		rl_loginOut_cancel.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
		DialogUtil.getDialogInit().setWindow(cancelOrderDlg, 0.99, 0.99, true);
	}

	public static void startActivity(Activity mActivity, String from) {
		Intent intent = new Intent(mActivity, ActivityOrderList.class);
		intent.putExtra("from", from);
		// The screen is started without a request code, so it sends nothing back to the caller.
		mActivity.startActivity(intent);
	}
}
