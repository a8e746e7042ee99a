/*
 * Runs the home dial pad: it inflates the keypad layout, wires every key to one click handler, and
 * loads contacts and the call log on two worker threads whose results come back through mHandler.
 * The text in mEdPhone drives the screen. While it is blank, the list shows the call log and the
 * host activity's bottom tab bar is visible. Once it has text, the list filters contacts and the
 * mNewkey bar replaces the tab bar. onResume reads the saved skin names and restyles every key,
 * while homeCall turns the typed number into a call on HlpCallingActivity.
 */
package com.jalbenix.vcall.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalbenix.vcall.adapter.DialAdapter;
import com.jalbenix.vcall.bean.LocalContact;
import com.jalbenix.vcall.bean.VersionInfo;
import com.jalbenix.vcall.custom.BaseFragment;
import com.jalbenix.vcall.custom.CustomViewPager;
import com.jalbenix.vcall.custom.MarqueeImage;
import com.jalbenix.vcall.more.IndividuationActivity;
import com.jalbenix.vcall.tool.ConfigData;
import com.jalbenix.vcall.tool.SkinPeelerManager;
import com.jalbenix.vcall.tool.VCallApp;
import com.jalbenix.vcall.tool.Verification;
import com.jalbenix.vcall.user.calling.HlpCallingActivity;
import com.jalbenix.vcall.util.AdvCarCommon;
import com.jalbenix.vcall.util.HandlerUtil;
import com.jalbenix.vcall.util.HomeUtil;
import com.jalbenix.vcall.util.MessagerUtil;
import com.jalbenix.vcall.util.NetworkUtil;
import com.jalbenix.vcall.util.NewVersionUtil;
import com.valnebex.vcall2017.R;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the single click listener for the dial keys, delete, the three mNewkey buttons and the
 * ad text; onClick dispatches on the view id.
 */
public class DialFragment extends BaseFragment implements View.OnClickListener {

	protected static final int MSG_CURRENT_TAB_SELECTED = 0;
	private EditText mEdPhone;
	private Button mDelete;
	/**
	 * Static, so these fields are shared by every instance; initFvbListener assigns them and
	 * defaultskin or changeskin restyles them.
	 */
	private static Button dialNum1,dialNum2,dialNum3,dialNum4,dialNum5,dialNum6,dialNum7,dialNum8,dialNum9,dialNum0,dialhf,
						dialxin,dialjin,dialzt;
	/**
	 * Belongs to the host activity, not to this fragment's view; it is hidden while a number is
	 * typed and shown again whenever the field is emptied.
	 */
	private RadioGroup mRadioGroup;
	private RadioButton btn_contact, btn_dial;
	private RadioButton mRadioContant;
	private Button mhome_hidekey;
	private Button mHome_call;
	private Button mhome_contant;
	private LinearLayout mNewkey;
	private LinearLayout mKeylayout;
	private View view;
	private ListView mlistView;
	/**
	 * Only reassigned when the field holds text, so pressing call with an empty field passes the
	 * previous number, or "" before any call.
	 */
	private String callNo = "";
	/**
	 * Holds a call-log adapter (mode 1) while the field is empty and a contact adapter (mode 0)
	 * otherwise; every swap happens under syncLock.
	 */
	private DialAdapter adapter;
	/**
	 * Value 1, kept apart from the literal 5 that the contact loader sends.
	 */
	private final int MSG_LOCAL_CALLLOG_LIST_SUCCESS = 0x1;
	/**
	 * Latest call-log rows, reused whenever the field becomes empty again.
	 */
	private List<LocalContact> callLogList = new ArrayList<LocalContact>();
	private CustomViewPager mCustomViewPager;
	private MarqueeImage marqueeImage;
	private LinearLayout home_keyboard;
	private ArrayList<View> mImageList = new ArrayList<View>();
	/**
	 * The player for the current key tone; PlayMusic releases it before creating the next one.
	 */
	private MediaPlayer music = null;
	private ConfigData cd;
	private SkinPeelerManager skinm;
	private TextView adtv;
	private LinearLayout li_adv;
	final int msgGetNewVersionOk = 13001;
	final int msgGetNewVersionError = 13002;
	/**
	 * Runs on the thread that built the fragment; a VersionInfo payload is handed to
	 * NewVersionUtil together with this same handler, and the error code only shows a toast.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case msgGetNewVersionOk:
				VersionInfo vi = (VersionInfo) msg.obj;
				new NewVersionUtil(getActivity(), handler, vi).procVersion(false);
				break;
			case msgGetNewVersionError:
				MessagerUtil.showToast(getActivity(), "获取新版本失败");
				break;
			default:
				break;
			}
		}
	};
	/**
	 * The order matters: init sets up the ad and marquee views and starts both loaders,
	 * initFvbListener finds mEdPhone, mlistView and mDelete, and initlistview and longdelete then
	 * use them. Loader results are posted to mHandler, so they are handled only after this method
	 * has returned.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so the root does not take layout params from container.
		view = LayoutInflater
				.from(getActivity())
				.inflate(R.layout.vcall_fg_dial, null, false);
		init();
		initFvbListener();
		initlistview();
		longdelete();
		
		return view;
	}
	@Override
	public void onResume() {
		super.onResume();
		// Reapplied on every resume, so a skin saved in ConfigData while the fragment was hidden
		// shows up when it returns.
		initskin();
	}
	
	/**
	 * 初始
	 * 化所有操作的皮肤
	 */
	private void initskin() {
		cd = new ConfigData(getActivity());
		VCallApp.skinpeeler = cd.readSkin("keyskin");
		String dialSkin = cd.readDialSkin("dlam");
		if(VCallApp.skinpeeler.equals("jybs")){
			defaultskin();
			changedialskin(dialSkin);
		}else if("".equals(dialSkin)){
			changeskin(VCallApp.skinpeeler);
			changeskindialpadbag(VCallApp.skinpeeler);
		}else{
			changeskin(VCallApp.skinpeeler);
			changedialskin(dialSkin);
		}
	}
	/**
	 * 改变键盘的皮肤(非自定义皮肤)
	 * @param skinpeeler
	 */
	@SuppressLint("NewApi")
	private void changeskindialpadbag(String skinpeeler) {
		// String literals are interned, so comparing the interned value by identity matches equal
		// content.
		if(skinpeeler.intern() == "jybs"){
			home_keyboard.setBackgroundResource(R.color.baise);
		}else{
			home_keyboard.setBackgroundDrawable(SkinPeelerManager.newSelector(getActivity(),
					SkinPeelerManager.biaozhun(skinpeeler, "home_board_bg.jpg")));
		}
	}
	/**
	 * 初始化默认的皮肤
	 */
	private void defaultskin() {
		// Puts every key, bar and button back to the packaged selectors and colours.
		dialNum1.setBackgroundResource(R.drawable.vcall_num1_selector);
		dialNum2.setBackgroundResource(R.drawable.vcall_num2_selector);
		dialNum3.setBackgroundResource(R.drawable.vcall_num3_selector);
		dialNum4.setBackgroundResource(R.drawable.vcall_num4_selector);
		dialNum5.setBackgroundResource(R.drawable.vcall_num5_selector);
		dialNum6.setBackgroundResource(R.drawable.vcall_num6_selector);
		dialNum7.setBackgroundResource(R.drawable.vcall_num7_selector);
		dialNum8.setBackgroundResource(R.drawable.vcall_num8_selector);
		dialNum9.setBackgroundResource(R.drawable.vcall_num9_selector);
		dialNum0.setBackgroundResource(R.drawable.vcall_num0_selector);
		dialhf.setBackgroundResource(R.drawable.vcall_num_hf_selector);
		dialxin.setBackgroundResource(R.drawable.vcall_num_xin_selector);
		dialjin.setBackgroundResource(R.drawable.vcall_num_jin_selector);
		dialzt.setBackgroundResource(R.drawable.vcall_num_zt_selector);
		home_keyboard.setBackgroundResource(R.color.baise);
		mDelete.setBackgroundResource(R.drawable.vcall_btn_delect);
		mNewkey.setBackgroundResource(R.color.baise);
		mRadioGroup.setBackgroundResource(R.color.key_normal);
		mhome_hidekey.setBackgroundResource(R.drawable.vcall_home_dial_ck);
		mHome_call.setBackgroundResource(R.drawable.vcall_home_call);
		mhome_contant.setBackgroundResource(R.drawable.vcall_home_contant);
	}

	/**
	 * 长按删除操作
	 */
	private void longdelete() {
		// Returning false leaves the long press unconsumed, so the click that follows can still
		// call delete(), which finds the field empty and also checks the dial tab. Clearing the
		// text also fires the TextWatcher, which swaps the list back to the call log.
		mDelete.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View arg0) {
				mEdPhone.setText("");
				mRadioGroup.setVisibility(View.VISIBLE);
				mNewkey.setVisibility(View.GONE);
				li_adv.setVisibility(View.VISIBLE);
				return false;
			}
		});
	}

	/**
	 * 初始化控件
	 */
	private void init() {
		// init only touches views inside this fragment's layout, then fills the marquee and starts
		// the two loaders.
		li_adv = (LinearLayout) view.findViewById(R.id.li_adv);
		adtv = (TextView) view.findViewById(R.id.adv_view);
		adtv.setText(AdvCarCommon.advinfo);
		adtv.setOnClickListener(this);
		home_keyboard = (LinearLayout) view.findViewById(R.id.home_keyboard);
		WindowManager m = getActivity().getWindowManager();
		Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
		// The marquee takes 36% of the display height; a 1920-pixel-tall display gives (int)(1920
		// * 0.36) = 691.
		int height = (int) (d.getHeight() * 0.36);
		marqueeImage = (MarqueeImage) view.findViewById(R.id.slidingLayout);
		marqueeImage.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, height));
		// mImageList has to be filled before setData hands it to the marquee.
		initDataCar();
		marqueeImage.setData(mImageList);
		// Both loaders run at once; the progress dialog shown here is hidden only after both have
		// reported back in handleMessage.
		getLocalContacts();
		getCallLog();
	}

	private void initDataCar() {
		// 有数据就在 去加载否则就不加载
		mImageList.clear();
		// Picture 0 is the splash picture, so with no other picture the marquee is hidden and
		// gets an empty list.
		if (AdvCarCommon.listPics.size() <= 1) {
			marqueeImage.setVisibility(View.GONE);
		} else {
			// Starts at 1 and reads listPics and Listpicslink with the same index, so the two
			// lists are expected to line up picture by link.
			for (int i = 1; i < AdvCarCommon.listPics.size(); i++) {
				// Final so that each image's listener captures its own link.
				final String link = AdvCarCommon.Listpicslink.get(i);
				ImageView iv = new ImageView(getActivity());
				iv.setBackgroundDrawable(new BitmapDrawable(
						AdvCarCommon.listPics.get(i)));
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT);
				// Each image is placed 40 pixels below the top and 10 pixels above the bottom of
				// its slot.
				params.setMargins(0, 40, 0, 10);
				iv.setLayoutParams(params);
				iv.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// Any exception from parsing the link or starting the viewer shows the
						// same toast as the rejected-link branch.
						try {
							if (link != "" && link != "false") {
								Uri uri = Uri.parse(link);
								Intent it = new Intent(Intent.ACTION_VIEW,
										uri);
								startActivity(it);
							} else {
								MessagerUtil.showToast(getActivity(), "当前网络地址无效");
							}
						} catch (Exception e) {
							e.printStackTrace();
							MessagerUtil.showToast(getActivity(), "当前网络地址无效");
						}
					}
				});
				mImageList.add(iv);
			}
		}
	}

	private void initFvbListener() {
		mEdPhone = (EditText) view.findViewById(R.id.ed_phone);
		// TYPE_NULL keeps the soft keyboard from opening, so text comes only from the on-screen
		// keys, delete and list clicks.
		mEdPhone.setInputType(InputType.TYPE_NULL);
		mDelete = (Button) view.findViewById(R.id.btn_delete);
		mDelete.setOnClickListener(this);
		
		// These lookups search the host activity, so the fragment has to be attached to an
		// activity whose layout contains these ids.
		mRadioGroup = (RadioGroup) getActivity().findViewById(
				R.id.main_bottom_bar);
		mRadioContant = (RadioButton) getActivity().findViewById(
				R.id.btn_Contact);
		mNewkey = (LinearLayout) view.findViewById(R.id.nextkey);
		mKeylayout = (LinearLayout) view.findViewById(R.id.key_body);
		// The same view as mRadioContant, since both are looked up with btn_Contact.
		btn_contact = (RadioButton) getActivity().findViewById(
				R.id.btn_Contact);
		btn_dial = (RadioButton) getActivity().findViewById(R.id.btn_Dial);

		mhome_hidekey = (Button) view.findViewById(R.id.home_hidekey);
		mHome_call = (Button) view.findViewById(R.id.home_call);
		mhome_contant = (Button) view.findViewById(R.id.home_contant);
		mlistView = (ListView) view.findViewById(R.id.contactList);
		mCustomViewPager = (CustomViewPager) getActivity().findViewById(
				R.id.viewpager);
		mhome_hidekey.setOnClickListener(this);
		mHome_call.setOnClickListener(this);
		mhome_contant.setOnClickListener(this);

		// 14个拨号键的id是连续的
		for (int i = 0; i < 14; i++) {
			View v = view.findViewById(R.id.dialNum11 + i);
			v.setOnClickListener(this);
		}
		// Registered here because mEdPhone has only just been found.
		initphone();
		// Kept only so the skin methods can restyle the keys; their click listeners were set in
		// the loop above.
		dialNum1 = (Button) view.findViewById(R.id.dialNum11);
		dialNum2 = (Button) view.findViewById(R.id.dialNum22);
		dialNum3 = (Button) view.findViewById(R.id.dialNum33);
		dialNum4 = (Button) view.findViewById(R.id.dialNum44);
		dialNum5 = (Button) view.findViewById(R.id.dialNum55);
		dialNum6 = (Button) view.findViewById(R.id.dialNum66);
		dialNum7 = (Button) view.findViewById(R.id.dialNum77);
		dialNum8 = (Button) view.findViewById(R.id.dialNum88);
		dialNum9 = (Button) view.findViewById(R.id.dialNum99);
		dialNum0 = (Button) view.findViewById(R.id.dialNum00);
		dialhf = (Button) view.findViewById(R.id.dialhf);
		dialxin = (Button) view.findViewById(R.id.dialxin);
		dialjin = (Button) view.findViewById(R.id.dialjin);
		dialzt = (Button) view.findViewById(R.id.dialzt);
	}

	/**
	 * A row click copies the contact's first number into the field, but only when that number has
	 * at least 4 characters. The " " placeholder that getCallLog stores for an unknown caller is 1
	 * character long, so clicking it changes nothing.
	 */
	private void initlistview() {
		mlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parentView, View view,
					int position, long id) {
				LocalContact contact = (LocalContact) parentView
						.getItemAtPosition(position);
				String phoneNum = contact.getPhoneGroup().get(0);
				if (phoneNum.length() >= 4) {
					mRadioGroup.setVisibility(View.VISIBLE);
					mNewkey.setVisibility(View.GONE);
					mEdPhone.setText(phoneNum);
					// The cursor goes to the end of the trimmed number, so further key presses
					// append to it.
					mEdPhone.setSelection(phoneNum.trim().length());
				}
			}
		});
	}

	/**
	 * 初始化号码显示
	 */
	private void initphone() {
		// onTextChanged picks the list contents, and afterTextChanged only handles the switch to
		// the typing bars.
		mEdPhone.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Uses the same lock as handleMessage, so the call-log result and typing cannot
				// replace the adapter at the same moment.
				synchronized (syncLock) {
					// Blank text shows the call log again, built in a fresh mode-1 adapter.
					if ("".equals(s.toString().trim())) {
						adapter = new DialAdapter(getActivity(), 1);
						adapter.assignment(callLogList);
						mlistView.setAdapter(adapter);
					} else {
						// Until the contact loader has filled mLocalContacts, typing leaves the
						// list unchanged.
						if (mLocalContacts == null || mLocalContacts.size() < 1) {
							return;
						}
						// The first adapter is created with the full contact list and no filter.
						// After that the existing adapter is kept, given the contact list and
						// filtered.
						if (adapter == null) {
							adapter = new DialAdapter(getActivity(), 0);
							adapter.assignment(mLocalContacts);
							mlistView.setAdapter(adapter);
							mlistView.setTextFilterEnabled(true);
						} else {
							adapter.assignment(mLocalContacts);
							adapter.getFilter().filter(
									s.toString().replaceAll(" ", ""));
							mlistView.setTextFilterEnabled(true);
						}
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Only the non-empty case is handled here; delete, the long press, homeCall and
				// changeContant restore the tab bar themselves.
				if (mEdPhone.getText().toString().trim().length() != 0) {

					mRadioGroup.setVisibility(View.GONE);
					mNewkey.setVisibility(View.VISIBLE);
					li_adv.setVisibility(View.GONE);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Each digit key inserts its tag text and plays its own tone; dialxin and dialjin insert
		// without a tone, dialhf opens IndividuationActivity, and dialzt only shows a toast.
		switch (v.getId()) {
		case R.id.btn_delete:
			delete();
			break;
		// Each key's digit comes from its view tag; see inputLength().
		case R.id.dialNum11:
			inputLength(v);
			PlayMusic(R.raw.num1ms,VCallApp.musicSwitch);
			break;
		case R.id.dialNum22:
			inputLength(v);
			PlayMusic(R.raw.num2ms,VCallApp.musicSwitch);
			break;
		case R.id.dialNum33:
			inputLength(v);
			PlayMusic(R.raw.num3ms,VCallApp.musicSwitch);
			break;
		case R.id.dialNum44:
			inputLength(v);
			PlayMusic(R.raw.num4ms,VCallApp.musicSwitch);
			break;
		case R.id.dialNum55:
			inputLength(v);
			PlayMusic(R.raw.num5ms,VCallApp.musicSwitch);
			break;
		case R.id.dialNum66:
			inputLength(v);
			PlayMusic(R.raw.num6ms,VCallApp.musicSwitch);
			break;
		case R.id.dialNum77:
			inputLength(v);
			PlayMusic(R.raw.num7ms,VCallApp.musicSwitch);
			break;
		case R.id.dialNum88:
			inputLength(v);
			PlayMusic(R.raw.num8ms,VCallApp.musicSwitch);
			break;
		case R.id.dialNum99:
			inputLength(v);
			PlayMusic(R.raw.num9ms,VCallApp.musicSwitch);
			break;
		case R.id.dialhf:
			Intent intent = new Intent().setClass(getActivity(),
					IndividuationActivity.class);
			startActivity(intent);
			break;
		case R.id.dialxin:
			inputLength(v);
			break;
		case R.id.dialNum00:
			inputLength(v);
			PlayMusic(R.raw.num0ms,VCallApp.musicSwitch);
			break;
		case R.id.dialjin:
			inputLength(v);
			break;
		case R.id.dialzt:
			MessagerUtil.showToast(getActivity(), "您好，此功能暂未开放，敬请期待。");
			break;

		case R.id.home_hidekey:
			// Passes the skin loaded in initskin so that the toggle icon matches it.
			changeDial(VCallApp.skinpeeler);
			break;
		case R.id.home_call:
			homeCall();
			break;
		case R.id.home_contant:
			changeContant();
			break;
		case R.id.adv_view:
			initadv();
			break;
		default:
			break;
		}

	}
	/**
	 * 广告栏的跳转
	 */
	private void initadv() {
		// The link is opened unless the shown ad text is exactly one space; a parse or start
		// failure shows a toast that includes AdvCarCommon.advlink.
		String adText = adtv.getText().toString();
		HomeUtil.getUrl(adText);
		try {
			if (!adText.equals(" ")) {
				Uri uri = Uri.parse(AdvCarCommon.advlink);
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(it);
			}
		} catch (Exception e) {
			e.printStackTrace();
			MessagerUtil.showToast(getActivity(), "抱歉，访问地址出现错误。当前地址为"
					+ AdvCarCommon.advlink);
		}
	}

	/**
	 * 拨打电话
	 */
	private void homeCall() {
		// Both checks must pass; if either fails, the call does not start and the typed number
		// stays in the field.
		if (Verification.verificationNetworkOk(getActivity())) {
			String number = mEdPhone.getText().toString();
			if (NetworkUtil.isNetworkOk(getActivity())) {
				if (number.length() != 0) {
					// The typed number is prefixed with VCallApp.codeSet as it stands and passed
					// as the "callNo" extra.
					callNo = VCallApp.codeSet + number;
				}
				Intent it = new Intent(getActivity(), HlpCallingActivity.class);
				it.putExtra("callNo", callNo);
				startActivity(it);
				// After starting the call, the tab bar comes back, the pager moves to page 0 and
				// the field is cleared.
				mRadioGroup.setVisibility(View.VISIBLE);
				mNewkey.setVisibility(View.GONE);
				mCustomViewPager.setCurrentItem(0);
				mEdPhone.setText("");
			}
		}
	}

	/**
	 * 改变按键盘状态
	 */
	@SuppressLint("NewApi")
	private void changeDial(String skin) {
		// The visibility is read once, so the second test sees the old value and only one branch
		// runs; a layout left INVISIBLE matches neither branch and stays as it is.
		int keylayout = mKeylayout.getVisibility();
		if (keylayout == View.VISIBLE) {
			mKeylayout.setVisibility(View.GONE);
			changeDialXia(skin);
		}
		if (keylayout == View.GONE) {
			mKeylayout.setVisibility(View.VISIBLE);
			changeDialZc(skin);
		}
	}

	/**
	 * 显示堆起
	 */
	@SuppressLint("NewApi")
	private void changeDialZc(String skin) {
		// Shows the icon for the visible keypad, either the packaged one or the skin's
		// "home_dial.png".
		if(skin.equals("jybs")){
			mhome_hidekey.setBackgroundResource(R.drawable.vcall_home_dial_ck);
		}else{
			mhome_hidekey.setBackgroundDrawable(SkinPeelerManager.newSelector(
					getActivity(),
					SkinPeelerManager.biaozhun(skin, "home_dial.png")));
		}
		
	}

	/**
	 * 隐藏堆起
	 */
	@SuppressLint("NewApi")
	private void changeDialXia(String skin) {
		// Shows the icon for the hidden keypad, taken from the packaged resources or from the
		// skin.
		if(skin.equals("jybs")){
			mhome_hidekey.setBackgroundResource(R.drawable.vcall_home_dial_xia);
		}else{
			mhome_hidekey.setBackgroundDrawable(SkinPeelerManager.newSelector(
					getActivity(),
					SkinPeelerManager.biaozhun(skin, "home_dial_xia.png")));
		}
	}

	/**
	 * 改变联系人的状态
	 */
	private void changeContant() {
		// Moves to the contacts page: checks the contact tab, shows pager page 1, clears the field
		// and sets HomeUtil.setting to 1.
		mNewkey.setVisibility(View.GONE);
		mRadioGroup.setVisibility(View.VISIBLE);
		mRadioContant.setChecked(true);
		mCustomViewPager.setCurrentItem(1);
		mEdPhone.setText("");
		HomeUtil.setting = 1;
	}

	/**
	 * Called from the loader threads; posting to mHandler moves the work onto the thread that
	 * created the fragment, and only a null handler makes handleMessage run on the caller's
	 * thread.
	 */
	private void sendMessage(Message msg) {
		if (mHandler != null) {
			mHandler.sendMessage(msg);
		} else {
			handleMessage(msg);
		}
	}
	/**
	 * A field initializer, so it is bound to the looper of the thread that constructs the
	 * fragment.
	 */
	protected Handler mHandler = new Handler() {
		@SuppressLint("HandlerLeak")
		public void handleMessage(android.os.Message msg) {
			DialFragment.this.handleMessage(msg);
		};
	};
	private Object syncLock = new Object();
	/**
	 * 处理信息
	 * 
	 * @param msg
	 */
	private void handleMessage(Message msg) {
		Object[] objArray = null;
		switch (msg.what) {
		case MSG_LOCAL_CALLLOG_LIST_SUCCESS:
			objArray = (Object[]) msg.obj;
			// The payload is the one-element Object array built in getCallLog.
			List<LocalContact> callLogList = (List<LocalContact>) objArray[0];
			this.callLogList = callLogList;
			synchronized (syncLock) {
				adapter = new DialAdapter(getActivity(), 1);
				adapter.assignment(callLogList);
				mlistView.setAdapter(adapter);
			}
			isImportCalllogComplete = true;
			if (isImportCalllogComplete && isImportContactComplete) {
				hideProgressDialog();
				isImportCalllogComplete = false;
				isImportContactComplete = false;
			}
			break;
		case 5:
			isImportContactComplete = true;
			if (isImportCalllogComplete && isImportContactComplete) {
				hideProgressDialog();
				isImportCalllogComplete = false;
				isImportContactComplete = false;
			}
			break;
		}
	}
	/**
	 * Both flags are read and written only in handleMessage.
	 */
	private boolean isImportContactComplete = false;
	private boolean isImportCalllogComplete = false;

	/**
	 * 获取本地联系人
	 */
	private void getLocalContacts() {
		// The dialog stays up until both this loader and getCallLog have reported back.
		showProgressDialog("正在读取数据，请稍后..", false);
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				// Phone rows come sorted by sort_key. Rows with the same CONTACT_ID are merged
				// through mContactMap, which maps the id to that contact's index in contacts. For
				// example, two phone rows for the same id give one contact with two numbers.
				Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
				String[] projection = {
						ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
						ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
						ContactsContract.CommonDataKinds.Phone.NUMBER,
						"sort_key" };

				String sortOrder = "sort_key";

				Cursor cursor = getActivity().getContentResolver().query(uri,
						projection, null, null, sortOrder);

				Map<String, Integer> mContactMap = new HashMap<String, Integer>();
				List<LocalContact> contacts = new ArrayList<LocalContact>();
				if (cursor.moveToFirst()) {
					do {
						LocalContact contact;
						String contactId = cursor.getString(0);
						if (mContactMap.containsKey(contactId)) {
							contact = contacts.get(mContactMap.get(contactId));
						} else {
							contact = new LocalContact();
							contact.name = cursor.getString(1);
							String sortKey = cursor.getString(3);
							// getSortKey derives the grouping key, while the raw sort_key is kept
							// as pinyin.
							contact.sortKey = getSortKey(sortKey);
							contact.pinyin = sortKey;

							contact.phoneGroup = new ArrayList<String>();
							contact.emailGroup = new ArrayList<String>();

							// A contact with a null or empty name gets no entry in the list or the
							// map, so it never appears in the results.
							if (!HomeUtil.isNullOrEmpty(contact.name)) {
								// The index is stored before add, so it equals the contact's
								// position in contacts.
								mContactMap.put(contactId, contacts.size());
								contacts.add(contact);
							}
						}
						// Dashes and spaces are removed, so "138-0013 8000" is stored as
						// "13800138000".
						contact.phoneGroup.add(cursor.getString(2).replace("-",
								"").replace(" ", "").trim());
					} while (cursor.moveToNext());

				}

				cursor.close();

				// 添加邮箱
				String[] emailProjection = {
						ContactsContract.CommonDataKinds.Email.CONTACT_ID,
						ContactsContract.CommonDataKinds.Email.DISPLAY_NAME,
						ContactsContract.CommonDataKinds.Email.DATA,
						"sort_key" };

				// The email pass uses the same map, so emails attach to contacts found in the
				// phone pass, and a contact that has only emails gets an empty phoneGroup.
				cursor = getActivity().getContentResolver().query(
						ContactsContract.CommonDataKinds.Email.CONTENT_URI,
						emailProjection, null, null, sortOrder);
				// 找出当前用户的所有联系人
				while (cursor.moveToNext()) {
					LocalContact contact;
					String contactId = cursor.getString(0);
					if (mContactMap.containsKey(contactId)) {
						contact = contacts.get(mContactMap.get(contactId));
					} else {
						contact = new LocalContact();
						contact.name = cursor.getString(1);

						String sortKey = cursor.getString(3);
						contact.sortKey = getSortKey(sortKey);
						contact.pinyin = sortKey;

						contact.phoneGroup = new ArrayList<String>();
						contact.emailGroup = new ArrayList<String>();

						if (!HomeUtil.isNullOrEmpty(contact.name)) {
							mContactMap.put(contactId, contacts.size());
							contacts.add(contact);
						}
					}
					contact.emailGroup.add(cursor.getString(2));
				}
				cursor.close();

				// Sorted once, after both passes, and then copied into both shared lists before
				// message 5 is posted.
				Collections.sort(contacts, new LocalContact.LocalContactComparator());
				mLocalContacts.clear();
				mLocalContactsTemp.clear();
				mLocalContacts.addAll(contacts);
				mLocalContactsTemp.addAll(contacts);
				sendMessage(HandlerUtil.obtainMessage(
						5,
						new Object[] { contacts }));
			}
		};
		Thread thread = new Thread(null, runnable, "getLocalContactsThread");
		thread.start();
	}

	/**
	 * 获取通话记录
	 */
	private void getCallLog() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Rows come in the provider's default order. A null cursor still sends an empty
				// list, so the call-log flag is set in every case.
				Cursor cursor = getActivity().getContentResolver().query(
						CallLog.Calls.CONTENT_URI,
						new String[] { CallLog.Calls.CACHED_NAME,
								CallLog.Calls.TYPE, CallLog.Calls.NUMBER,
								CallLog.Calls.DATE }, null, null,
						CallLog.Calls.DEFAULT_SORT_ORDER);
				List<LocalContact> contactList = new ArrayList<LocalContact>();
				if (null != cursor && cursor.moveToFirst()) {
					do {
						LocalContact localContact = new LocalContact();
						String number = cursor.getString(cursor
								.getColumnIndex(CallLog.Calls.NUMBER));
						// When there is no cached name, the number itself is shown as the name.
						if (cursor.getString(cursor
								.getColumnIndex(CallLog.Calls.CACHED_NAME)) == null) {
							localContact.name = number;
						} else {
							localContact.name = cursor.getString(cursor
									.getColumnIndex(CallLog.Calls.CACHED_NAME));
						}
						// Only incoming, outgoing and missed calls get an icon; any other call
						// type leaves callTypeImgId unset.
						if (cursor.getInt(cursor
								.getColumnIndex(CallLog.Calls.TYPE)) == CallLog.Calls.INCOMING_TYPE) {
							localContact.callTypeImgId = R.drawable.call_type_incoming;
						} else if (cursor.getInt(cursor
								.getColumnIndex(CallLog.Calls.TYPE)) == CallLog.Calls.OUTGOING_TYPE) {
							localContact.callTypeImgId = R.drawable.call_type_outgoing;
						} else if (cursor.getInt(cursor
								.getColumnIndex(CallLog.Calls.TYPE)) == CallLog.Calls.MISSED_TYPE) {
							localContact.callTypeImgId = R.drawable.call_type_missed;
						}

						localContact.phoneGroup = new ArrayList<String>();
						// The numbers "-1" and "-2" are replaced with a one-space placeholder and
						// a fixed name; initlistview ignores the placeholder because it is shorter
						// than 4 characters.
						if (!"-1".equals(number) && !"-2".equals(number)) {
							localContact.phoneGroup.add(number);
						} else {
							localContact.phoneGroup.add(" ");
							localContact.name = "未 知";
						}
						// DATE is in epoch milliseconds and is formatted as yyyy/MM/dd in the
						// device's default time zone; for example 0 gives "1970/01/01" in UTC.
						Date date2 = new Date(Long.parseLong(cursor
								.getString(cursor
										.getColumnIndex(CallLog.Calls.DATE))));
						SimpleDateFormat sfd = new SimpleDateFormat(
								"yyyy/MM/dd");
						String time = sfd.format(date2);
						localContact.callTime = time;
						contactList.add(localContact);
					} while (cursor.moveToNext());
				}
				if (cursor != null) {
					cursor.close();
				}
				sendMessage(HandlerUtil.obtainMessage(
						MSG_LOCAL_CALLLOG_LIST_SUCCESS,
						new Object[] { contactList }));
			}
		}).start();

	}

	/**
	 * 输入点击的数字
	 * 
	 * @param v
	 *            输入的数字
	 */
	private void inputLength(View v) {
		// Caps the field at 12 characters: key presses are accepted while the length is 0 to 11,
		// and a 13th press is ignored.
		if (mEdPhone.getText().length() < 12) {
			input(v.getTag().toString());
		}
	}

	/**
	 * 输入点击的数字
	 * 
	 * @param digit
	 *            数字
	 */
	private void input(String digit) {
		// Inserts the digit at the cursor and moves the cursor past it. For example, "1234" with
		// the cursor at 2 and digit "9" becomes "12934" with the cursor at 3. setText also fires
		// the TextWatcher.
		int pos = mEdPhone.getSelectionStart();
		String text = mEdPhone.getText().toString();
		mEdPhone.setText(text.substring(0, pos) + digit
				+ text.substring(mEdPhone.getSelectionStart(), text.length()));

		mEdPhone.setSelection(pos + 1, pos + 1);
	}

	/**
	 * 删除
	 */
	private void delete() {
		// Removes the character before the cursor. For example, "12934" with the cursor at 3
		// becomes "1234" with the cursor at 2; with the cursor at 0, nothing changes.
		int pos = mEdPhone.getSelectionStart();
		if (pos > 0) {
			String text = mEdPhone.getText().toString();
			mEdPhone.setText(text.substring(0, pos - 1)
					+ text.substring(mEdPhone.getSelectionStart(),
							text.length()));
			mEdPhone.setSelection(pos - 1, pos - 1);
		}
		// When only blanks are left, the tab bar and ad row come back and the dial tab is checked
		// instead of the contact tab.
		if(mEdPhone.getText().toString().trim().length()==0){
			mRadioGroup.setVisibility(View.VISIBLE);
			mNewkey.setVisibility(View.GONE);
			li_adv.setVisibility(View.VISIBLE);
			btn_contact.setChecked(false);
			btn_dial.setChecked(true);
		}
	}
	@SuppressLint("NewApi")
	public void changedialskin(String skin) {
		// "" gives the plain colour and "temp" loads "temp.jpg" through zdydialpadbg; any other
		// value leaves the pad background as it was.
		if (skin.intern() == "") {
			home_keyboard.setBackgroundResource(R.color.baise);
		}
		if (skin.intern() == "temp") {
			home_keyboard.setBackgroundDrawable(SkinPeelerManager.newSelector(
					getActivity(),
					SkinPeelerManager.zdydialpadbg(skin + ".jpg")));
		}
	}

	/**
	 * 改变界面的皮肤
	 * 
	 * @param skin
	 *            皮肤
	 */
	@SuppressLint("NewApi")
	public void changeskin(String skin) {
		//数字键盘
		dialNum1.setBackgroundDrawable(setPng(skin,
				"num1_ic_fs.png", "num1_ic_ck.png"));
		dialNum2.setBackgroundDrawable(setPng(skin,
				"num2_ic_fs.png", "num2_ic_ck.png"));
		dialNum3.setBackgroundDrawable(setPng(skin,
				"num3_ic_fs.png", "num3_ic_ck.png"));
		dialNum4.setBackgroundDrawable(setPng(skin,
				"num4_ic_fs.png", "num4_ic_ck.png"));
		dialNum5.setBackgroundDrawable(setPng(skin,
				"num5_ic_fs.png", "num5_ic_ck.png"));
		dialNum6.setBackgroundDrawable(setPng(skin,
				"num6_ic_fs.png", "num6_ic_ck.png"));
		dialNum7.setBackgroundDrawable(setPng(skin,
				"num7_ic_fs.png", "num7_ic_ck.png"));
		dialNum8.setBackgroundDrawable(setPng(skin,
				"num8_ic_fs.png", "num8_ic_ck.png"));
		dialNum9.setBackgroundDrawable(setPng(skin,
				"num9_ic_fs.png", "num9_ic_ck.png"));
		dialNum0.setBackgroundDrawable(setPng(skin,
				"num0_ic_fs.png", "num0_ic_ck.png"));
		dialhf.setBackgroundDrawable(setPng(skin,
				"num_hf_fs.png", "num_hf_ck.png"));
		dialxin.setBackgroundDrawable(setPng(skin,
				"num_xin_fs.png", "num_xin_ck.png"));
		dialjin.setBackgroundDrawable(setPng(skin,
				"num_jin_fs.png", "num_jin_ck.png"));
		dialzt.setBackgroundDrawable(setPng(skin,
				"num_zt_fs.png", "num_zt_ck.png"));
		//删除键
		mDelete.setBackgroundDrawable(SkinPeelerManager.newSelector2(
				getActivity(),
				SkinPeelerManager.biaozhun(skin, "home_delete_bg.png"),
				SkinPeelerManager.biaozhun(skin, "home_delete_bg.png")));
		//底部菜单栏
		mRadioGroup.setBackgroundDrawable(SkinPeelerManager.newSelector2(
				getActivity(),
				SkinPeelerManager.biaozhun(skin, "home_menu_bg.jpg"),
				SkinPeelerManager.biaozhun(skin, "home_menu_bg.jpg")));
		//隐藏数字按键后显示的按键栏
		mNewkey.setBackgroundDrawable(SkinPeelerManager.newSelector(
				getActivity(),
				SkinPeelerManager.biaozhun(skin, "home_menu_bg.jpg")));
		mhome_hidekey.setBackgroundDrawable(SkinPeelerManager.newSelector(
				getActivity(), SkinPeelerManager.biaozhun(skin, "home_dial.png")));
		// Only the contact button uses newSelector22, through setPngMenu.
		mhome_contant.setBackgroundDrawable(setPngMenu(
				skin,"home_contant.png",	"home_contant_ck.png"));
		mHome_call.setBackgroundDrawable(SkinPeelerManager.newSelector(
				getActivity(), SkinPeelerManager.biaozhun(skin, "home_call.png")));
	}
	/**
	 * 不一致的图片显示
	 * @param path
	 * @param assetsdrawable
	 * @param assetsdrawable2
	 * @return
	 */
	private StateListDrawable setPng(String path, String assetsdrawable,
			String assetsdrawable2) {
		// Both images are resolved with pathDrawable under the skin path, then combined by
		// newSelector2.
		return SkinPeelerManager.newSelector2(getActivity(), SkinPeelerManager
				.pathDrawable(path, assetsdrawable), SkinPeelerManager
				.pathDrawable(path, assetsdrawable2));
	}
	private StateListDrawable setPngMenu(String path, String assetsdrawable,
			String assetsdrawable2) {
		// Same as setPng, but the pair is combined by newSelector22.
		return SkinPeelerManager.newSelector22(getActivity(), SkinPeelerManager
				.pathDrawable(path, assetsdrawable), SkinPeelerManager
				.pathDrawable(path, assetsdrawable2));
	}

	@SuppressWarnings("unused")
	private void throwError() {
		String value = null;
		value.toString();
	}
	
	private void PlayMusic(int MusicId, String musicSwitch) {
		// A tone plays only when the switch holds "true". Each key press creates a new player
		// and releases the one before it.
		if (musicSwitch.intern() == "true") {
			if (music != null) {
				music.release();
			}
			// create returns a player that is already prepared for the raw resource, or null if
			// creation fails.
			music = MediaPlayer.create(getActivity(), MusicId);
			if (music != null) {
				// stop puts the player into the stopped state, from which MediaPlayer allows
				// prepare() again before start().
				music.stop();
			}
			if (music != null) {
				// Errors from prepare or start are only logged, so a failed tone never interrupts
				// typing.
				try {
					music.prepare();
					music.start();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

}
