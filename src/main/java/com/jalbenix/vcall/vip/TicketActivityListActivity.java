/*
 * Shows a list of call records for the logged-in user between the start and end times passed in
 * the launching intent. onCreate starts a background HTTP GET, waits one second, then binds an
 * adapter over the shared list. The worker parses the JSON reply into records and posts them to
 * the main thread, which appends them to that list and refreshes the adapter.
 */
package com.jalbenix.vcall.vip;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.jalbenix.vcall.adapter.TicketAdapter;
import com.jalbenix.vcall.bean.TicketBean;
import com.jalbenix.vcall.custom.TitleBarActivity;
import com.jalbenix.vcall.tool.MyURLManager;
import com.jalbenix.vcall.tool.VCallApp;
import com.valnebex.vcall2017.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class TicketActivityListActivity extends TitleBarActivity {
	/**
	 * Backing list for the adapter; it is changed only on the main thread, inside the posted
	 * runnable.
	 */
	private List<TicketBean> list = new ArrayList<TicketBean>();
	private TicketAdapter adapter;
	/**
	 * Read from the "starttime" and "endtime" extras; a missing extra is null and goes into the
	 * URL as the text "null".
	 */
	private String transStarttime;
	private String transEndtime;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent i = getIntent();
		transStarttime = i.getStringExtra("starttime");
		transEndtime = i.getStringExtra("endtime");
		setContentView(R.layout.vcall_ticket_list);
		title("话单详情");
		refresh();

		// give the background request time to answer before binding the list; the records
		// are added on the main thread once onCreate is done
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// The adapter wraps this same list object, so the later in-place addAll shows up after
		// notifyDataSetChanged.
		adapter = new TicketAdapter(TicketActivityListActivity.this,
				R.layout.vcall_ticket_list_item, list);
		ListView lv = (ListView) findViewById(R.id.ticket_listview);
		lv.setAdapter(adapter);
	
	}

	private void refresh() {
		new Thread(new Runnable() {
			public void run() {
				// Filled here, then handed to the list on the main thread.
				final List<TicketBean> records = new ArrayList<TicketBean>();
				try {
					HttpClient clients = new DefaultHttpClient();
					// The query joins the base URL, the user id and the two times as "bingtime"
					// and "endtime" parameters.
					String queryTicket2 = MyURLManager.queryTicket + VCallApp.loginUserId+ "&bingtime="+ transStarttime + "&endtime="+transEndtime;
					HttpGet get = new HttpGet(queryTicket2);
					
					HttpResponse response = clients.execute(get);
					// Any other status skips parsing, so an empty record list is posted.
					if (response.getStatusLine().getStatusCode() == 200) {

						String str = EntityUtils.toString(response.getEntity(), "utf-8");
						JSONObject json = new JSONObject(str);  
						// Records come from the "tuijian" array; getString throws on a missing
						// field, so records parsed before that one still go to the list.
						JSONArray datas = json.getJSONArray("tuijian");  
						for(int i=0;i<datas.length();i++){  
						    	TicketBean model = new TicketBean();
								JSONObject data = (JSONObject) datas.opt(i);  
								model.setCallertogatewaye164(data.getString("callertogatewaye164"));
								model.setCalleee164(data.getString("calleee164"));
								model.setStarttime(data.getString("starttime"));
								model.setEndtime(data.getString("endtime"));
								model.setFeetime(data.getString("feetime"));
								model.setFee(data.getString("fee"));	
						   	records.add(model);
					    }  
						
					
					}
					// Skipped when an exception is thrown above.
					clients.getConnectionManager().shutdown();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Runs whether or not the request succeeded, posting whatever records were
				// collected.
				runOnUiThread(new Runnable() {
					public void run() {
						list.addAll(records);
						adapter.notifyDataSetChanged();
					}
				});
			}
		}).start();
	}
}
