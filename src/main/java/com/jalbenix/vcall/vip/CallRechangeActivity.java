/*
 * Collects a phone recharge card top-up and submits it. Tapping the type row opens a
 * StandardDialog whose three buttons set two things: the leixing code that is sent, and the label
 * the user sees. Tapping the amount row opens a StandardMoneyDialog that writes 30, 50 or 100 into
 * more_call_money. The submit button calls recharge(), which checks all four values, builds a
 * query string and runs a StandardTask. The Handler stored in the inherited barhandler field turns
 * codes 1001 to 1004 into a toast or a dialog.
 */
package com.jalbenix.vcall.vip;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalbenix.vcall.custom.StandardDialog;
import com.jalbenix.vcall.custom.StandardMoneyDialog;
import com.jalbenix.vcall.custom.TitleBarActivity;
import com.jalbenix.vcall.tool.MyURLManager;
import com.jalbenix.vcall.tool.VCallApp;
import com.jalbenix.vcall.util.HomeUtil;
import com.jalbenix.vcall.util.MessagerUtil;
import com.valnebex.vcall2017.R;

/**
 * Screen for topping up with a phone recharge card. Card type and amount come from pop-up dialogs;
 * card number and password are typed in. The form is sent through StandardTask.
 */
public class CallRechangeActivity extends TitleBarActivity {
    private EditText more_call_card;
    private EditText more_call_pwd;
    private TextView more_call_money;
    private TextView more_call_type;
    private LinearLayout liSpinner;
    private LinearLayout li_money_recharge;

    private Button more_btn_call_recharge;
    /**
     * Server code of the chosen card type. It stays empty until a button in the type dialog is
     * pressed, which is what makes recharge() refuse to submit before a type is chosen.
     */
    private String leixing = "";
    /**
     * Used by the handler and by recharge() as the context for toasts and dialogs.
     */
    private Context mContext;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vcall_vip_call_recharge);
        mContext = this;
        init();
        initDialog();
        initMoneyDialog();
        title("手机充值卡充值");

    }

    private void init() {
        liSpinner = (LinearLayout) findViewById(R.id.li_call_recharge);
        li_money_recharge = (LinearLayout) findViewById(R.id.li_money_recharge);

        more_call_type = (TextView) findViewById(R.id.more_call_type);
        more_call_card = (EditText) findViewById(R.id.more_call_card);
        more_call_pwd = (EditText) findViewById(R.id.more_call_pwd);
        more_call_money = (TextView) findViewById(R.id.more_call_money);

        more_btn_call_recharge = (Button) findViewById(R.id.more_btn_call_recharge);
        more_btn_call_recharge.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                recharge();

            }
        });

        // Replaces the inherited barhandler with one for this screen. Codes 1002 and 1003 both
        // show msg.obj in a dialog, so that object must be a String or the cast fails. Codes 1001
        // and 1004 show fixed toasts, and any other code does nothing.
        barhandler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {

                    case 1001:
                        MessagerUtil.showToast(mContext, "提交充值成功");
                        break;
                    case 1002:
                        MessagerUtil.showDialog(mContext, (String) msg.obj);
                        break;
                    case 1003:
                        MessagerUtil.showDialog(mContext, (String) msg.obj);
                        break;

                    case 1004:
                        MessagerUtil.showToast(mContext, "处理失败！");
                        break;

                }
            }
        };


    }

    private void initDialog() {
        liSpinner.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // A new dialog is built on every tap. Each button sets both the code and the
                // label, so the label shown always matches the code that will be sent.
                StandardDialog dialog = new StandardDialog(CallRechangeActivity.this, new StandardDialog.BtnListener() {

                    @Override
                    public void btn_mobile() {
                        leixing = "SZX";
                        more_call_type.setText("移动充值卡");
                    }

                    @Override
                    public void btn_unicom() {
                        leixing = "UNICOM";
                        more_call_type.setText("联通充值卡");
                    }

                    @Override
                    public void btn_telecom() {
                        leixing = "TELECOM";
                        more_call_type.setText("电信充值卡");
                    }
                });
                dialog.getWindow().setGravity(Gravity.CENTER);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.show();
            }
        });
    }

    private void initMoneyDialog() {
        li_money_recharge.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The amount is kept only as the label text. recharge() reads it back from
                // more_call_money, so that label is the only source of the value sent.
                StandardMoneyDialog dialog = new StandardMoneyDialog(CallRechangeActivity.this, new StandardMoneyDialog.BtnMoneyListener() {

                    @Override
                    public void btn_thirty() {
                        more_call_money.setText("30");
                    }

                    @Override
                    public void btn_hundred() {
                        more_call_money.setText("100");
                    }

                    @Override
                    public void btn_fifty() {
                        more_call_money.setText("50");
                    }
                });
                dialog.getWindow().setGravity(Gravity.CENTER);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.show();
            }
        });
    }

    private void recharge() {

        String card = more_call_card.getText().toString();
        String cardpwd = more_call_pwd.getText().toString();
        String call_money = more_call_money.getText().toString();

        // Blank type, card number, password or amount only shows a toast, and nothing is sent.
        if (HomeUtil.isBlank(leixing) || HomeUtil.isBlank(card) || HomeUtil.isBlank(cardpwd) || HomeUtil.isBlank(call_money)) {

            MessagerUtil.showToast(mContext, "您没有选择充值类型或卡号，卡密，填写均不能为空");
        } else {
            TitleBarActivity.StandardTask t = new TitleBarActivity.StandardTask();

            // The string starts with the bare login user id, followed by key=value pairs. With
            // card 123, password 456, type SZX and amount 50 it reads
            // <id>&cardNo=123&cardPwd=456&lexing=SZX&money=50.
            String phone = VCallApp.loginUserId;
            String carno = "&cardNo=" + card;
            String carpwd = "&cardPwd=" + cardpwd;
            String money = "&money=" + call_money;

            String callrecharge = phone + carno + carpwd + "&lexing=" + leixing + money;

            // Hands the request name, the MyURLManager.callrecharge endpoint and the built string
            // to a StandardTask. A new task is made for each submit.
            t.execute("queryStandard", MyURLManager.callrecharge, callrecharge);
        }
    }

}
