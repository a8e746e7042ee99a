/*
 * Collects a start date and an end date and opens TicketActivityListActivity with them as the
 * starttime and endtime extras. Tapping either date row shows a managed DatePickerDialog.
 * Confirming it stores the date in the shared mYear, mMonth and mDay fields and rewrites that
 * row's label. The OK button forwards both labels as shown.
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

public class MainTicketActivity extends TitleBarActivity {
	private RelativeLayout linear_StartTime;
	private RelativeLayout linear_EndTime;
	private Button button_Ok;
	private TextView textview_StartTime;
	private TextView textview_EndTime;
	/**
	 * Both pickers read and write this single date, so confirming the end date also replaces the
	 * value the start label was built from. The labels themselves keep their own text.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	static final int DATE_DIALOG_ID = 0;
	static final int DATE_DIALOG_ID1 = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vcall_main_ticket);
		title("话单查询");
		linear_StartTime = (RelativeLayout) findViewById(R.id.vip_tick_starttime);
		linear_EndTime = (RelativeLayout) findViewById(R.id.vip_tick_endtime);
		textview_StartTime = (TextView) findViewById(R.id.vip_tv_starttime);
		textview_StartTime.setText("请选择日期查询");
		textview_EndTime = (TextView) findViewById(R.id.vip_tv_endtime);
		textview_EndTime.setText("请选择日期查询");
		button_Ok = (Button) findViewById(R.id.vip_ticker_ok);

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

		// Seeds the shared date with today, which gives both pickers their initial value when they
		// are first built.
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		button_Ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Nothing is checked here. An untouched row still sends the prompt text, and the
				// end may be earlier than the start.
				Intent intent = new Intent();
				String starttime = textview_StartTime.getText().toString().trim();
				String endtime = textview_EndTime.getText().toString().trim();
				intent.putExtra("starttime", starttime);
				intent.putExtra("endtime", endtime);

				intent.setClass(MainTicketActivity.this, TicketActivityListActivity.class);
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
	/**
	 * Differs from mDateSetListener only in that it updates the end label instead of the start
	 * label.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener1 = new DatePickerDialog.OnDateSetListener() {

		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			updateDisplay1();
		}
	};

	/**
	 * Zero-pads month and day to two digits, so month index 8 and day 9 show as -09-09.
	 */
	private void updateDisplay() {
		textview_StartTime.setText(new StringBuilder().
		// Month is 0 based so add 1
				append(mYear).append("-").append((mMonth + 1) < 10 ? "0" + (mMonth + 1) : (mMonth + 1)).append("-").append((mDay < 10) ? "0" + mDay : mDay));
	}

	private void updateDisplay1() {
		textview_EndTime.setText(new StringBuilder().
		// Month is 0 based so add 1
				append(mYear).append("-").append((mMonth + 1) < 10 ? "0" + (mMonth + 1) : (mMonth + 1)).append("-").append((mDay < 10) ? "0" + mDay : mDay));
	}

	/**
	 * Each id maps to its own listener. The dialog is created once per id and reused by
	 * showDialog, so later openings keep the date last shown in that dialog rather than reading
	 * the shared fields.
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
