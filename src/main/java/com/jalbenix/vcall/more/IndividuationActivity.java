/*
 * Personalisation screen with rows that open the theme-skin list and the dial-pad background
 * screen, plus a toggle tied to the global string VCallApp.musicSwitch. onCreate looks up the
 * views once and installs the toggle listener. Every onResume then sets the toggle from the
 * global, and each toggle change writes "true" or "false" back to it.
 */
package com.jalbenix.vcall.more;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.jalbenix.vcall.custom.TitleBarActivity;
import com.jalbenix.vcall.tool.VCallApp;
import com.valnebex.vcall2017.R;

/**
 * 个性化
 */
public class IndividuationActivity extends TitleBarActivity implements
		View.OnClickListener {
	/**
	 * Rows and toggle found once in init; onClick uses their ids to pick a target screen.
	 */
	private LinearLayout more_li_themesskins, more_li_keyboardbg;
	private RelativeLayout more_li_keysound;
	private ToggleButton tgb_music;
	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vcall_more_individuation);
		mContext = this;
		// init must run here, before onResume, because ischk calls setChecked on tgb_music.
		init();

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The title and toggle are refreshed on every resume, so the toggle matches
		// VCallApp.musicSwitch after other screens change it.
		title("个性化");
		ischk();
	}

	/**
	 * 初始化组件
	 */
	@SuppressLint("NewApi")
	private void init() {
		more_li_themesskins = (LinearLayout) findViewById(R.id.more_li_themesskins);
		more_li_themesskins.setOnClickListener(this);
		more_li_keysound = (RelativeLayout) findViewById(R.id.more_li_keysound);
		more_li_keysound.setOnClickListener(this);
		more_li_keyboardbg = (LinearLayout) findViewById(R.id.more_li_keyboardbg);
		more_li_keyboardbg.setOnClickListener(this);
		
		tgb_music = (ToggleButton) findViewById(R.id.tgb_music);
		// The toggle only writes the string "true" or "false" into VCallApp.musicSwitch. setChecked
		// in ischk() also fires this listener when the state changes.
		tgb_music.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked){
					VCallApp.musicSwitch= "true";
				}else{
					VCallApp.musicSwitch= "false";
				}
			}
		});
	}
	
	private void ischk(){
		// The constant comes first, so a null musicSwitch is handled: null or any value other than
		// "true" leaves the toggle unchecked.
		if ("true".equals(VCallApp.musicSwitch)){
			tgb_music.setChecked(true);
		}else {
			tgb_music.setChecked(false);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the skin and dial-pad background rows start a screen; other clicks end in default.
		switch (v.getId()) {
		case R.id.more_li_themesskins:
			startActivity(new Intent().setClass(mContext, SkinListActivity.class));
			break;
		case R.id.more_li_keyboardbg:
			startActivity(new Intent().setClass(mContext, SkinDialbagActivity.class));
			break;
		default:
			break;
		}
	}
}
