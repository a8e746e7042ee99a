/*
 * Base activity that fills a shared title bar and runs a server query off the main thread,
 * reporting the outcome through a static Handler. Subclasses set their layout, then call title or
 * maintitle; title also applies the stored skin and makes the back button finish the activity.
 * StandardTask shows a progress dialog and calls rdoInBackground with select, url and phone. That
 * call fetches a StandardBean through ToolURL.queryModelBean and lets queryStandard turn it into
 * one Handler message. The task itself returns null, so callers learn the result only from
 * barhandler.
 */
package com.jalbenix.vcall.custom;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalbenix.vcall.bean.StandardBean;
import com.jalbenix.vcall.tool.ConfigData;
import com.jalbenix.vcall.tool.SkinPeelerManager;
import com.jalbenix.vcall.tool.ToolURL;
import com.jalbenix.vcall.tool.VCallApp;
import com.valnebex.vcall2017.R;

public class TitleBarActivity extends Activity {
   
	private ConfigData cd;
	private LinearLayout bar_back,mian_title_id;
	/**
	 * Static and created when the class loads, so it is bound to the looper of the loading thread
	 * and shared by every instance; receivers tell outcomes apart by the what code.
	 */
	static public Handler barhandler = new Handler();
	private TextView bar_title;
	private Context mContext;
	private RelativeLayout subtitle_id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		// Kept for StandardTask, which needs a context for its progress dialog, so tasks must run
		// after onCreate.
		mContext = this;
	}
	@SuppressLint("NewApi")
	public void title(String titlename){
		// Uses findViewById, so the subclass must first call setContentView with a layout
		// containing these ids.
		bar_title = (TextView) findViewById(R.id.vcall_title_txt);
		bar_title.setText(titlename);

		bar_back = (LinearLayout) findViewById(R.id.vcall_bar_back);
		subtitle_id = (RelativeLayout)findViewById(R.id.subtitle_id);
		
		cd = new ConfigData(this);
		//获取皮肤 为定制化做准备
		VCallApp.skinpeeler = cd.readSkin("keyskin");
		// The skin name is stored in the static VCallApp.skinpeeler; "jybs" gets a plain colour
		// background, and any other value gets a selector built from that skin's main_title.png.
		if(VCallApp.skinpeeler.equals("jybs")){//定制皮肤
			subtitle_id .setBackgroundResource(R.color.baise);
		}else{
			subtitle_id .setBackgroundDrawable(SkinPeelerManager.newSelector(mContext,SkinPeelerManager.biaozhun(VCallApp.skinpeeler,"main_title.png")));
		}
		bar_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TitleBarActivity.this.finish();
			}
		});
	}
	public void maintitle(String titlename){
		// Sets only the main title text, with no skin and no back-button handling, unlike title.
		bar_title = (TextView) findViewById(R.id.vcall_mian_title_txt);
		bar_title.setText(titlename);
	}
	 private void rdoInBackground(Object... params) {
		    // Params are positional: 0 is select, 1 is url and 2 is phone, each cast to String.
		    String select = (String) params[0];
		    String url = (String) params[1];
		    String phone = (String) params[2];
			try {
				StandardBean stadbean = ToolURL.queryModelBean(url,phone);
				queryStandard(select,stadbean);
			 
	
			} 
			 catch (Exception e) {
			  e.printStackTrace();
			  // Any exception, including one thrown inside queryStandard, ends in message 1003
			  // with no object.
			  Message msg = barhandler.obtainMessage(1003, null);
			  barhandler.sendMessage(msg);
			 }
			
	    }
		/**
		 *执行拨打电话的什么样的流程 
		 *@param select 判断标准
		 *@param stadbean 标准返回类 
		 *
		 *
		 * */		
		private void queryStandard(String select,StandardBean stadbean) {
			// Success sends 1001 with the server message as obj, and failure sends 1002. A select
			// value matching none of the three names sends nothing.
			if(select.equals("queryValid")){
				// getBoo is compared with the string "true"; a null value throws, and the caller
				// reports it as 1003.
				if(stadbean.getBoo().equals("true")){
					 Message msg = barhandler.obtainMessage(1001, stadbean.getMessage());
			         // This overwrites the 1001 code, so a queryValid success arrives with what 2;
			         // queryMoney likewise arrives as 1, while queryStandard keeps 1001.
			         msg.what=2;
			         barhandler.sendMessage(msg);
				}else{
					  Message msg = barhandler.obtainMessage(1002, stadbean.getMessage());
					         barhandler.sendMessage(msg); 
				}
			}
			if(select.equals("queryMoney")){
				if(stadbean.getBoo().equals("true")){
					 Message msg = barhandler.obtainMessage(1001, stadbean.getMessage());
			         msg.what=1;
			         barhandler.sendMessage(msg);
				}else{
					  Message msg = barhandler.obtainMessage(1002, stadbean.getMessage());
					         barhandler.sendMessage(msg); 
				}
			}
			if(select.equals("queryStandard")){
				if(stadbean.getBoo().equals("true")){
					 Message msg = barhandler.obtainMessage(1001, stadbean.getMessage());
			         barhandler.sendMessage(msg);
				}else{
					  Message msg = barhandler.obtainMessage(1002, stadbean.getMessage());
					         barhandler.sendMessage(msg); 
				}
			}
			
		}
	    /**
	     * Inner class, so each task holds a reference to its activity; pass select, url and phone
	     * to execute in that order.
	     */
	    public class StandardTask extends AsyncTask<Object, Integer, String> {

	        
	        ProgressDialog dialog;
	          @Override
	        protected String doInBackground(Object... params) {    
	        	TitleBarActivity.this.rdoInBackground(params);    
	            return null;
	        }

	        @Override
	        protected void onPreExecute() {
	            // The dialog is indeterminate and cancelable, so the user can close it with back
	            // while the query keeps running.
	            dialog = ProgressDialog.show(mContext, "", "正在处理，请稍后......", true,true);
	            super.onPreExecute();
	        }

	        @Override
	        protected void onPostExecute(String result) {
	            try {
	                // The dialog may already have been cancelled by the user; dismissal is wrapped
	                // so that any failure is only printed.
	                if (dialog != null  &&  dialog.isShowing()) {
	                    dialog.dismiss();
	                
	                }
	            } catch (Exception e) {
	                e.printStackTrace();
	            }
	            
	            super.onPostExecute(result);
	        }
	    }
}
