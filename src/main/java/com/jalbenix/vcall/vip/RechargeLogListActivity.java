/*
 * Lists the user's recharges. onCreate builds the query URL from the starttime and endtime extras.
 * A background thread fetches the payhistory array and formats it. A handler on the main thread
 * then shows the rows, or a toast when it receives null.
 */
package com.jalbenix.vcall.vip;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jalbenix.vcall.custom.TitleBarActivity;
import com.jalbenix.vcall.tool.MyURLManager;
import com.jalbenix.vcall.tool.VCallApp;
import com.jalbenix.vcall.util.HttpUtil;
import com.jalbenix.vcall.util.MessagerUtil;
import com.valnebex.vcall2017.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值记录：starttime至endtime之间的每笔充值一行
 */
public class RechargeLogListActivity extends TitleBarActivity {
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vcall_ticket_list);
		title("充值记录");
		listView = (ListView) findViewById(R.id.ticket_listview);
		// A missing extra is concatenated as the text "null".
		final String url = MyURLManager.queryChargeLog + VCallApp.loginUserId + "&bingtime="
				+ getIntent().getStringExtra("starttime") + "&endtime=" + getIntent().getStringExtra("endtime");
		final Handler handler = new Handler() {
			@SuppressWarnings("unchecked")
			public void handleMessage(Message msg) {
				if (msg.obj == null) {
					MessagerUtil.showToast(RechargeLogListActivity.this, "查询充值记录失败");
					return;
				}
				listView.setAdapter(new ArrayAdapter<String>(RechargeLogListActivity.this,
						android.R.layout.simple_list_item_1, (List<String>) msg.obj));
			}
		};
		new Thread(new Runnable() {
			public void run() {
				List<String> rows = null;
				try {
					JSONArray datas = new JSONObject(HttpUtil.getUrl(null, url, "UTF-8")).getJSONArray("payhistory");
					// The list is created only after the array is read. A failure before this
					// point posts null, and a failure inside the loop posts the rows built so far.
					rows = new ArrayList<String>();
					for (int i = 0; i < datas.length(); i++) {
						JSONObject data = datas.getJSONObject(i);
						// Each row joins the three fields with two spaces and puts 元 after the
						// amount.
						rows.add(data.getString("paytime") + "  " + data.getString("type") + "  "
								+ data.getString("money") + "元");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				handler.obtainMessage(0, rows).sendToTarget();
			}
		}).start();
	}
}
