/*
 * Splash screen that, when started, looks up an advertising configuration address on a helper
 * thread, downloads that configuration, caches changed picture addresses in ConfigData, saves the
 * pictures to the device and fills AdvCarCommon's static fields with the ad text, links and
 * decoded bitmaps. On resume it picks one of three routes from the "firststart" preference and
 * MyURLManager.flashBoo: a one-time guide page, a two-second splash image, or straight to login.
 * onStart must run before onResume because it creates the ConfigData the guide route writes to,
 * and geturl must finish before initcar so the request uses the looked-up address.
 */
package com.jalbenix.vcall.splash;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.jalbenix.vcall.bean.CarHome;
import com.jalbenix.vcall.bean.StandardBean;
import com.jalbenix.vcall.tool.ConfigData;
import com.jalbenix.vcall.tool.FileTool;
import com.jalbenix.vcall.tool.MyURLManager;
import com.jalbenix.vcall.tool.ToolURL;
import com.jalbenix.vcall.tool.VCallApp;
import com.jalbenix.vcall.user.LoginActivity;
import com.jalbenix.vcall.util.AdvCarCommon;
import com.jalbenix.vcall.util.HttpUtil;
import com.jalbenix.vcall.util.ImageUtil;
import com.google.gson.Gson;
import com.valnebex.vcall2017.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends Activity {
	/**
	 * Message code that mHandler turns into a call to goHome.
	 */
	private static final int GO_HOME = 1000;  
	/**
	 * Delay in milliseconds between showing the splash image and opening the login screen.
	 */
	private static final long SPLASH_DELAY_MILLIS = 2000;  
	private ImageView splash_iv_id;//闪图imageview
	ConfigData cd = null;// SharedPreferences管理类 
	/**
	 * Stays empty until the lookup in geturl succeeds; initcar requests whatever value it holds at
	 * that moment.
	 */
	String advHomeUrl="";//广告配置信息文字和图片
	/**
	 * In this class only the "firststart" flag is read from and written to this store.
	 */
	private SharedPreferences  preferences;  
	private SharedPreferences.Editor   editor;
	/**
	 * Replaced by each response that initcar's callback parses.
	 */
	CarHome mCarHome;  // 实体类广告配置
    
	 
	
	    
	@Override  
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
        // Opened here because onResume, which always runs after onCreate, reads "firststart" from
        // it.
        preferences=getSharedPreferences("phone", Activity.MODE_PRIVATE);
        
    }
	
	
	
	@Override
	protected void onStart() {
		super.onStart();
		 
        
		// If geturl is interrupted, the exception skips both the sleep and initcar, so no
		// configuration request is sent on this start.
		try {
			geturl();
			
			    try {
					// Blocks the main thread for one more second. geturl has already waited for
					// its thread, so initcar reads the address that thread set.
					Thread.sleep(1000);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
			    initcar();
			 
			 
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	

    @SuppressLint("NewApi") 
	@Override  
    protected void onResume() {  
        super.onResume();
        //获取闪图开始上一次程序开始启动保存参数
        Boolean firstStart = preferences.getBoolean("firststart",true);
        //获取闪图开关参数
        loadshantu(firstStart,MyURLManager.flashBoo);
        
	}



	/**
     * 加载闪图
     */
    private void loadshantu(Boolean firstStart, Boolean flashBoo) {
    	 // The first-start check wins over flashBoo. Example: firstStart false and flashBoo true
    	 // shows the splash image; both false opens login at once.
    	 if(firstStart){
			 danghangload();//加载当行图
		 }else if(flashBoo){
			 shanTuload();//加载闪图
		 }else{
			 goHome();//直接开启界面
		 }
	}
    /**
     * Returns this package's versionCode, or 0 when the package manager cannot find the package.
     */
    private int getversion() {
        // 获取packagemanager的实例
    	int currentVerCode=0;
        PackageManager packageManager = getPackageManager();
        PackageInfo packageInfo;
        
		try {
			packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
			  currentVerCode = packageInfo.versionCode;  
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} 
        return currentVerCode;  
	}



	/**
	 * 加载当行图
	 */
	private void danghangload() {
			// commit writes synchronously, so the flag is stored before the guide activity starts
			// and the next launch skips this branch.
			editor = preferences.edit();  
			editor.putBoolean ("firststart", false );  
			editor.commit();
			//清除现有文件
			File file = new File("/sdcard/vcall") ;
			// Removes the whole directory, including pictures that earlier runs saved there.
			FileTool.DeleteFile(file);
			//保存皮肤
			cd.saveSkin("keyskin","jybs");// 保存默认皮肤
             	Intent  mainIntent=new Intent(SplashActivity.this,LeadLayoutActivity.class);
             	startActivity(mainIntent);
             	// finish removes the splash from the back stack, so Back from the guide screen
             	// does not return here.
             	SplashActivity.this.finish();
		
	}



	/**
     * 加载闪图
     */
	private void shanTuload() {
		setContentView(R.layout.vcall_main_splash);
		splash_iv_id=(ImageView) findViewById(R.id.splash_iv_id);
		// listPics is filled by initcar's callback; while it holds no bitmap the bundled drawable
		// is shown instead. Both branches schedule the same delayed GO_HOME message.
		if(AdvCarCommon.listPics.size()!=0){
			BitmapDrawable bd = new BitmapDrawable(null,
					AdvCarCommon.listPics.get(0));
			splash_iv_id.setBackgroundDrawable(bd);
			mHandler.sendEmptyMessageDelayed(GO_HOME, SPLASH_DELAY_MILLIS);  
		}else{
			splash_iv_id.setImageResource(R.drawable.vcall_splash_two);
			mHandler.sendEmptyMessageDelayed(GO_HOME, SPLASH_DELAY_MILLIS);  
		}
		
	}
    

	@SuppressLint("HandlerLeak") 
	  private Handler  mHandler=new Handler(){  
	        @Override  
	        public void handleMessage(Message msg) {  
	            switch (msg.what) {  
	            case GO_HOME:  
	                goHome();  
	                break;  
	            }  
	            super.handleMessage(msg);  
	        }  
	  
	    };
	    /** 
	     * 获取广告url地址
	     */  
   public String geturl() throws InterruptedException {
	 
		// The network query runs on its own thread because Android rejects network I/O on the main
		// thread.
		Thread lookup = new Thread(new Runnable() {
			
			@Override
			public void run() {
				String url = MyURLManager.vcallHelp;// 本地服务器广告
				String phone = VCallApp.loginUserId;// 获取本机号码
				try {
					StandardBean stadbean = ToolURL.queryModelBean(url, phone);
					// advHomeUrl changes only when the server answers "true"; an IOException is
					// printed and any other exception is ignored, both leaving the previous value
					// in place.
					if (stadbean.getBoo().equals("true")){
					    advHomeUrl = stadbean.getMessage();
				    }
				} catch (IOException e) {
						e.printStackTrace();
				} catch (Exception e){
			 }
		}
	});
		lookup.start();
		// Waits for the lookup, so the caller gets the address it set, or the earlier value
		// (the empty string on first use) when it set none.
		lookup.join();
		return advHomeUrl; 
    }
		
	   /** 
	     * 访问广告配置
	     */
		private void initcar() {
			    cd = new ConfigData(this);
				// The request goes to whatever advHomeUrl holds after geturl, which may still be
				// the empty string.
				HttpUtil.sendHttpResponse(advHomeUrl, new HttpUtil.HttpCallbackListener() {
					
					@Override
					public void onFinish(String response) {
						Gson gson=new Gson();
						mCarHome=gson.fromJson(response, CarHome.class);
						// Ad text and link land in static fields so other screens can read them
						// without this activity.
						AdvCarCommon.advinfo=mCarHome.getMessage();// 广告描述
						AdvCarCommon.advlink=mCarHome.getMessageurl();// 广告链接
						//获取所有图片集合
						List<String> listAddr = new ArrayList<String>(); 
						
						listAddr.add(mCarHome.getPic1());
						listAddr.add(mCarHome.getPic2());
						listAddr.add(mCarHome.getPic3());
						listAddr.add(mCarHome.getPic4());
						listAddr.add(mCarHome.getPic5());
						listAddr.add(mCarHome.getPic6());
						listAddr.add(mCarHome.getPic7());
						listAddr.add(mCarHome.getPic8());
						listAddr.add(mCarHome.getPic9());
						listAddr.add(mCarHome.getPic10());
						listAddr.add(mCarHome.getPic11());
						listAddr.add(mCarHome.getPic12());
						listAddr.add(mCarHome.getPic13());
						listAddr.add(mCarHome.getPic14());
						listAddr.add(mCarHome.getPic15());
						listAddr.add(mCarHome.getPic16());
						//添加图片点击url地址
						AdvCarCommon.Listpicslink.clear();
						AdvCarCommon.Listpicslink.add("");
						AdvCarCommon.Listpicslink.add(mCarHome.getUrl1());
						AdvCarCommon.Listpicslink.add(mCarHome.getUrl2());
						AdvCarCommon.Listpicslink.add(mCarHome.getUrl3());
						AdvCarCommon.Listpicslink.add(mCarHome.getUrl4());
						AdvCarCommon.Listpicslink.add(mCarHome.getUrl5());
						AdvCarCommon.Listpicslink.add(mCarHome.getUrl6());
						AdvCarCommon.Listpicslink.add(mCarHome.getUrl7());
						AdvCarCommon.Listpicslink.add(mCarHome.getUrl8());
						AdvCarCommon.Listpicslink.add(mCarHome.getUrl9());
						AdvCarCommon.Listpicslink.add(mCarHome.getUrl10());
						AdvCarCommon.Listpicslink.add(mCarHome.getUrl11());
						AdvCarCommon.Listpicslink.add(mCarHome.getUrl12());
						AdvCarCommon.Listpicslink.add(mCarHome.getUrl13());
						AdvCarCommon.Listpicslink.add(mCarHome.getUrl14());
						AdvCarCommon.Listpicslink.add(mCarHome.getUrl15());
												
						
						// 去掉重复的图片地址
						List<String> getListAddr = new ArrayList<String>();			
						// listAddr holds every picture's address, "false" for one that is not set,
						// so listAddr.get(N-1) always stands for picN.
						if (!mCarHome.getPic1().equals("false") && !listAddr.get(0).equals(cd.readWithoutUserName("pic1"))) {
							getListAddr.add(listAddr.get(0)); 
							// 将当前变量的数值再次保存为SharePreferences缓存变量
							cd.saveWithoutUserName("pic1", listAddr.get(0));
						}
						if (!mCarHome.getPic2().equals("false") && !listAddr.get(1).equals(cd.readWithoutUserName("pic2"))) {
							getListAddr.add(listAddr.get(1)); 
							// 将当前变量的数值再次保存为SharePreferences缓存变量
							cd.saveWithoutUserName("pic2", listAddr.get(1));
						}
						if (!mCarHome.getPic3().equals("false") && !listAddr.get(2).equals(cd.readWithoutUserName("pic3"))) {
							getListAddr.add(listAddr.get(2)); 
							// 将当前变量的数值再次保存为SharePreferences缓存变量
							cd.saveWithoutUserName("pic3", listAddr.get(2));
						}
						if (!mCarHome.getPic4().equals("false") && !listAddr.get(3).equals(cd.readWithoutUserName("pic4"))) {
							getListAddr.add(listAddr.get(3)); 
							// 将当前变量的数值再次保存为SharePreferences缓存变量
							cd.saveWithoutUserName("pic4", listAddr.get(3));
						}
						if (!mCarHome.getPic5().equals("false") && !listAddr.get(4).equals(cd.readWithoutUserName("pic5"))) {
							getListAddr.add(listAddr.get(4)); 
							// 将当前变量的数值再次保存为SharePreferences缓存变量
							cd.saveWithoutUserName("pic5", listAddr.get(4));
						}
						if (!mCarHome.getPic6().equals("false") && !listAddr.get(5).equals(cd.readWithoutUserName("pic6"))) {
							getListAddr.add(listAddr.get(5)); 
							// 将当前变量的数值再次保存为SharePreferences缓存变量
							cd.saveWithoutUserName("pic6", listAddr.get(5));
						}
						if (!mCarHome.getPic7().equals("false") && !listAddr.get(6).equals(cd.readWithoutUserName("pic7"))) {
							getListAddr.add(listAddr.get(6)); 
							// 将当前变量的数值再次保存为SharePreferences缓存变量
							cd.saveWithoutUserName("pic7", listAddr.get(6));
						}
						if (!mCarHome.getPic8().equals("false") && !listAddr.get(7).equals(cd.readWithoutUserName("pic8"))) {
							getListAddr.add(listAddr.get(7)); 
							// 将当前变量的数值再次保存为SharePreferences缓存变量
							cd.saveWithoutUserName("pic8", listAddr.get(7));  
						}
						if (!mCarHome.getPic9().equals("false") && !listAddr.get(8).equals(cd.readWithoutUserName("pic9"))) {
							getListAddr.add(listAddr.get(8)); 
							// 将当前变量的数值再次保存为SharePreferences缓存变量
							cd.saveWithoutUserName("pic9", listAddr.get(8));
						}
						if (!mCarHome.getPic10().equals("false") && !listAddr.get(9).equals(cd.readWithoutUserName("pic10"))) {
							getListAddr.add(listAddr.get(9)); 
							// 将当前变量的数值再次保存为SharePreferences缓存变量
							cd.saveWithoutUserName("pic10", listAddr.get(9));
						}
						if (!mCarHome.getPic11().equals("false") && !listAddr.get(10).equals(cd.readWithoutUserName("pic11"))) {
							getListAddr.add(listAddr.get(10)); 
							// 将当前变量的数值再次保存为SharePreferences缓存变量
							cd.saveWithoutUserName("pic11", listAddr.get(10));
						}
						if (!mCarHome.getPic12().equals("false") && !listAddr.get(11).equals(cd.readWithoutUserName("pic12"))) {
							getListAddr.add(listAddr.get(11)); 
							// 将当前变量的数值再次保存为SharePreferences缓存变量
							cd.saveWithoutUserName("pic12", listAddr.get(11));
						}
						if (!mCarHome.getPic13().equals("false") && !listAddr.get(12).equals(cd.readWithoutUserName("pic13"))) {
							getListAddr.add(listAddr.get(12)); 
							// 将当前变量的数值再次保存为SharePreferences缓存变量
							cd.saveWithoutUserName("pic13", listAddr.get(12));
						}
						if (!mCarHome.getPic14().equals("false") && !listAddr.get(13).equals(cd.readWithoutUserName("pic14"))) {
							getListAddr.add(listAddr.get(13)); 
							// 将当前变量的数值再次保存为SharePreferences缓存变量
							cd.saveWithoutUserName("pic14", listAddr.get(13));
						}
						if (!mCarHome.getPic15().equals("false") && !listAddr.get(14).equals(cd.readWithoutUserName("pic15"))) {
							getListAddr.add(listAddr.get(14)); 
							// 将当前变量的数值再次保存为SharePreferences缓存变量
							cd.saveWithoutUserName("pic15", listAddr.get(14));
						}
						if (!mCarHome.getPic16().equals("false") && !listAddr.get(15).equals(cd.readWithoutUserName("pic16"))) {
							getListAddr.add(listAddr.get(15)); 
							// 将当前变量的数值再次保存为SharePreferences缓存变量
							cd.saveWithoutUserName("pic16", listAddr.get(15));
						}
						// 获取图片实体类集合
						if(getListAddr.size()!=0){
							AdvCarCommon.listPicsPath = ImageUtil.getPics(getListAddr);
						}
						// 保存所有图片集合  后缀名集合
						List<String> fileNameList=new ArrayList<String>();
						if(!mCarHome.getPic1().equals("false")){
							String fileName=ImageUtil.savePicturetoDeviceAndReturnFixedUrl(cd.readWithoutUserName("pic1"));
							fileNameList.add(fileName);
						}
						if(!mCarHome.getPic2().equals("false")){
							String fileName=ImageUtil.savePicturetoDeviceAndReturnFixedUrl(cd.readWithoutUserName("pic2"));
							fileNameList.add(fileName);
						}
						if(!mCarHome.getPic3().equals("false")){
							String fileName=ImageUtil.savePicturetoDeviceAndReturnFixedUrl(cd.readWithoutUserName("pic3"));
							fileNameList.add(fileName);
						}
						if(!mCarHome.getPic4().equals("false")){
							String fileName=ImageUtil.savePicturetoDeviceAndReturnFixedUrl(cd.readWithoutUserName("pic4"));
							fileNameList.add(fileName);
						}
						if(!mCarHome.getPic5().equals("false")){
							String fileName=ImageUtil.savePicturetoDeviceAndReturnFixedUrl(cd.readWithoutUserName("pic5"));
							fileNameList.add(fileName);
						}
						if(!mCarHome.getPic6().equals("false")){
							String fileName=ImageUtil.savePicturetoDeviceAndReturnFixedUrl(cd.readWithoutUserName("pic6"));
							fileNameList.add(fileName);
						}
						if(!mCarHome.getPic7().equals("false")){
							String fileName=ImageUtil.savePicturetoDeviceAndReturnFixedUrl(cd.readWithoutUserName("pic7"));
							fileNameList.add(fileName);
						}
						if(!mCarHome.getPic8().equals("false")){
							String fileName=ImageUtil.savePicturetoDeviceAndReturnFixedUrl(cd.readWithoutUserName("pic8"));
							fileNameList.add(fileName);
						}
						if(!mCarHome.getPic9().equals("false")){
							String fileName=ImageUtil.savePicturetoDeviceAndReturnFixedUrl(cd.readWithoutUserName("pic9"));
							fileNameList.add(fileName);
						}
						if(!mCarHome.getPic10().equals("false")){
							String fileName=ImageUtil.savePicturetoDeviceAndReturnFixedUrl(cd.readWithoutUserName("pic10"));
							fileNameList.add(fileName);
						}
						if(!mCarHome.getPic11().equals("false")){
							String fileName=ImageUtil.savePicturetoDeviceAndReturnFixedUrl(cd.readWithoutUserName("pic11"));
							fileNameList.add(fileName);
						}
						if(!mCarHome.getPic12().equals("false")){
							String fileName=ImageUtil.savePicturetoDeviceAndReturnFixedUrl(cd.readWithoutUserName("pic12"));
							fileNameList.add(fileName);
						}
						if(!mCarHome.getPic13().equals("false")){
							String fileName=ImageUtil.savePicturetoDeviceAndReturnFixedUrl(cd.readWithoutUserName("pic13"));
							fileNameList.add(fileName);
						}
						if(!mCarHome.getPic14().equals("false")){
							String fileName=ImageUtil.savePicturetoDeviceAndReturnFixedUrl(cd.readWithoutUserName("pic14"));
							fileNameList.add(fileName);
						}
						if(!mCarHome.getPic15().equals("false")){
							String fileName=ImageUtil.savePicturetoDeviceAndReturnFixedUrl(cd.readWithoutUserName("pic15"));
							fileNameList.add(fileName);
						}
						if(!mCarHome.getPic16().equals("false")){
							String fileName=ImageUtil.savePicturetoDeviceAndReturnFixedUrl(cd.readWithoutUserName("pic16"));
							fileNameList.add(fileName);
						}
						
						// Rebuilt from disk with one bitmap per saved file that exists; a missing
						// file is skipped, so this list can be shorter than fileNameList, and
						// shanTuload shows its first entry.
						AdvCarCommon.listPics.clear();
						for (String string : fileNameList) {
							File f=new File(AdvCarCommon.SAVEPCPATH+string);
							if(f.exists()){
								Bitmap bm=BitmapFactory.decodeFile(AdvCarCommon.SAVEPCPATH+string);
								AdvCarCommon.listPics.add(bm);
							}
						}
						
					 
					}
					// Failures are dropped, so AdvCarCommon's static fields keep whatever an
					// earlier response left in them.
					@Override
					public void onError(Exception e) {
					}
				});
		   
		    }
		    
		@Override
		protected void onDestroy() {
			super.onDestroy();
			 
		}

		@Override
		protected void onRestoreInstanceState(Bundle savedInstanceState) {
			super.onRestoreInstanceState(savedInstanceState);
			// Sends the configuration request again after a state restore, reusing advHomeUrl from
			// the last lookup.
			initcar();
          	
		}
		/**
		 *跳转登陆界面
		 */
	    private void goHome() { 
	    	// Reached from the delayed handler message or directly from loadshantu; finishing the
	    	// splash keeps Back from returning to it.
	    	Intent  mainIntent=new Intent(SplashActivity.this,LoginActivity.class);
	    	startActivity(mainIntent);
	    	SplashActivity.this.finish();
	    	
		}
}
