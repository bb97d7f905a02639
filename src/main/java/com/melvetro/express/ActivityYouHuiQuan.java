/*
 * Shows a screen that only sets its header and logs the "from" extra it was opened with. Callers
 * should use startActivity, which writes the caller's tag under the same "from" key that
 * getIntentValue reads back during onCreate.
 */
package com.melvetro.express;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.melvetro.express.base.BaseHeadActivity;
import com.melvetro.express.util.LogUtil;

/**
 * 类名：ActivityYouHuiQuan.java
 *      实现的主要功能：优惠券
 */

public class ActivityYouHuiQuan extends BaseHeadActivity{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youhuiqun);
        getIntentValue();
        initView();
    }

    private void getIntentValue(){
        String from = getIntent().getStringExtra("from");
        LogUtil.i("", "------from="+from);
    }

    private void initView() {
        initHead("优惠券", true, false);
    }

    public static void startActivity(Activity mActivity, String from) {
        Intent it = new Intent(mActivity, ActivityYouHuiQuan.class);
        it.putExtra("from", from);
        mActivity.startActivity(it);
    }
}
