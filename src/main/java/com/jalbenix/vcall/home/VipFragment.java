/*
 * Shows the member-centre tab: it inflates the layout, wires eight rows to open other screens or
 * an SMS composer, and starts a background balance query each time the view is created.
 * QueryMoneyTask runs the query off the main thread and posts a result code with the server's
 * message text to handler, which fills the balance text or shows a dialog or toast. onCreateView
 * must run init before queryMoney, because the handler writes to tv_money. onResume then reapplies
 * the current skin to the title bar, which init has already looked up.
 */
package com.jalbenix.vcall.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalbenix.vcall.bean.StandardBean;
import com.jalbenix.vcall.more.IndividuationActivity;
import com.jalbenix.vcall.tool.ConfigData;
import com.jalbenix.vcall.tool.MyURLManager;
import com.jalbenix.vcall.tool.SkinPeelerManager;
import com.jalbenix.vcall.tool.ToolURL;
import com.jalbenix.vcall.tool.VCallApp;
import com.jalbenix.vcall.util.MessagerUtil;
import com.jalbenix.vcall.vip.MainRechangeActivity;
import com.jalbenix.vcall.vip.MainRechargeLogActivity;
import com.jalbenix.vcall.vip.MainTicketActivity;
import com.jalbenix.vcall.vip.QueryMoneyAndValidityActivity;
import com.jalbenix.vcall.vip.SignActivity;
import com.jalbenix.vcall.vip.TariffActivity;
import com.valnebex.vcall2017.R;

/**
 * Tab为会员中心卡时，显示的Fragment
 */
public class VipFragment extends Fragment implements View.OnClickListener {
	/**
	 * Root of the inflated layout; init finds every child view through it, so it must be set
	 * first.
	 */
	private View view;
	private TextView tv_money, tv_title;
	private LinearLayout vip_li_charge, vip_li_duanxin, vip_li_sign,
			vip_li_style,mian_title_id, vip_li_chargelog, vip_li_tariff, vip_li_ticket;
	private RelativeLayout vip_li_balance;

	private final String TAG = "vipfragment";

	/**
	 * Kept from onCreateView so the handler can show dialogs and toasts.
	 */
	private Context mContext;
	/**
	 * Values placed in msg.what by QueryMoneyTask; handler switches on them to choose the UI
	 * reaction.
	 */
	final int msgQueryOk = 1001;// ok
	final int msgQueryFail = 1002;// fail
	final int msgQueryError = 1003;// 异常
	final int msgError = 1004;// 处理失败

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = getActivity();
		// Inflated with no parent, so the view comes back unattached and the fragment's container
		// adds it.
		view = LayoutInflater.from(getActivity()).inflate(
				R.layout.vcall_fg_vip, null, false);
		init();

		// Runs on every view creation, so returning to this tab with a new view fetches the
		// balance again.
		queryMoney();

		return view;
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onResume() {
		super.onResume();
		/**
		 * 读取当前皮肤设置
		 */
		VCallApp.skinpeeler = new ConfigData(getActivity())
				.readSkin("keyskin");
		
		// The value "jybs" gets a plain colour background; any other value builds a selector from
		// that skin's main_title.png.
		if (VCallApp.skinpeeler.equals("jybs")) {
			mian_title_id.setBackgroundResource(R.color.baise);
		} else {
			mian_title_id.setBackgroundDrawable(SkinPeelerManager
					.newSelector(getActivity(), SkinPeelerManager
							.biaozhun(VCallApp.skinpeeler,
									"main_title.png")));
		}
	}

	private void queryMoney() {
		QueryMoneyTask t = new QueryMoneyTask();
		// The arguments go in the order url, then phone, which rdoInBackground reads as params[0]
		// and params[1].
		String phone = VCallApp.loginUserId;
		t.execute(MyURLManager.queryMoneyurl, phone);
	}

	@SuppressLint("NewApi") 
	private void init() {
		mian_title_id=(LinearLayout) view.findViewById(R.id.mian_title_id);
		tv_title = (TextView) view.findViewById(R.id.vcall_mian_title_txt);
		tv_title.setText("会员中心");
		tv_money = (TextView) view.findViewById(R.id.tv_money);
		vip_li_balance = (RelativeLayout) view
				.findViewById(R.id.vip_li_balance);
		vip_li_charge = (LinearLayout) view.findViewById(R.id.vip_li_charge);
		vip_li_duanxin = (LinearLayout) view.findViewById(R.id.vip_li_duanxin);
		vip_li_sign = (LinearLayout) view.findViewById(R.id.vip_li_sign);
		vip_li_chargelog = (LinearLayout) view
				.findViewById(R.id.vip_li_chargelog);
		vip_li_style = (LinearLayout) view.findViewById(R.id.vip_li_style);
		vip_li_tariff = (LinearLayout) view.findViewById(R.id.vip_li_tariff);
		vip_li_ticket = (LinearLayout) view.findViewById(R.id.vip_li_ticket);

		vip_li_balance.setOnClickListener(this);
		vip_li_charge.setOnClickListener(this);
		vip_li_chargelog.setOnClickListener(this);
		vip_li_sign.setOnClickListener(this);
		vip_li_duanxin.setOnClickListener(this);
		vip_li_style.setOnClickListener(this);
		vip_li_tariff.setOnClickListener(this);
		vip_li_ticket.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each row id opens its own screen; any other id falls through to default and does
		// nothing.
		switch (v.getId()) {
		case R.id.vip_li_balance:// 余额查询、有效期查讯
			Intent intent = new Intent();
			intent.setClass(this.getActivity(),
					QueryMoneyAndValidityActivity.class);
			startActivity(intent);
			break;
		case R.id.vip_li_charge:// 充值
			startActivity(new Intent().setClass(this.getActivity(),
					MainRechangeActivity.class));
			break;
		case R.id.vip_li_sign:// 签到
			startActivity(new Intent().setClass(this.getActivity(),
					SignActivity.class));
			break;
		case R.id.vip_li_duanxin:
			// An smsto URI with no number opens the SMS composer with no recipient; the sms_body
			// extra prefills a recommendation text.
			Uri smsToUri = Uri.parse("smsto:");
			Intent intentd = new Intent(Intent.ACTION_SENDTO, smsToUri);
			intentd.putExtra(
					"sms_body",
					"给你推荐个新APP，V客易讯，挺好用的，打电话免费，声音很棒，拨号也方便，去试试吧，等下用V客易讯呼我哈http://www.app-download.example/");
			startActivity(intentd);
			break;
		case R.id.vip_li_style:// 个性化
			startActivity(new Intent().setClass(this.getActivity(),
					IndividuationActivity.class));
			break;
		case R.id.vip_li_tariff:// 资费
			startActivity(new Intent().setClass(this.getActivity(),
					TariffActivity.class));
			break;
		case R.id.vip_li_ticket:// 赠票
			startActivity(new Intent().setClass(this.getActivity(),
					MainTicketActivity.class));
			break;
		case R.id.vip_li_chargelog:// 充值记录
			startActivity(new Intent().setClass(this.getActivity(),
					MainRechargeLogActivity.class));
			break;
		default:
			break;
		}
	}

	/**
	 * 余额查询结果处理
	 */
	@SuppressLint("HandlerLeak")
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The handler is created with the fragment on the main thread, so these cases run
			// there and may touch views even though the task sends from a background thread.
			// A result that comes after the fragment has left its activity is dropped.
			if (!isAdded()) {
				return;
			}
			// For an OK result the server's message text becomes the balance display; fail and
			// error show msg.obj in a dialog, and for an error that object is null.
			switch (msg.what) {
			case msgQueryOk:
				tv_money.setText((String) msg.obj);
				break;
			case msgQueryFail:
				MessagerUtil.showDialog(mContext, (String) msg.obj);
				break;
			case msgQueryError:
				MessagerUtil.showDialog(mContext, (String) msg.obj);
				break;
			case msgError:
				MessagerUtil.showToast(mContext, "处理失败！");
				break;
			}
		}
	};

	class QueryMoneyTask extends AsyncTask<Object, Integer, String> {
		@Override
		protected String doInBackground(Object... params) {

			// Results reach the UI through handler rather than onPostExecute, so the returned
			// String is always null and unused.
			rdoInBackground(params);

			return null;
		}

		private void rdoInBackground(Object... params) {
			String url = (String) params[0];
			String phone = (String) params[1];

			try {
				StandardBean stadbean = ToolURL.queryModelBean(url, phone);
				Message msg = null;
				// Success means the bean's flag string is exactly "true": for example "true" sends
				// msgQueryOk with the bean's message, while "false" or any other value sends
				// msgQueryFail with it.
				if (stadbean.getBoo().equals("true")) {
					msg = handler.obtainMessage(msgQueryOk, stadbean.getMessage());
					handler.sendMessage(msg);
				} else {
					msg = handler
							.obtainMessage(msgQueryFail, stadbean.getMessage());
					handler.sendMessage(msg);
				}
			} catch (Exception e) {
				// Any exception, such as a network error or a null result, ends in msgQueryError
				// with no message text.
				e.printStackTrace();
				Message msg = handler.obtainMessage(msgQueryError, null);
				handler.sendMessage(msg);
			}
		}

	}

}
