/*
 * Shows the account balance and its validity, and links to the recharge menu. On every resume it
 * puts its own Handler into the inherited barhandler field and starts two StandardTask requests,
 * one for each value, both keyed by the login user id. The handler built in init() fills the two
 * labels.
 */
package com.jalbenix.vcall.vip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalbenix.vcall.custom.TitleBarActivity;
import com.jalbenix.vcall.tool.MyURLManager;
import com.jalbenix.vcall.tool.VCallApp;
import com.valnebex.vcall2017.R;

public class QueryMoneyAndValidityActivity extends TitleBarActivity {
    private String TAG = "Balance";

    private Button vip_btn_validity;
    private TextView tv_money;
    private TextView tv_validity;
    private Context mContext;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vcall_vip_balance);
        // init() runs before mContext is set. This does no harm, because the handler built there
        // uses no context, and mContext is only read when the button is clicked.
        init();
        mContext = this;

        vip_btn_validity = (Button) findViewById(R.id.vip_btn_validity);
        vip_btn_validity.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Opens the recharge menu. When the user comes back, the balance and validity are
                // requested again in onResume.
                QueryMoneyAndValidityActivity.this.startActivity(new Intent().setClass(mContext, MainRechangeActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        barhandler = handler;
        queryValid();
        queryMoney();
    }

    /**
     * Sends only the user id. Each call makes a new task, so every resume fires two fresh
     * requests.
     */
    private void queryValid() {
        TitleBarActivity.StandardTask t = new TitleBarActivity.StandardTask();
        String phone = VCallApp.loginUserId;

        t.execute("queryValid", MyURLManager.queryValidurl, phone);
    }

    private void queryMoney() {
        TitleBarActivity.StandardTask t = new TitleBarActivity.StandardTask();
        String phone = VCallApp.loginUserId;

        t.execute("queryMoney", MyURLManager.queryMoneyurl, phone);
    }

    private void init() {
        title("账户余额");
        tv_money = (TextView) findViewById(R.id.tv_vip_money);
        tv_validity = (TextView) findViewById(R.id.tv_vip_validity);
        // The handler is made in init() and set again in onResume, since the recharge screens
        // replace barhandler. Code 1 carries the balance String and code 2 the validity String.
        // Other codes are ignored.
        handler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        tv_money.setText("账户余额为：" + msg.obj + " 元");
                        break;
                    case 2:
                        tv_validity.setText("有效期：" + msg.obj);
                        break;
                    default:
                        break;
                }
            }
        };
    }
}
