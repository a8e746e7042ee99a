/*
 * Shows the device's contacts as a sectioned list with a pinned header and lets the user search
 * it. Tapping a contact or the customer-service entry puts a phone number in the dial field that
 * the host activity owns, then switches the pager to its first page. The contact list is bound one
 * second after the view is built, from the inherited mLocalContactsTemp list, and the same list is
 * rebound whenever the search box is cleared. A background thread fetches the customer-service
 * number into kefucall, which the click handler reads later.
 */
package com.jalbenix.vcall.home;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalbenix.vcall.adapter.SectionListAdapter;
import com.jalbenix.vcall.adapter.StandardArrayAdapter;
import com.jalbenix.vcall.bean.LocalContact;
import com.jalbenix.vcall.bean.StandardBean;
import com.jalbenix.vcall.custom.BaseFragment;
import com.jalbenix.vcall.custom.CustomViewPager;
import com.jalbenix.vcall.custom.PinYinSearch;
import com.jalbenix.vcall.custom.PinnedHeaderListView;
import com.jalbenix.vcall.custom.SectionListItem;
import com.jalbenix.vcall.tool.ConfigData;
import com.jalbenix.vcall.tool.MyURLManager;
import com.jalbenix.vcall.tool.SkinPeelerManager;
import com.jalbenix.vcall.tool.ToolURL;
import com.jalbenix.vcall.tool.VCallApp;
import com.jalbenix.vcall.util.HomeUtil;
import com.jalbenix.vcall.util.MessagerUtil;
import com.valnebex.vcall2017.R;

import java.io.IOException;
import java.util.List;

/**
 * 本地通讯录
 */
@SuppressWarnings("deprecation")
public class ContantFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {

	/**
	 * Root view inflated in onCreateView; init and the click handlers look up their children
	 * through it.
	 */
	private View view;

	// 本地通讯录
	private PinnedHeaderListView mLocalListView;
	private StandardArrayAdapter mLocalArrayAdapter;
	private SectionListItem[] mLocalContactArray;
	private SectionListAdapter mLocalSectionAdapter;
	protected static ProgressDialog mProgressDialog;

	private LinearLayout customer;
	private EditText search;
	private String kefucall;
	private RadioGroup mRadioGroup;
	private LinearLayout  mNewkey;
	private EditText mEdPhone;
	private CustomViewPager mCustomViewPager;
	private LinearLayout mian_title_id;
	private TextView tv_title;

	/**
	 * Created with the fragment, so it posts to the looper of the thread that constructs the
	 * fragment; only the delayed first binding of contacts uses it.
	 */
	private Handler handler = new Handler();
	Runnable initLocalContact = new Runnable() {
		public void run() {
			onLocalContactsChanged(mLocalContactsTemp);
		}
	};

	/**
	 * The order matters: init must run before updateUI, because updateUI uses the list view that
	 * init looks up.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = LayoutInflater.from(getActivity()).inflate(R.layout.vcall_fg_contact, null, false);
		init();
		updateUI();
		querykefu();
		return view;
	}

	@SuppressLint("NewApi")
	@Override
	public void onResume() {
		super.onResume();
		// The skin name is read again on each resume, so a skin changed on another screen shows up
		// on return; "jybs" gets a plain colour, and any other skin gets a selector built from
		// that skin's main_title.png.
		VCallApp.skinpeeler=new ConfigData(getActivity()).readSkin("keyskin");
		if(VCallApp.skinpeeler.equals("jybs")){
			mian_title_id.setBackgroundResource(R.color.baise);
		}else{
			mian_title_id.setBackgroundDrawable(SkinPeelerManager.newSelector(getActivity(), SkinPeelerManager.biaozhun(VCallApp.skinpeeler, "main_title.png")));
		}
	}
	//这里调用服务器上的接口，查询出最新的客服号码
	private void querykefu() {
		//启动一个线程执行异步任务
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Runs off the main thread. kefucall is set only when the server answers with
					// getBoo "true"; on any other answer or an IOException it keeps its old value,
					// which is null on first load.
					String url = MyURLManager.vcallKefu;
					String phone = VCallApp.loginUserId;
					StandardBean stadbean;
					try {
						stadbean = ToolURL.queryModelBean(url,
								phone);
						if(stadbean.getBoo().equals("true"))
							kefucall=stadbean.getMessage();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}).start();
	}

	/**
	 * 更新UI
	 */
	private void updateUI() {
		mLocalListView.setPinnedHeaderView(getActivity().getLayoutInflater().inflate(R.layout.vcall_contact_list_section, mLocalListView, false));
	}
	
	/**
	 * 初始化控件
	 */
	@SuppressLint("NewApi")
	private void init() {
		mian_title_id=(LinearLayout) view.findViewById(R.id.mian_title_id);
		tv_title=(TextView) view.findViewById(R.id.vcall_mian_title_txt);
		tv_title.setText("联系人");
		search=(EditText) view.findViewById(R.id.subscription_search_txt);
		search.addTextChangedListener(searchTextwatcher());
		//客服
		customer=(LinearLayout) view.findViewById(R.id.textview_CustomerService);
		customer.setOnClickListener(this);
		initMainradio();
		mCustomViewPager = (CustomViewPager) getActivity().findViewById(R.id.viewpager);
		mLocalListView = (PinnedHeaderListView) view.findViewById(R.id.cx_local_list_view);
		mLocalListView.setFastScrollEnabled(false);
		mLocalListView.setOnItemClickListener(this);
		mLocalListView.setOnScrollListener(scroll());
		// Builds an empty adapter pair first, so the list has an adapter during the one second
		// before initLocalContact binds the real contacts.
		mLocalListView.setPinnedHeaderView(getActivity().getLayoutInflater().inflate(R.layout.vcall_contact_list_section, mLocalListView, false));
		mLocalContactArray = new SectionListItem[0];
		mLocalArrayAdapter = new StandardArrayAdapter(getActivity(), R.id.cx_example_text_view, mLocalContactArray);
		mLocalSectionAdapter = new SectionListAdapter(getActivity().getLayoutInflater(), mLocalArrayAdapter, mLocalListView);
		mLocalListView.setAdapter(mLocalSectionAdapter);
		// The first real binding is delayed by 1000 ms rather than done inline.
		handler.postDelayed(initLocalContact, 1000);
	}
	private AbsListView.OnScrollListener scroll() {
		return new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// The pinned header is repositioned on every scroll, based on the first visible
				// row.
				if (view instanceof PinnedHeaderListView) {
					((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
				}
			}
		};
	}

	private TextWatcher searchTextwatcher() {
		return new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Emptying the box rebinds the full list; any other text hands the search and the
				// list refresh to PinYinSearch, using the same source list.
				if (search.getText().toString().equals("")) {
					onLocalContactsChanged(mLocalContactsTemp);
				}else {
					//搜索联系人
					PinYinSearch.searchContactsByPinyin(s.toString(),getActivity(), mLocalListView, mLocalContactsTemp);
				}
				
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		};
	}

	/**
	 * 初始化主页底部
	 */
	private void initMainradio() {
		// These views belong to the host activity, not to this fragment's layout, so they are
		// looked up through getActivity().
		mRadioGroup=(RadioGroup) getActivity().findViewById(R.id.main_bottom_bar);
		mNewkey=(LinearLayout) getActivity().findViewById(R.id.nextkey);
		mEdPhone=(EditText) getActivity().findViewById(R.id.ed_phone);
	}
	/**
	 * 绑定数据
	 */
	private void onLocalContactsChanged(List<LocalContact> contacts) {
		// A null list leaves the current adapter untouched. An empty list still builds fresh
		// adapters, and fast scroll is then switched off.
		if (contacts != null) {
			mLocalContactArray = new SectionListItem[contacts.size()];
			for (int i = 0; i < contacts.size(); i++) {
				LocalContact info = contacts.get(i);
				// Contacts without a sort key are filed under "#". For example, a contact whose
				// sortKey is "" gets the section "#" instead of a letter.
				String s = HomeUtil.isNullOrEmpty(info.sortKey) ? "#": info.sortKey;
				mLocalContactArray[i] = new SectionListItem(info, s);
			}
			try {
				mLocalArrayAdapter = new StandardArrayAdapter(getActivity(),R.id.cx_example_text_view, mLocalContactArray);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// New adapters are built on every call rather than refreshed in place, so each rebind
			// replaces the list's whole data set.
			mLocalSectionAdapter = new SectionListAdapter(getActivity().getLayoutInflater(), mLocalArrayAdapter, mLocalListView);
			mLocalListView.setAdapter(mLocalSectionAdapter);
			if (mLocalSectionAdapter.getCount() == 0) {
				mLocalListView.setFastScrollEnabled(false);
			} else {
				mLocalListView.setFastScrollEnabled(true);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textview_CustomerService:
			//客服事件
			initMainradio();
			mRadioGroup.setVisibility(View.VISIBLE);
			mNewkey.setVisibility(View.GONE);
			// Without a fetched number, a toast is shown and the page stays where it is. Otherwise
			// the number is put in the dial field with the cursor after it, and the pager moves to
			// page 0.
			if (HomeUtil.isBlank(kefucall)) {
				MessagerUtil.showToast(getActivity(), "获取客服号码失败，请确保在有网的情况下联系客服谢谢！");
			}else {
				mEdPhone.setText(kefucall);
				// The cursor goes to the trimmed length, which is the end of the text unless the
				// number has trailing spaces.
				mEdPhone.setSelection(kefucall.trim().length());
				mCustomViewPager.setCurrentItem(0);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		initMainradio();
		mRadioGroup.setVisibility(View.VISIBLE);
		mNewkey.setVisibility(View.GONE);
		// Each row's item is a SectionListItem that wraps a LocalContact, as built in
		// onLocalContactsChanged.
		SectionListItem section = (SectionListItem) parent.getItemAtPosition(position);
		LocalContact localContact = (LocalContact) section.item;
		List<String> phoneGroup = localContact.phoneGroup;
		// Only the first number in phoneGroup is used. A contact with no numbers leaves the dial
		// field unchanged, but the pager still moves to page 0.
		if (phoneGroup != null && phoneGroup.size() > 0) {
			String phoneNum = phoneGroup.get(0);
			mEdPhone.setText(phoneNum);
			mEdPhone.setSelection(phoneNum.trim().length());
		}
		mCustomViewPager.setCurrentItem(0);
 	}

}
