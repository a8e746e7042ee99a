/*
 * Builds the settings screen. Each row's click goes to one of: another activity, an account reset,
 * a toggle of the native-dial prompt, or a network lookup. Two lookups run on worker threads and
 * report back through one of two Handlers. One Handler deals with the update check and the other
 * with the official-site address, and each drops messages once the fragment is detached.
 * VCallApp.on_off_tag is shared state: ysbhs reads it to label the toggle row, and
 * showCloseConfirm flips it, persists it and enables or disables the OutgoingCall component.
 */
package com.jalbenix.vcall.home;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalbenix.vcall.bean.StandardBean;
import com.jalbenix.vcall.bean.VersionInfo;
import com.jalbenix.vcall.more.SetQuhaoActivity;
import com.jalbenix.vcall.more.UpdatePwdActivity;
import com.jalbenix.vcall.tool.ConfigData;
import com.jalbenix.vcall.tool.MyURLManager;
import com.jalbenix.vcall.tool.SkinPeelerManager;
import com.jalbenix.vcall.tool.ToolURL;
import com.jalbenix.vcall.tool.UpdateAPP;
import com.jalbenix.vcall.tool.VCallApp;
import com.jalbenix.vcall.user.LoginActivity;
import com.jalbenix.vcall.user.calling.OutgoingCall;
import com.jalbenix.vcall.util.MessagerUtil;
import com.jalbenix.vcall.util.NewVersionUtil;
import com.valnebex.vcall2017.R;

import java.io.IOException;

/**
 * 更多
 */
public class MoreFragment extends Fragment implements View.OnClickListener {
	
	private LinearLayout li_updatepwd, li_change,li_quhao,li_off_bohao,li_update,li_home,li_exit_login,mian_title_id;
	private TextView mtextview_CloseTip,tv_show_time;
	private TextView tv_title;
	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = LayoutInflater.from(getActivity()).inflate(R.layout.vcall_fg_more, null, false);
		init();
		// Runs after init, because it writes to mtextview_CloseTip, which init looks up.
		ysbhs();
		return view;
	}
	//根据开关状态显示原生拨号提示文字
	private void ysbhs() {
		String s = VCallApp.on_off_tag;
		// A tag that is neither "1" nor "0", null included, leaves the label as the layout defines
		// it.
		if("1".equals(s)){
			//启动原生拨号提示
			mtextview_CloseTip.setText("关闭原生拨号提示");  
		}
		if("0".equals(s)){
			//关闭原生拨号提示
			mtextview_CloseTip.setText("开启原生拨号提示");  
		}  
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onResume() {
		super.onResume();
		// As on the contacts screen, the skin is reread on each resume so that the title bar
		// follows the current choice.
		VCallApp.skinpeeler=new ConfigData(getActivity()).readSkin("keyskin");
		if(VCallApp.skinpeeler.equals("jybs")){
			mian_title_id.setBackgroundResource(R.color.baise);
		}else{
			mian_title_id.setBackgroundDrawable(SkinPeelerManager.newSelector(getActivity(), SkinPeelerManager.biaozhun(VCallApp.skinpeeler, "main_title.png")));
		}
	}
	/**
	 * 初始化控件
	 */
	@SuppressLint("NewApi")
	private void init() {
		mian_title_id=(LinearLayout) view.findViewById(R.id.mian_title_id);
		tv_title=(TextView) view.findViewById(R.id.vcall_mian_title_txt);
		tv_title.setText("更多");
		
		li_updatepwd = (LinearLayout) view.findViewById(R.id.li_updatepwd);
		li_updatepwd.setOnClickListener(this);
		
		li_change = (LinearLayout) view.findViewById(R.id.li_change);
		li_change.setOnClickListener(this);
		//设置去号
		li_quhao = (LinearLayout) view.findViewById(R.id.li_quhao);
		li_quhao.setOnClickListener(this);
		//关闭系统拨号器
		li_off_bohao = (LinearLayout) view.findViewById(R.id.li_off_bohao);
		li_off_bohao.setOnClickListener(this);
		//版本升级
		li_update = (LinearLayout) view.findViewById(R.id.li_update);
		li_update .setOnClickListener(this);
		
		li_home = (LinearLayout) view.findViewById(R.id.li_home);
		li_home.setOnClickListener(this);;
		
		li_exit_login = (LinearLayout) view.findViewById(R.id.li_exit_login);
		li_exit_login.setOnClickListener(this);
		
		mtextview_CloseTip=(TextView) view.findViewById(R.id.textview_CloseTip);
		//开关
		li_off_bohao = (LinearLayout) view.findViewById(R.id.li_off_bohao);
		li_off_bohao.setOnClickListener(this);
		
		
	}
	
	/**
	 * The what codes for the update-check results posted to handler.
	 */
	final int msgGetNewVersionOk=13001;  //获取最新版本
	final int msgGetNewVersionError=13002;  //获取最新版本失败
	
	/**
	 * Built on the main thread as a field, so handleMessage runs there. The worker threads post
	 * their results here; a result that comes after the fragment has left its activity is dropped.
	 */
	Handler handler =new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if (!isAdded()) {
				return;
			}
			switch(msg.what){
				case msgGetNewVersionOk:
					VersionInfo vi = (VersionInfo) msg.obj;
					// Hands the VersionInfo on to NewVersionUtil, along with this same Handler.
					// procVersion is called with false.
					new NewVersionUtil(getActivity(), handler, vi).procVersion(false);
					
					break;
				case msgGetNewVersionError:
					MessagerUtil.showToast(getActivity(), "获取新版本失败");
					
					break;
	     	}
		} 	
	};
	
	Handler homehandler =new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if (!isAdded()) {
				return;
			}
			// What code 1001 carries the site address as msg.obj and opens it in a viewer with
			// ACTION_VIEW. What code 1002 means the lookup failed.
			switch(msg.what){
				case 1001:
					String homeurl = (String) msg.obj;
					Uri uri = Uri.parse(homeurl);   
					Intent  it  =  new  Intent(Intent.ACTION_VIEW, uri);     
					startActivity(it);     
					break;
				case 1002:
					MessagerUtil.showToast(getActivity(), "获取官网地址失败");			
					break;
	     	}
		} 	
	};
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.li_updatepwd:
			//修改密码
			startActivity(new Intent().setClass(getActivity(), UpdatePwdActivity.class));
			break;
		case R.id.li_change:
			//切换账号
			changeAccount();
			break;
		case R.id.li_quhao:
			//去号设置
			startActivity(new Intent().setClass(getActivity(), SetQuhaoActivity.class));
			break;
		case R.id.li_off_bohao:
			//关闭拨号器提示
			showCloseConfirm();
			break;
		case R.id.li_update:
			//版本升级
			updateOnline();
			break;
		case R.id.li_home:
			//官网
			vcallHome();
			break;
		case R.id.li_exit_login:
			//退出登录
			changeAccount();
			break;

		default:
			break;
		}		
	}
	/**
	 * 切换账号
	 */
	private void changeAccount() {
		// Clears the in-memory password and stores "0" under keyLoginned before opening the login
		// screen. finish() then closes the current activity.
		VCallApp.loginPassword = "";
		new ConfigData(getActivity()).saveWithoutUserName("keyLoginned", "0");
		startActivity(new Intent().setClass(getActivity(), LoginActivity.class));
		getActivity().finish();
	}
	/**
	 * 官网查询
	 */
	private void vcallHome() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String url = MyURLManager.vcallHome;
				String phone = VCallApp.loginUserId;
				StandardBean stadbean;
				try {
					stadbean = ToolURL.queryModelBean(url,
							phone);
					// The result is routed by getBoo. An IOException shows the same failure
					// message as a refusal.
					if(stadbean.getBoo().equals("true")){
						Message msg=homehandler.obtainMessage(1001, stadbean.getMessage());
						homehandler.sendMessage(msg);
					}else{
						Message msg=homehandler.obtainMessage(1002, stadbean.getMessage());
						homehandler.sendMessage(msg);
					}
				} catch (IOException e) {
					e.printStackTrace();
					homehandler.sendEmptyMessage(1002);
				}
			}
		}).start();		
	}

	protected void updateOnline() {			
		new Thread(new Runnable(){
			@Override
			public void run() {
				boolean ok = false;
				// Each prefix in keyHttpUrlPref is tried in order, and the first one that returns
				// a non-null VersionInfo wins. For example, if the first prefix throws and the
				// second returns info, a single Ok message is posted and the loop stops.
				for (String s : UpdateAPP.keyHttpUrlPref) {
					String url = s + "/" + "versionlpk.txt";
					Log.d("vfr", "url"+url);
					VersionInfo vi;
					try {
						vi = NewVersionUtil.getVersionInfo(url);
						if (vi == null)
							continue;
					} catch (Exception e) {
						e.printStackTrace();
						continue;
					}
					handler.obtainMessage(msgGetNewVersionOk, vi)
							.sendToTarget();
					ok = true;
					break;
				}
				// The error message is posted only when every prefix failed or returned null,
				// including when the prefix list is empty.
				if (!ok)
					handler.sendEmptyMessage(msgGetNewVersionError);
			}
		}).start();
	}
	/**
	 * 开启或关闭原生拨号提示
	 */
	private void showCloseConfirm() {
		        ComponentName receiver = new ComponentName(getActivity(),OutgoingCall.class);
		        PackageManager pm = getActivity().getPackageManager();
		        ConfigData cd = new ConfigData(getActivity());
		        String s = VCallApp.on_off_tag;
		        // Only "0" counts as off. Any other tag, null included, takes the else branch and
		        // disables the component. For example, "0" enables OutgoingCall and sets the tag
		        // to "1", while "1" disables it and sets the tag to "0".
		        if("0".equals(s)){
		        	//启动原生拨号提示
		        	mtextview_CloseTip.setText("关闭原生拨号提示");  
		            // DONT_KILL_APP keeps the app running while the component state changes.
		            pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);  
		            Toast.makeText(getActivity(), "开启成功。", Toast.LENGTH_LONG).show();  
		            VCallApp.on_off_tag = "1";
		        }else{
		        	//关闭原生拨号提示
		        	mtextview_CloseTip.setText("开启原生拨号提示");  
		            pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_DISABLED,PackageManager.DONT_KILL_APP);  
		            Toast.makeText(getActivity(), "关闭成功。", Toast.LENGTH_LONG).show(); 
		            VCallApp.on_off_tag = "0";
		        }  
		        // Stores the new tag value under the key "1": "1" if the prompt was just enabled,
		        // "0" if it was just disabled.
		        cd.saveWithoutUserName("1", "0".equals(s)?"1":"0");
		    }
		    
}
