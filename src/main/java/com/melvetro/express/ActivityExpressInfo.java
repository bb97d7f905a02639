/*
 * Shows the result of one parcel-tracking query that the caller passes in through the intent. If
 * the result reports status "200" and message "ok", the screen shows the carrier logo and name,
 * the waybill number from the result and the list of tracking entries. Otherwise it shows the
 * number the caller passed separately, a fixed carrier name and an error message. startActivity is
 * the helper that packs both extras.
 */
package com.melvetro.express;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvetro.express.adapter.ExpressMessageAdapter;
import com.melvetro.express.base.BaseHeadActivity;
import com.melvetro.express.base.MyApplication;
import com.melvetro.express.http.Configs;
import com.melvetro.express.model.ExpressQueryResultsModel;
import com.melvetro.express.util.GetExpressComName;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ActivityExpressInfo extends BaseHeadActivity {

	private MyApplication myApp;
	private ListView listview;
	private ImageView iv_com_logo;
	private TextView tv_express_com_name;
	private TextView tv_express_number;
	private TextView tv_express_error_message;
	private DisplayImageOptions options;
	private ExpressMessageAdapter mExpressMessageAdapter;
	private ExpressQueryResultsModel mExpressQueryResults;
	private Button btn_alert_us;
	private String expressNumStr;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_express_info);
		myApp = (MyApplication) getApplication();
		getIntentValue();
		initView();
		initData();
	}

	public void getIntentValue() {
		Intent i = getIntent();
		// The number as entered by the caller, used only when the query result is not a success.
		expressNumStr = i.getStringExtra("expressNumber");
		mExpressQueryResults = (ExpressQueryResultsModel) i.getSerializableExtra("ExpressQueryResults");
	}

	private void initView() {
		initHead("快递详情", true, false);
		listview = (ListView) findViewById(R.id.listview);
		iv_com_logo = (ImageView) findViewById(R.id.iv_com_logo);
		tv_express_com_name = (TextView) findViewById(R.id.tv_express_com_name);
		tv_express_number = (TextView) findViewById(R.id.tv_express_number);
		btn_alert_us = (Button) findViewById(R.id.btn_alert_us);
		tv_express_error_message = (TextView) findViewById(R.id.tv_express_error_message);	
	}

	private void initData() {
		// mExpressQueryResults must be non-null, so the activity has to be started with the
		// "ExpressQueryResults" extra; both fields must match exactly, with "ok" in lower case.
		if(mExpressQueryResults.status.equals("200")&&mExpressQueryResults.message.equals("ok")){

    		tv_express_error_message.setVisibility(View.GONE);
    		btn_alert_us.setVisibility(View.GONE);
    		listview.setVisibility(View.VISIBLE);
        	// Logo URL is the image base plus the carrier code plus ".gif"; for a code "abc" it is
        	// Configs.URL_Image + "abc.gif".
        	String imageUrl = Configs.URL_Image + mExpressQueryResults.com+".gif";
        	Log.i("", "-----imageUrl="+imageUrl);
			ImageLoader.getInstance().displayImage(imageUrl,
					iv_com_logo, options);
			tv_express_number.setText("运单号："+mExpressQueryResults.nu);
			// The display name is looked up from the carrier code rather than taken from the
			// reply.
			tv_express_com_name.setText(GetExpressComName.getComName(mExpressQueryResults.com));
			mExpressMessageAdapter = new ExpressMessageAdapter(this);
			listview.setAdapter(mExpressMessageAdapter);
			// Each element of data becomes one row of the tracking list.
			mExpressMessageAdapter.setList(mExpressQueryResults.data);
			mExpressMessageAdapter.notifyDataSetChanged();
    	}else{
    		// On failure the number comes from the intent extra rather than the result's nu field.
    		tv_express_number.setText("运单号："+expressNumStr);
    		tv_express_com_name.setText("蜜蜂快递");
    		tv_express_error_message.setVisibility(View.VISIBLE);
    		listview.setVisibility(View.GONE);
    		// The alert button is hidden in both branches.
    		btn_alert_us.setVisibility(View.GONE);
    	}
	}

	public static void startActivity(Activity activity,
			ExpressQueryResultsModel mExpress,String expressNumber) {
		Intent i = new Intent(activity, ActivityExpressInfo.class);
		i.putExtra("expressNumber", expressNumber);
		Bundle b = new Bundle();
		b.putSerializable("ExpressQueryResults", mExpress);
		i.putExtras(b);
		activity.startActivity(i);
	}
}
