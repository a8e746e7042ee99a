/*
 * Lets the user pick a start date and an end date for recharge records, then passes both to
 * RechargeLogListActivity. Each date row opens a DatePickerDialog through the managed showDialog
 * and onCreateDialog pair. That dialog's listener writes the picked date into the shared mYear,
 * mMonth and mDay fields, then formats them into that row's label. The OK button reads the two
 * labels and sends them as the starttime and endtime extras.
 */
package com.jalbenix.vcall.vip;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalbenix.vcall.custom.TitleBarActivity;
import com.valnebex.vcall2017.R;

import java.util.Calendar;

public class MainRechargeLogActivity extends TitleBarActivity {
    private RelativeLayout linear_StartTime;
    private RelativeLayout linear_EndTime;
    private Button button_Ok;
    private TextView textview_StartTime;
    private TextView textview_EndTime;
    /**
     * A single date shared by both pickers. It is seeded with today in onCreate, then overwritten
     * by whichever dialog was last confirmed. mMonth is 0-based, as in Calendar.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    static final int DATE_DIALOG_ID = 0;
    static final int DATE_DIALOG_ID1 = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vcall_main_rechargelog);
        title("充值记录");
        linear_StartTime = (RelativeLayout) findViewById(R.id.vip_rl_chargelogstarttime);
        linear_EndTime = (RelativeLayout) findViewById(R.id.vip_rl_chargelogendtime);
        textview_StartTime = (TextView) findViewById(R.id.vip_tv_chargelogstarttime);
        textview_StartTime.setText("请选择日期查询");
        textview_EndTime = (TextView) findViewById(R.id.vip_tv_chargelogendtime);
        textview_EndTime.setText("请选择日期查询");
        button_Ok = (Button) findViewById(R.id.vip_chargelog_ok);

        linear_StartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(DATE_DIALOG_ID);// 创建一个日期选择提示框
            }
        });

        linear_EndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(DATE_DIALOG_ID1);// 创建一个日期选择提示框
            }
        });

        // Today is read after the click listeners are set but still within onCreate, so the fields
        // hold it before any dialog can be built.
        Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        button_Ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The labels are sent as they stand. If a date was never picked, the extra carries
                // the prompt text set in onCreate rather than a date.
                Intent intent = new Intent();
                String starttime = textview_StartTime.getText().toString().trim();
                String endtime = textview_EndTime.getText().toString().trim();
                intent.putExtra("starttime", starttime);
                intent.putExtra("endtime", endtime);

                intent.setClass(MainRechargeLogActivity.this, RechargeLogListActivity.class);
                startActivity(intent);
            }
        });
    }

    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {

        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
            updateDisplay();
        }
    };
    private DatePickerDialog.OnDateSetListener mDateSetListener1 = new DatePickerDialog.OnDateSetListener() {

        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
            updateDisplay1();
        }
    };

    /**
     * Formats the shared fields as year-MM-dd, adding 1 to the 0-based month and zero-padding
     * month and day. monthOfYear 2 and dayOfMonth 5 give the suffix -03-05, while 11 and 25 give
     * -12-25.
     */
    private void updateDisplay() {
        textview_StartTime.setText(new StringBuilder().append(mYear).append("-").append((mMonth + 1) < 10 ? "0" + (mMonth + 1) : (mMonth + 1)).append("-").append((mDay < 10) ? "0" + mDay : mDay));
    }

    private void updateDisplay1() {
        textview_EndTime.setText(new StringBuilder().append(mYear).append("-").append((mMonth + 1) < 10 ? "0" + (mMonth + 1) : (mMonth + 1)).append("-").append((mDay < 10) ? "0" + mDay : mDay));
    }

    /**
     * showDialog calls this the first time each id is used, and the activity keeps the dialog
     * afterwards. Its starting date is therefore the shared date as it stood at that first call.
     * An unknown id returns null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog date = null;
        switch (id) {
            case DATE_DIALOG_ID:
                date = new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
                break;
            case DATE_DIALOG_ID1:
                date = new DatePickerDialog(this, mDateSetListener1, mYear, mMonth, mDay);
                break;
        }

        return date;
    }
}
