/*
 * Acts as a recharge menu where each of three rows opens its own top-up screen:
 * RechangeVcallActivity, RechangeAilpayActivity or CallRechangeActivity.
 */
package com.jalbenix.vcall.vip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalbenix.vcall.custom.TitleBarActivity;
import com.valnebex.vcall2017.R;

public class MainRechangeActivity extends TitleBarActivity implements View.OnClickListener {

    private LinearLayout vip_recharge_vcall;
    private LinearLayout vip_ailpay;
    private LinearLayout vip_recharge_phone;
    private Context mContext;
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vcall_main_rechange);

        init();

    }

    private void init() {
        // Set before the rows are wired. onClick uses it as the context that the explicit Intents
        // are built from.
        mContext = this;
        title("充值中心");
        vip_recharge_vcall = (LinearLayout) findViewById(R.id.vip_recharge_vcall);
        vip_ailpay = (LinearLayout) findViewById(R.id.vip_ailpay);
        vip_recharge_phone = (LinearLayout) findViewById(R.id.vip_recharge_phone);

        vip_recharge_vcall.setOnClickListener(this);
        vip_ailpay.setOnClickListener(this);
        vip_recharge_phone.setOnClickListener(this);
    }

    /**
     * One listener serves all three rows, which are told apart by view id. Each Intent names its
     * target class directly, and any other id falls to default and starts nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vip_recharge_vcall:

                this.startActivity(new Intent().setClass(mContext, RechangeVcallActivity.class));

                break;
            case R.id.vip_ailpay:

                this.startActivity(new Intent().setClass(mContext, RechangeAilpayActivity.class));
                break;
            case R.id.vip_recharge_phone:

                this.startActivity(new Intent().setClass(mContext, CallRechangeActivity.class));
                break;

            default:
                break;
        }

    }
}
