/*
 * Shows a built-in skin and up to five downloadable skin rows, and lets the user download a skin
 * archive and pick the active skin. onCreate binds the views and starts ThemeNameTask, which
 * fetches the theme names into static AdvCarCommon fields on a background thread. onResume and the
 * task's onPostExecute both call initlayouts, which reveals a row only when its name is non-blank.
 * refreshstate checks whether each skin's file exists to choose between a download button and a
 * radio button, and checks the radio that matches the skin saved under "keyskin". Picking a skin
 * saves it in ConfigData, clears the "dlam" dial skin and repaints the subtitle bar.
 */
package com.jalbenix.vcall.more;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalbenix.vcall.custom.TitleBarActivity;
import com.jalbenix.vcall.tool.ConfigData;
import com.jalbenix.vcall.tool.FileTool;
import com.jalbenix.vcall.tool.MyURLManager;
import com.jalbenix.vcall.tool.SkinPeelerManager;
import com.jalbenix.vcall.tool.VCallApp;
import com.jalbenix.vcall.util.AdvCarCommon;
import com.jalbenix.vcall.util.HomeUtil;
import com.jalbenix.vcall.util.MessagerUtil;
import com.valnebex.vcall2017.R;

import java.io.File;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * @description:皮肤列表页面，用于更换皮肤主题
 */
public class SkinListActivity extends TitleBarActivity implements
		View.OnClickListener {
	static ProgressDialog dialoge;

	private LinearLayout key_body;
	// 存储皮肤id
	private ConfigData cd;
	private Context mContext;
	// 经优范皮肤
	private RadioButton skin_btn_jybs;
	// 皮肤1---------------------------------------------------------------
	private RelativeLayout skin_rl__1;
	private RadioButton skin_rbtn_skin1;
	private TextView txt_theme1;
	private ImageView iv_theme1;
	private Button skin1_down;
	// 皮肤2---------------------------------------------------------------
	private RelativeLayout skin_rl__2;
	private RadioButton skin_rbtn_skin2;
	private TextView txt_theme2;
	private ImageView iv_theme2;
	private Button skin2_down;
	// 皮肤3---------------------------------------------------------------
	private RelativeLayout skin_rl__3;
	private RadioButton skin_rbtn_skin3;
	private TextView txt_theme3;
	private ImageView iv_theme3;
	private Button skin3_down;
	// 皮肤4---------------------------------------------------------------
	private RelativeLayout skin_rl__4;
	private RadioButton skin_rbtn_skin4;
	private TextView txt_theme4;
	private ImageView iv_theme4;
	private Button skin4_down;
	// 皮肤5---------------------------------------------------------------
	private RelativeLayout skin_rl__5;
	private RadioButton skin_rbtn_skin5;
	private TextView txt_theme5;
	private ImageView iv_theme5;
	private Button skin5_down;
	// 皮肤6---------------------------------------------------------------
	private Button skin6_down;
	// 皮肤7---------------------------------------------------------------
	private Button skin7_down;

	private RelativeLayout subtitle_id;

	/**
	 * One shared loader for every row's preview image. It is created in init, so it exists before
	 * onResume first calls loadImage.
	 */
	private FinalBitmap finalBitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vcall_skinlist);
		init();
		title("皮肤主题");
		// onPreExecute runs right away on this thread, but onPostExecute is posted to the main
		// looper, so it can only run after onCreate and onResume have returned.
		new ThemeNameTask().execute();
		try {
			// Sleeps the main thread for one second while doInBackground keeps running, so the
			// static theme names may already be set when onResume first runs initlayouts.
			Thread.sleep(1000);// 延时1秒
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	private void init() {
		// Kept for the progress dialog and for loadFile, which both need a Context of this
		// Activity.
		mContext = this;
		cd = new ConfigData(this.getApplicationContext());

		// 经优范皮肤
		skin_btn_jybs = (RadioButton) findViewById(R.id.skin_btn_jybs);
		skin_btn_jybs.setOnClickListener(this);

		// 皮肤1-----------------------------------------------------------------------------
		skin_rl__1 = (RelativeLayout) this.findViewById(R.id.skin_rl_1);
		skin_rbtn_skin1 = (RadioButton) findViewById(R.id.skin_rbtn_theme1);
		skin_rbtn_skin1.setOnClickListener(this);
		txt_theme1 = (TextView) findViewById(R.id.txt_theme1);
		iv_theme1 = (ImageView) findViewById(R.id.iv_theme1);
		skin1_down = (Button) findViewById(R.id.skin_btn_themedown1);
		skin1_down.setOnClickListener(this);

		// 皮肤2-----------------------------------------------------------------------------
		skin_rl__2 = (RelativeLayout) this.findViewById(R.id.skin_rl_2);
		skin_rbtn_skin2 = (RadioButton) findViewById(R.id.skin_rbtn_theme2);
		skin_rbtn_skin2.setOnClickListener(this);
		txt_theme2 = (TextView) findViewById(R.id.txt_theme2);
		iv_theme2 = (ImageView) findViewById(R.id.iv_theme2);
		skin2_down = (Button) findViewById(R.id.skin_btn_themedown2);
		skin2_down.setOnClickListener(this);

		// 皮肤3-----------------------------------------------------------------------------
		skin_rl__3 = (RelativeLayout) this.findViewById(R.id.skin_rl_3);
		skin_rbtn_skin3 = (RadioButton) findViewById(R.id.skin_rbtn_theme3);
		skin_rbtn_skin3.setOnClickListener(this);
		txt_theme3 = (TextView) findViewById(R.id.txt_theme3);
		iv_theme3 = (ImageView) findViewById(R.id.iv_theme3);
		skin3_down = (Button) findViewById(R.id.skin_btn_themedown3);
		skin3_down.setOnClickListener(this);

		// 皮肤4-----------------------------------------------------------------------------
		skin_rl__4 = (RelativeLayout) this.findViewById(R.id.skin_rl_4);
		skin_rbtn_skin4 = (RadioButton) findViewById(R.id.skin_rbtn_theme4);
		skin_rbtn_skin4.setOnClickListener(this);
		txt_theme4 = (TextView) findViewById(R.id.txt_theme4);
		iv_theme4 = (ImageView) findViewById(R.id.iv_theme4);
		skin4_down = (Button) findViewById(R.id.skin_btn_themedown4);
		skin4_down.setOnClickListener(this);

		// 皮肤5-----------------------------------------------------------------------------
		skin_rl__5 = (RelativeLayout) this.findViewById(R.id.skin_rl_5);
		skin_rbtn_skin5 = (RadioButton) findViewById(R.id.skin_rbtn_theme5);
		skin_rbtn_skin5.setOnClickListener(this);
		txt_theme5 = (TextView) findViewById(R.id.txt_theme5);
		iv_theme5 = (ImageView) findViewById(R.id.iv_theme5);
		skin5_down = (Button) findViewById(R.id.skin_btn_themedown5);
		skin5_down.setOnClickListener(this);

		subtitle_id = (RelativeLayout) this.findViewById(R.id.subtitle_id);

		finalBitmap=FinalBitmap.create(mContext);
	}
	//加载图片
		private void loadImage(ImageView iv,String url){
			// Drops any cached copy of this url first, so the preview is fetched again instead of
			// reusing an older image.
			finalBitmap.clearCache(url);
			finalBitmap.display(iv, url);
			finalBitmap.configBitmapLoadThreadSize(2);
			// Disk cache goes under the external storage root, e.g. "/sdcard" + "/vcall/skin/"
			// gives "/sdcard/vcall/skin/". Its size is 1024*1024*10 = 10,485,760 bytes.
			String localPath ="/vcall/skin/";
			localPath=Environment.getExternalStorageDirectory().getPath()+localPath;

			finalBitmap.configDiskCachePath(localPath);
			finalBitmap.configDiskCacheSize(1024*1024*10);//10M
		}

	@Override
	protected void onResume() {
		super.onResume();
		
		initlayouts();
		refreshstate("skin1", skin1_down, skin_rbtn_skin1);
		refreshstate("skin2", skin2_down, skin_rbtn_skin2);
		refreshstate("skin3", skin3_down, skin_rbtn_skin3);
		refreshstate("skin4", skin4_down, skin_rbtn_skin4);
		refreshstate("skin5", skin5_down, skin_rbtn_skin5);
	}

	// 按主题名称显示皮肤1到皮肤5
	private void initlayouts() {
		// Rows 1 to 5 map one-to-one to AdvCarCommon.themeskin1..5 and MyURLManager.imageskin1..5.
		// Each name is passed twice, once to decide visibility and once as the label.
		initlayout(AdvCarCommon.themeskin1,MyURLManager.imageskin1, iv_theme1, skin_rl__1, txt_theme1,AdvCarCommon.themeskin1);
		initlayout(AdvCarCommon.themeskin2,MyURLManager.imageskin2, iv_theme2, skin_rl__2, txt_theme2,AdvCarCommon.themeskin2);
		initlayout(AdvCarCommon.themeskin3,MyURLManager.imageskin3, iv_theme3, skin_rl__3, txt_theme3,AdvCarCommon.themeskin3);
		initlayout(AdvCarCommon.themeskin4,MyURLManager.imageskin4, iv_theme4, skin_rl__4, txt_theme4,AdvCarCommon.themeskin4);
		initlayout(AdvCarCommon.themeskin5, MyURLManager.imageskin5,iv_theme5, skin_rl__5, txt_theme5,AdvCarCommon.themeskin5);
	}

	private void initlayout(String themeName,String url, ImageView imv, RelativeLayout rl,
			TextView tvtheme, String themename) {
		// A blank name leaves the row's visibility as it was, so this method can show a row but
		// never hides one.
		if (!HomeUtil.isBlank(themeName)) {// 主题名称不为空时才显示
			rl.setVisibility(View.VISIBLE);// 显示皮肤
			loadImage(imv,url);
			tvtheme.setText(themename);// 显示皮肤名称
		}
		
	}

	// 刷新皮肤状态
	private void refreshstate(String skins, Button downbtn,
			RadioButton selectbtn) {
		// The skin id ("skin1".."skin5") is also the name FileTool checks. A missing file means
		// the skin still has to be downloaded.
		boolean skinExists = FileTool.fileIsExists(skins);
		
		// Rereads the saved skin id on every call so that isCheck compares against the value
		// currently stored, including a choice made on this screen.
		VCallApp.skinpeeler = cd.readSkin("keyskin");
		
		if (skinExists == false) {
			downbtn.setVisibility(View.VISIBLE);
			selectbtn.setVisibility(View.GONE);
		} else {

			downbtn.setVisibility(View.GONE);
			selectbtn.setVisibility(View.VISIBLE);
			isCheck(selectbtn, skins);
		}
	}

	// 判断控件是否选中
	public void isCheck(RadioButton skinrbtn, String skin) {

		// Both sides are interned, so equal contents give the same object and == acts as a content
		// check. For example, a saved "skin3" checks only the skin3 radio and unchecks the others.
		if (VCallApp.skinpeeler.intern() == skin.intern()) {// 判断保存的主题是否为当前主题

			skinrbtn.setChecked(true);
		} else {

			skinrbtn.setChecked(false);
		}
	}

	@Override
	public void onClick(View v) {
		// Every theme radio stores its id under "keyskin" and clears "dlam" before repainting. The
		// built-in "jybs" skin uses a plain color resource instead of a skin image.
		switch (v.getId()) {
		case R.id.skin_btn_jybs:

			cd.saveSkin("keyskin", "jybs");
			cd.saveDialSkin("dlam", "");
			subtitle_id.setBackgroundResource(R.color.baise);
			break;
		// 皮肤1----------------------------------------------------------------
		case R.id.skin_rbtn_theme1:
			cd.saveSkin("keyskin", "skin1");
			cd.saveDialSkin("dlam", "");
			settheme("skin1");

			break;
		case R.id.skin_btn_themedown1:
			// Disabling the button stops repeated taps from starting parallel downloads into the
			// same zip. It is re-enabled only in onFailure; on success it is hidden instead.
			skin1_down.setClickable(false);
			loadFile(mContext,MyURLManager.downskin1zip,"skin1",1);
			break;
		// 皮肤2----------------------------------------------------------------
		case R.id.skin_rbtn_theme2:

			cd.saveSkin("keyskin", "skin2");
			cd.saveDialSkin("dlam", "");
			settheme("skin2");

			break;
		case R.id.skin_btn_themedown2:
			skin2_down.setClickable(false);
			loadFile(mContext, MyURLManager.downskin2zip, "skin2", 2);
			break;
		// 皮肤3----------------------------------------------------------------
		case R.id.skin_rbtn_theme3:

			cd.saveSkin("keyskin", "skin3");
			cd.saveDialSkin("dlam", "");
			settheme("skin3");

			break;
		case R.id.skin_btn_themedown3:
			skin3_down.setClickable(false);
			loadFile(mContext, MyURLManager.downskin3zip, "skin3", 3);
			break;
		// 皮肤4----------------------------------------------------------------
		case R.id.skin_rbtn_theme4:

			cd.saveSkin("keyskin", "skin4");
			cd.saveDialSkin("dlam", "");
			settheme("skin4");

			break;
		case R.id.skin_btn_themedown4:
			skin4_down.setClickable(false);
			loadFile(mContext, MyURLManager.downskin4zip, "skin4", 4);
			break;
		// 皮肤5----------------------------------------------------------------
		case R.id.skin_rbtn_theme5:

			cd.saveSkin("keyskin", "skin5");
			cd.saveDialSkin("dlam", "");
			settheme("skin5");

			break;
		case R.id.skin_btn_themedown5:
			skin5_down.setClickable(false);
			loadFile(mContext, MyURLManager.downskin5zip, "skin5", 5);
			break;
		}
	}

	private void settheme(String Theme) {
		// Wraps the skin's "main_title.png", as resolved by SkinPeelerManager.biaozhun for this
		// skin id, in a selector drawable for the subtitle bar.
		subtitle_id.setBackgroundDrawable(SkinPeelerManager
				.newSelector(this, SkinPeelerManager.biaozhun(Theme,
						"main_title.png")));
	}

	/**
	 * Loads the theme names off the main thread behind a cancelable progress dialog. Its String
	 * result is always null.
	 */
	private class ThemeNameTask extends AsyncTask<Object, Integer, String> {
		ProgressDialog dialog;

		@Override
		protected String doInBackground(Object... params) {

				try {
					// Any failure is only printed, so the previous static names stay in place and
					// onPostExecute still lays out the rows with them.
					tojson();
					} catch (Exception e) {
					e.printStackTrace();
				}

			return null;
		}
	

		@Override
		protected void onPostExecute(String result) {
			try {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The names may arrive after onResume has laid the rows out.
			initlayouts();
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			// The two true flags make the dialog indeterminate and cancelable. onPostExecute
			// dismisses it if it is still showing.
			dialog = ProgressDialog.show(mContext, "", "正在加载，请稍后......",
					true, true);
			super.onPreExecute();
		}

	}
	/**
	 * 从服务器获取主题1到主题5的名称
	 */
	private void tojson() throws Exception {

		// Names are written only when the status is 200 and "boo" equals "true". Otherwise the
		// AdvCarCommon fields keep their earlier values.
		String url=MyURLManager.themeName;

		HttpClient httpClient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(url);
		HttpResponse httpResponse = httpClient.execute(httpGet);

        //获取响应状态码，若是200----ok
        if (httpResponse.getStatusLine().getStatusCode() == 200) {
            //获取服务器端返回的字符串数据
            String response = EntityUtils.toString(httpResponse.getEntity(),
                    "utf-8");

     JSONObject json = new JSONObject(response);

     if (json.getString("boo").equals("true")) {
        
    	 // The keys are read in order and getString throws on a missing key. If "theme3" is
    	 // absent, for example, themes 1 and 2 are updated, 3 to 5 keep their old values, and the
    	 // exception reaches doInBackground.
    	 AdvCarCommon.themeskin1 = json.getString("theme1");
						
					
				
    	 AdvCarCommon.themeskin2 = json.getString("theme2");
						
					
				
    	 AdvCarCommon.themeskin3 = json.getString("theme3");
					
				
    	 AdvCarCommon.themeskin4= json.getString("theme4");
					
				
    	 AdvCarCommon.themeskin5 = json.getString("theme5");
				 
		}
     }
		httpClient.getConnectionManager().shutdown();
	}
	/**
	 * @description:调用FinalHttp下载皮肤压缩包
	 * @param mContext
	 * @param url
	 * @param skinName 皮肤名称
	 * @param select
	 */
	private void loadFile(Context mContext,String url,final String skinName,final int select){
		// select is the 1-based row number. It picks the label in setLoad, the buttons in
		// themeSelect, and the array slot select - 1 in onFailure.
		FinalHttp fh=new FinalHttp();
	
		// The target folder is created first so that the zip, e.g. path + "skin2.zip", has a
		// parent directory to be written into.
		String path=SkinPeelerManager.getSDCardPath();
		File dir = new File(path);
		if (!dir.exists()){
			  dir.mkdirs();
		}
	
		fh.download(url, path+skinName+".zip", true, new AjaxCallBack<File>() {
		
			@Override
			public void onStart() {
				
					
				
			}
			@Override
			public void onFailure(Throwable t, int errorNo,
					String strMsg) {
				// The download button takes taps again, so the user can try once more.
				new Button[] { skin1_down, skin2_down, skin3_down, skin4_down, skin5_down }[select - 1].setClickable(true);
				MessagerUtil.showToast(SkinListActivity.this, "皮肤下载失败");
			}
			@Override
			public void onLoading(long count, long current) {
				
				// Multiplying before dividing keeps the integer percentage. For example, current
				// 512 of count 2048 gives 100*512/2048 = 25 and the label "25%".
				int loading=(int) ((100 * current)/count);
				setLoad(select, loading);
				super.onLoading(count, current);
				
				
			}
			@Override
			public void onSuccess(File t) {
			
				super.onSuccess(t);
				// Unpacks the downloaded archive for this skin id and then swaps the download
				// button for the radio. It does not select the skin; the user still has to tap the
				// radio.
				FileTool.initZip(skinName);
				themeSelect(select);
			}
		 
			
		});
	}
	/**
	 * Writes the progress into the download button label as "N%". Any select outside 1 to 7 leaves
	 * every label unchanged.
	 */
	private void setLoad(int select,int progress){
		switch (select) {
		case 1:
			skin1_down.setText(progress+"%");
			break;
		case 2:
			skin2_down.setText(progress+"%");
			break;
		case 3:
			skin3_down.setText(progress+"%");
			break;
		case 4:
			skin4_down.setText(progress+"%");
			break;
		case 5:
			skin5_down.setText(progress+"%");
			break;
		case 6:
			skin6_down.setText(progress+"%");
			break;
		case 7:
			skin7_down.setText(progress+"%");
			break;
		}
	}
	/**
	 * Does the same button swap as the file-exists branch of refreshstate, but leaves the radio's
	 * checked state as it is. Any select outside 1 to 5 does nothing.
	 */
	private void themeSelect(int select){
		switch (select) {
		case 1:
			skin1_down.setVisibility(View.GONE);
			skin_rbtn_skin1.setVisibility(View.VISIBLE);
			break;
		case 2:
			skin2_down.setVisibility(View.GONE);
			skin_rbtn_skin2.setVisibility(View.VISIBLE);
			break;
		case 3:

			skin3_down.setVisibility(View.GONE);
			skin_rbtn_skin3.setVisibility(View.VISIBLE);
			break;
		case 4:
			skin4_down.setVisibility(View.GONE);
			skin_rbtn_skin4.setVisibility(View.VISIBLE);
			break;
		case 5:
			skin5_down.setVisibility(View.GONE);
			skin_rbtn_skin5.setVisibility(View.VISIBLE);
			break;
		}
	}
}
