/*
 * Builds an order remark from ten preset phrases plus free text and returns it to the calling
 * screen. Tapping a row flips its remarkN flag through setView, which also swaps the row's icon.
 * The header's "保存" text calls backRemarkStr. It joins the free text and the labels of the
 * selected rows, in row order 1 to 10, separated by commas. The joined text is returned under the
 * key "remark" with result code back_choice_remark. Which rows are selected is known only from the
 * flags; the icons just mirror them.
 */
package com.melvetro.express;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvetro.express.base.BaseHeadActivity;
import com.melvetro.express.base.ConfigBack;
import com.melvetro.express.util.LogUtil;

/**
 * 增加备注
 *
 */
public class ActivityOrderRemark extends BaseHeadActivity implements
		View.OnClickListener {
	private EditText feedback_et;
	private RelativeLayout rl_remark_1, rl_remark_2, rl_remark_3, rl_remark_4,
			rl_remark_5, rl_remark_6, rl_remark_7, rl_remark_8, rl_remark_9,
			rl_remark_10;
	private TextView tv_choice_1, tv_choice_2, tv_choice_3, tv_choice_4,
			tv_choice_5, tv_choice_6, tv_choice_7, tv_choice_8, tv_choice_9,
			tv_choice_10;
	private ImageView iv_choice_1, iv_choice_2, iv_choice_3, iv_choice_4,
			iv_choice_5, iv_choice_6, iv_choice_7, iv_choice_8, iv_choice_9,
			iv_choice_10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_remark);
		initView();
		setViewAction();
	}

	public void initView() {
		initHeadRightTv("添加备注", true, false, "保存");
		rl_remark_1 = (RelativeLayout) this.findViewById(R.id.rl_remark_1);
		rl_remark_2 = (RelativeLayout) this.findViewById(R.id.rl_remark_2);
		rl_remark_3 = (RelativeLayout) this.findViewById(R.id.rl_remark_3);
		rl_remark_4 = (RelativeLayout) this.findViewById(R.id.rl_remark_4);
		rl_remark_5 = (RelativeLayout) this.findViewById(R.id.rl_remark_5);
		rl_remark_6 = (RelativeLayout) this.findViewById(R.id.rl_remark_6);
		rl_remark_7 = (RelativeLayout) this.findViewById(R.id.rl_remark_7);
		rl_remark_8 = (RelativeLayout) this.findViewById(R.id.rl_remark_8);
		rl_remark_9 = (RelativeLayout) this.findViewById(R.id.rl_remark_9);
		rl_remark_10 = (RelativeLayout) this.findViewById(R.id.rl_remark_10);
		tv_choice_1 = (TextView) this.findViewById(R.id.tv_choice_1);
		tv_choice_2 = (TextView) this.findViewById(R.id.tv_choice_2);
		tv_choice_3 = (TextView) this.findViewById(R.id.tv_choice_3);
		tv_choice_4 = (TextView) this.findViewById(R.id.tv_choice_4);
		tv_choice_5 = (TextView) this.findViewById(R.id.tv_choice_5);
		tv_choice_6 = (TextView) this.findViewById(R.id.tv_choice_6);
		tv_choice_7 = (TextView) this.findViewById(R.id.tv_choice_7);
		tv_choice_8 = (TextView) this.findViewById(R.id.tv_choice_8);
		tv_choice_9 = (TextView) this.findViewById(R.id.tv_choice_9);
		tv_choice_10 = (TextView) this.findViewById(R.id.tv_choice_10);
		iv_choice_1 = (ImageView) this.findViewById(R.id.iv_choice_1);
		iv_choice_2 = (ImageView) this.findViewById(R.id.iv_choice_2);
		iv_choice_3 = (ImageView) this.findViewById(R.id.iv_choice_3);
		iv_choice_4 = (ImageView) this.findViewById(R.id.iv_choice_4);
		iv_choice_5 = (ImageView) this.findViewById(R.id.iv_choice_5);
		iv_choice_6 = (ImageView) this.findViewById(R.id.iv_choice_6);
		iv_choice_7 = (ImageView) this.findViewById(R.id.iv_choice_7);
		iv_choice_8 = (ImageView) this.findViewById(R.id.iv_choice_8);
		iv_choice_9 = (ImageView) this.findViewById(R.id.iv_choice_9);
		iv_choice_10 = (ImageView) this.findViewById(R.id.iv_choice_10);
		feedback_et = (EditText) this.findViewById(R.id.feedback_et);
	}

	public void setViewAction() {
		rl_remark_1.setOnClickListener(this);
		rl_remark_2.setOnClickListener(this);
		rl_remark_3.setOnClickListener(this);
		rl_remark_4.setOnClickListener(this);
		rl_remark_5.setOnClickListener(this);
		rl_remark_6.setOnClickListener(this);
		rl_remark_7.setOnClickListener(this);
		rl_remark_8.setOnClickListener(this);
		rl_remark_9.setOnClickListener(this);
		rl_remark_10.setOnClickListener(this);
		// All three callbacks are empty, so typing has no effect until the text is read on save.
		feedback_et.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_remark_1: {
				// Each case stores setView's return value back into its own flag; without that
				// assignment the toggle would not persist.
				remark1 = setView(iv_choice_1, tv_choice_1, remark1);

				break;
			}
			case R.id.rl_remark_2: {

				remark2 = setView(iv_choice_2, tv_choice_2, remark2);
				break;
			}
			case R.id.rl_remark_3: {

				remark3 = setView(iv_choice_3, tv_choice_3, remark3);

				break;
			}
			case R.id.rl_remark_4: {

				remark4 = setView(iv_choice_4, tv_choice_4, remark4);
				break;
			}
			case R.id.rl_remark_5: {

				remark5 = setView(iv_choice_5, tv_choice_5, remark5);
				break;
			}
			case R.id.rl_remark_6: {
				remark6 = setView(iv_choice_6, tv_choice_6, remark6);
				break;
			}
			case R.id.rl_remark_7: {

				remark7 = setView(iv_choice_7, tv_choice_7, remark7);

				break;
			}
			case R.id.rl_remark_8: {
				remark8 = setView(iv_choice_8, tv_choice_8, remark8);
				break;
			}
			case R.id.rl_remark_9: {
				remark9 = setView(iv_choice_9, tv_choice_9, remark9);
				break;
			}
			case R.id.rl_remark_10: {
				remark10 = setView(iv_choice_10, tv_choice_10, remark10);
				break;
			}
			case R.id.tv_headright: {

				backRemarkStr();
				break;
			}
			default:
				break;
		}

	}

	/**
	 * 设置控件选中或取消
	 */
	public boolean setView(ImageView v, TextView tv, boolean isShow) {
		// Returns the negated flag and sets the matching icon. Starting from false, the first tap
		// sets icon_remark_choice_1 and returns true (selected), and a second tap sets
		// icon_remark_choice_2 and returns false.
		if (isShow) {
			v.setBackgroundResource(R.drawable.icon_remark_choice_2);
			isShow = false;
		} else {
			v.setBackgroundResource(R.drawable.icon_remark_choice_1);
			isShow = true;
		}
		return isShow;
	}

	/**
	 * All flags start false, so no preset row is selected when the screen opens.
	 */
	private boolean remark1, remark2, remark3, remark4, remark5, remark6,
			remark7, remark8, remark9, remark10;
	private String remarkStr;

	/**
	 * 获取拼接备注字符串
	 */
	public String getRemarkStr() {
		String remark;
		// Free text always comes first, and selected labels are appended after it.
		remark = feedback_et.getText().toString();
		// Example: free text "x" with rows 2 and 5 selected gives "x," plus label 2, then "," plus
		// label 5. With empty free text the result starts directly with label 2.
		if (remark1) {
			remark = textRemark(remark, tv_choice_1);
		}
		if (remark2) {
			remark = textRemark(remark, tv_choice_2);
		}
		if (remark3) {
			remark = textRemark(remark, tv_choice_3);
		}
		if (remark4) {
			remark = textRemark(remark, tv_choice_4);
		}
		if (remark5) {
			remark = textRemark(remark, tv_choice_5);
		}
		if (remark6) {
			remark = textRemark(remark, tv_choice_6);
		}
		if (remark7) {
			remark = textRemark(remark, tv_choice_7);
		}
		if (remark8) {
			remark = textRemark(remark, tv_choice_8);

		}
		if (remark9) {
			remark = textRemark(remark, tv_choice_9);

		}
		if (remark10) {
			remark = textRemark(remark, tv_choice_10);

		}
		return remark;
	}

	public String textRemark(String remark, TextView tv) {
		// Only an exactly empty string skips the comma, so free text of just spaces still gets a
		// comma before the first label.
		remark = remark.equals("") ? tv.getText().toString() : remark + ","
				+ tv.getText().toString();
		return remark;
	}

	/**
	 * 将点击的备注拼接起来
	 */
	public void backRemarkStr() {
		// The joined text is kept in remarkStr before it is put into the result intent.
		remarkStr = getRemarkStr();
		LogUtil.i("", "-------remark=" + remarkStr);
		Intent resultIntent = new Intent();
		resultIntent.putExtra("remark", remarkStr);
		setResult(ConfigBack.back_choice_remark, resultIntent);
		finish();
	}
}
