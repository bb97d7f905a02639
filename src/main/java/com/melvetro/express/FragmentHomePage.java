/*
 * Home tab that looks up a tracking number typed in, tapped in the stored-history list, or
 * returned by the scanner, and saves numbers it has not seen before. expressQuery is the single
 * entry point: it checks the in-flight flag, the input and the network, decides from the database
 * whether a success should be inserted, then starts ExpressQuery with this fragment as the
 * callback. endTaskResult parses the JSON reply and either opens ActivityExpressInfo or posts a
 * toast, while inserts run later on mHandler. mlist backs the adapter and is indexed by row taps
 * and deleteItem. expressNumStr and mExpressQueryResults carry the current query across to the
 * handler.
 */
package com.melvetro.express;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvetro.express.adapter.ExpressNumAdapter;
import com.melvetro.express.base.Config;
import com.melvetro.express.base.ConfigBack;
import com.melvetro.express.base.MyApplication;
import com.melvetro.express.database.DBManager;
import com.melvetro.express.http.thread.ExpressQuery;
import com.melvetro.express.impl.ChangeValueInterface;
import com.melvetro.express.impl.ICallBackDeleteItem;
import com.melvetro.express.impl.MyFragment;
import com.melvetro.express.impl.TaskInterface;
import com.melvetro.express.model.ExpressNumModel;
import com.melvetro.express.model.ExpressQueryResultsModel;
import com.melvetro.express.model.ReturnModelQueryExpress;
import com.melvetro.express.util.DialogUtil;
import com.melvetro.express.util.DisplayUtil;
import com.melvetro.express.util.GetExpressComName;
import com.melvetro.express.util.LogUtil;
import com.melvetro.express.util.NetUtils;
import com.melvetro.express.util.ShowUtil;
import com.melvetro.express.util.TimeUtil;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zxing.activity.CaptureActivity;

import java.util.Date;
import java.util.List;

/**
 * 类名：FragmentHomePage.java
 *      实现的主要功能：首页
 */
@SuppressLint({ "NewApi", "ShowToast", "InflateParams" })
public class FragmentHomePage extends MyFragment implements ChangeValueInterface,
    OnClickListener, ICallBackDeleteItem, TaskInterface {

    //view
    private Button btn_saomiao;
    private Button btn_search_go;
    private EditText ed_express_num;
    private ImageButton btn_delete_number;
    private ListView listview;
    private ImageView tv_ad;
    private TextView tv_headtitle;

    //Adapter
    private ExpressNumAdapter mExpressNumAdapter;

    //javaBean
    private List<ExpressNumModel> mlist;
    // Body of the latest successful reply; the handler's insert case reads it after endTaskResult
    // has returned.
    private ExpressQueryResultsModel mExpressQueryResults;
    private ReturnModelQueryExpress returnmodel;

    //other
    private String dbOperate = Config.DB_Insert;
    // Number of the current query, set by expressQuery before the request starts and read later by
    // the insert case and when opening the detail screen.
    private String expressNumStr;
    private MyApplication myApp;

    //flag
    private boolean isQueryExpressIng = false;//快递查询中标记

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_homepage, null);

        // The application object supplies the server token sent with every query.
        myApp = (MyApplication) getActivity().getApplication();

        // Views must be found before setViewAction wires listeners and creates the adapter, and
        // initData needs that adapter to fill the list.
        initView(view);
        setViewAction();
        initData();
        return view;
    }

    private void initView(View view){
        tv_ad = (ImageView) view.findViewById(R.id.tv_ad);
        tv_headtitle = (TextView) view.findViewById(R.id.tv_headtitle);
        btn_saomiao = (Button) view.findViewById(R.id.btn_saomiao);
        btn_search_go = (Button) view.findViewById(R.id.btn_search_go);
        btn_delete_number = (ImageButton) view.findViewById(R.id.btn_delete_number); //清除输入框
        listview = (ListView) view.findViewById(R.id.id_stickynavlayout_innerscrollview);
        ed_express_num = (EditText) view.findViewById(R.id.ed_express_num);
    }

    public void setViewAction(){
        tv_headtitle.setText("蜜蜂快递");
        btn_delete_number.setOnClickListener(this);
        btn_saomiao.setOnClickListener(this);
        btn_search_go.setOnClickListener(this);
        tv_ad.setOnClickListener(this);

        // The adapter is created only once per fragment instance, and this fragment is its delete
        // callback, so a row's delete action arrives in deleteItem.
        if (mExpressNumAdapter == null) {
            mExpressNumAdapter = new ExpressNumAdapter(getActivity());
            mExpressNumAdapter.setICallBack(this);
        }

        listview.setAdapter(mExpressNumAdapter);
        ed_express_num.setOnKeyListener(onKeyListener);
        ed_express_num.addTextChangedListener(new TextWatcher() {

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
                // Any edit shows the clear button, even one that leaves the field empty; onResume
                // hides it again through initEditTextDelState.
                setDeleteState(btn_delete_number, View.VISIBLE);//显示删除按钮
                String expressNumStr = ed_express_num.getText().toString();
                // The old list is cleared in place before it is replaced. The adapter is always
                // handed the new list and notified, so when the new query finds nothing it shows
                // an empty list and the rows tapped index the list it shows.
                if (mlist != null) {
                    mlist.clear();
                }
                // Every keystroke reruns a LIKE search on stored numbers, so typing "12" narrows
                // the list to stored numbers matching that text.
                mlist = DBManager.getDBManagerInit(getActivity()).queryExpressNumLikeNum(expressNumStr);
                if (mlist != null) {
                    mExpressNumAdapter.setList(mlist);
                    mExpressNumAdapter.notifyDataSetChanged();
                }
            }
        });

        listview.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {

                // position indexes mlist, which is the same list last given to the adapter.
                LogUtil.i("", "------expressNumber="+mlist.get(position).expressNumber);
                // Tapping a history row queries that number again; because it is already stored,
                // expressQuery marks it as not to be inserted.
                expressQuery(mlist.get(position).expressNumber);
            }
        });
    }

    public void initData(){
        if (mlist != null) {
            mlist.clear();
        }
        // Loads every stored number for the initial list.
        mlist = DBManager.getDBManagerInit(getActivity()).queryAllExpressNum();
        mExpressNumAdapter.setList(mlist);
        mExpressNumAdapter.notifyDataSetChanged();
        // The list is sized to its row count so it shows every row at once; for example three rows
        // get three row heights, while zero or one row gets one row height.
        if (mlist != null && mlist.size() > 1) {
            setListViewHeight(mlist.size(), listview);
        }else{
            setListViewHeight(1, listview);
        }
    }

    public void setListViewHeight(int listSize, ListView listView){
        // Each row is taken as 60 dp, and dip2px converts that to pixels for the device before it
        // is multiplied by the row count.
        int itemHeight = 60;
        int listHeight = DisplayUtil.dip2px(getActivity(), itemHeight);

        ViewGroup.LayoutParams param = listView.getLayoutParams();
        param.height = listHeight*listSize;
        listView.setLayoutParams(param);
    }

    @Override
    public void deleteItem(int position) {
        // The database row is deleted by its id before the same position is removed from mlist, so
        // the list and the table stay in step.
        DBManager.getDBManagerInit(getActivity()).delExpressNumById(mlist.get(position).id);
        mlist.remove(position);
        mExpressNumAdapter.setList(mlist);
        mExpressNumAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        Intent openCameraIntent;
        switch (v.getId()) {
            case R.id.btn_delete_number:
                // Clearing the text fires afterTextChanged, which shows the button again, so the
                // button is hidden only after setText.
                ed_express_num.setText("");
                setExpressNumStr("");
                setDeleteState(btn_delete_number, View.GONE);
                break;
            case R.id.tv_ad:
                hideKeyBoard();
                break;
            case R.id.btn_search_go://快递查询
                // The query starts before the keyboard is hidden; an empty field only shows the
                // "请输入快递单号" toast.
                expressQuery(ed_express_num.getText().toString());
                hideKeyBoard();
                break;
            case R.id.btn_saomiao://扫描二维码
                // Request code 1 is not checked on return; onActivityResult matches the scan by
                // its result code.
                openCameraIntent = new Intent(getActivity(),CaptureActivity.class);
                startActivityForResult(openCameraIntent, 1);
                break;
            default:
                break;
        }
    }

    /**
     * 快递查询
     * @param expressNum 快递单号
     */
    public void expressQuery(String expressNum){
        // While a query is in flight, further requests are dropped silently; only endTaskResult
        // clears the flag.
        if (!isQueryExpressIng) {//如果查询标记为false才能进入查询流程
            if (expressNum!=null && !expressNum.equals("")) {
                // The number is stored before the network check so the handler and the detail
                // screen read this number later.
                setExpressNumStr(expressNum);
                dbOperate = Config.DB_Insert;//需要插入数据库
                // A number that is already stored switches to DB_No_Insert, so a success does not
                // add a second row.
                ExpressNumModel ex = DBManager.getDBManagerInit(getActivity()).queryExpressNumByNum(expressNum);
                if (ex!=null) {//如果数据库中已存在, 则不需要再插入数据库了
                    dbOperate = Config.DB_No_Insert;
                }

                // Without a network the flag is never set, so the next attempt is not blocked.
                if (NetUtils.checkNetWork(getActivity())) {
                    isQueryExpressIng = true;
                    // The fragment passes itself as the TaskInterface, and its endTaskResult takes
                    // the reply.
                    new ExpressQuery(FragmentHomePage.this, expressNum, myApp
                            .getServerToken());
                    // The progress dialog shown here is closed at the top of endTaskResult.
                    DialogUtil.getDialogInit().showPgDlg(getActivity());
                } else {
                    ShowUtil.showCenterToast(getActivity(), "亲，网络不给力哟", Toast.LENGTH_SHORT);
                }
            } else {
                ShowUtil.showCenterToast(getActivity(), "请输入快递单号", Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    public void endTaskResult(String result) {
        // The flag and the dialog are reset before parsing, so every outcome, including a parse
        // exception, allows the next query.
        isQueryExpressIng = false;
        DialogUtil.getDialogInit().closePgDlg();
        Log.i("", "------快递查询结果-result="+result);
        if (!TextUtils.isEmpty(result)) {
            ObjectMapper mapper;
            try {
                mapper = new ObjectMapper();
                // Jackson maps the JSON text onto ReturnModelQueryExpress; malformed or mismatched
                // JSON throws, and the catch below turns that into the 404 toast.
                returnmodel = mapper.readValue(result, new TypeReference<ReturnModelQueryExpress>() {});
                // Status "1" means success and "0" means failure; any other status ends with no
                // toast and no screen.
                if (returnmodel.status.equals("1")) {//查询成功, 插入数据库
                    mExpressQueryResults = returnmodel.body;

                    if(dbOperate.equals(Config.DB_Insert) && mExpressQueryResults != null){//插入数据库
                        // The insert is posted to the handler and runs after this method returns.
                        // It reads mExpressQueryResults and expressNumStr at that later time, so a
                        // reply without a body is not stored.
                        mHandler.sendEmptyMessage(1);
                    }

                    if (mExpressQueryResults!= null) {
                        // Opens the detail screen with the reply body and the number that was
                        // queried.
                        ActivityExpressInfo.startActivity(
                                getActivity(), mExpressQueryResults, getExpressNumStr());
                    } else {
                        // A success reply without a body is reported like a failure.
                        mHandler.sendEmptyMessage(404);
                    }

                } else if (returnmodel.status.equals("0")) {
                    mHandler.sendEmptyMessage(404);
                }
            } catch (Exception e) {
                mHandler.sendEmptyMessage(404);
                e.printStackTrace();
            }
        }else {
            mHandler.sendEmptyMessage(404);
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(){
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 1://插入数据库
                // Builds the row from the queried number and the reply; the company name is
                // derived from the reply's com code, and the raw code is kept in otherInfo.
                ExpressNumModel mExpressNum = new ExpressNumModel();
                mExpressNum.expressNumber       = getExpressNumStr();
                mExpressNum.expressCompany      = GetExpressComName.getComName(mExpressQueryResults.com);
                mExpressNum.otherInfo           = mExpressQueryResults.com;
                mExpressNum.state               = mExpressQueryResults.state;
                // Insert time and recent-query time both come from this moment, formatted with
                // TimeUtil.y_m_d_h_m_s.
                mExpressNum.inserttime          = TimeUtil.y_m_d_h_m_s.format(new Date());
                mExpressNum.recentQueryTime     = TimeUtil.y_m_d_h_m_s.format(new Date());
                // A new row starts with a query count of 1 and each flag set to 1.
                mExpressNum.queryCount          = 1;
                mExpressNum.isRightNum          = 1;
                mExpressNum.isSendIntegral      = 1;
                mExpressNum.isSendedIntegral    = 1;
                mExpressNum.isRequestSuccess    = 1;

                DBManager.getDBManagerInit(getActivity()).insertExpressNum(mExpressNum);
                // Clearing the input fires afterTextChanged, which reruns the LIKE search with
                // empty text.
                ed_express_num.setText("");
                break;
            case 2://按单号更新记录
                DBManager.getDBManagerInit(getActivity()).updateExpressNumByNum(getExpressNumStr(), "");
                break;
            case 404:
                // 404 is this fragment's own code for any failed query: no network, a bad reply,
                // status "0" or an empty result.
                ShowUtil.showCenterToast(getActivity(), "亲，网络不给力哟", Toast.LENGTH_SHORT);
                break;
            default:
                break;
            }
        };
    };

    /**
     * 监听回车键
     */
    private OnKeyListener onKeyListener = new OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            boolean enterFlag = false;
            // Returning true consumes Enter, so the EditText does not also handle it.
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                hideKeyBoard();
                expressQuery(ed_express_num.getText().toString());
                enterFlag = true;
            }
            return enterFlag;
        }
    };

    @Override
    public void change(String tag) {

    }

    /**
     * 扫码完毕, 返回
     */
    @Override
    public void onActivityResult(int requestCode,
            int resultCode, Intent intent) {
        // Only the result code is checked; the scanned text in the "result" extra goes through the
        // same expressQuery path as typed input.
        if (intent != null && resultCode == ConfigBack.back_saomiao) {
            String content = intent.getStringExtra("result");
            expressQuery(content);
        }

        super.onActivityResult(requestCode,resultCode, intent);
    }

    @Override
    public void onResume() {
        // afterTextChanged fires only on edits, so each resume matches the clear button to
        // whatever text the field holds.
        initEditTextDelState();
        super.onResume();
    }

    /**
     * 初始化删除按钮状态
     */
    private void initEditTextDelState(){
        if (ed_express_num.getText().toString().length() > 0) {
            setDeleteState(btn_delete_number, View.VISIBLE);
        } else {
            setDeleteState(btn_delete_number, View.GONE);
        }
    }

    public void setDeleteState(View view, int visibility){
        view.setVisibility(visibility);
    }

    /**
    * @return 返回 expressNumStr
    */
    public String getExpressNumStr() {
        return expressNumStr;
    }

    /**
     * @param expressNumStr 设置 expressNumStr
     */
    public void setExpressNumStr(String expressNumStr) {
        this.expressNumStr = expressNumStr;
    }

    private void hideKeyBoard(){
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            // The keyboard is hidden using the window token of the activity's focused view.
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
