package com.jalbenix.vcall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import com.jalbenix.vcall.home.HomeActivity;
import com.jalbenix.vcall.more.IndividuationActivity;
import com.jalbenix.vcall.tool.VCallApp;
import com.jalbenix.vcall.vip.CallRechangeActivity;
import com.jalbenix.vcall.vip.MainRechangeActivity;
import com.jalbenix.vcall.vip.MainRechargeLogActivity;
import com.jalbenix.vcall.vip.MainTicketActivity;
import com.jalbenix.vcall.vip.QueryMoneyAndValidityActivity;
import com.jalbenix.vcall.vip.RechangeAilpayActivity;
import com.jalbenix.vcall.vip.RechangeVcallActivity;
import com.jalbenix.vcall.vip.RechargeLogListActivity;
import com.jalbenix.vcall.vip.SignActivity;
import com.jalbenix.vcall.vip.TariffActivity;
import com.jalbenix.vcall.vip.TicketActivityListActivity;
import com.valnebex.vcall2017.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

/** The member centre: balance, recharge, sign-in, tariff and records. */
public class VipTest extends AppTestCase {

	/** Picks two dates in the screen's date dialogs and asks for the list. */
	private static Intent query(Activity screen, int startRow, int endRow, int ok, LocalDate from, LocalDate to) {
		for (Object[] pick : new Object[][] { { startRow, from }, { endRow, to } }) {
			screen.findViewById((Integer) pick[0]).performClick();
			DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
			LocalDate day = (LocalDate) pick[1];
			dialog.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			waitFor(() -> true);
		}
		screen.findViewById(ok).performClick();
		return nextIntent();
	}

	@Test
	public void theTabShowsTheBalanceOrTheRefusal() {
		HomeActivity home = home();
		waitFor(() -> text(home, R.id.tv_money).equals("25.00"));

		VCallApp.loginUserId = "13000000000";
		Robolectric.buildActivity(HomeActivity.class).setup();
		assertEquals("账号不存在", dialog());
	}

	@Test
	public void balanceAndValidityScreenRefreshesAfterARecharge() {
		home().findViewById(R.id.vip_li_balance).performClick();
		ActivityController<QueryMoneyAndValidityActivity> controller = Robolectric
				.buildActivity(QueryMoneyAndValidityActivity.class, nextIntent()).setup();
		QueryMoneyAndValidityActivity screen = controller.get();
		waitFor(() -> text(screen, R.id.tv_vip_money).equals("账户余额为：25.00 元")
				&& text(screen, R.id.tv_vip_validity).equals("有效期：2027-06-30"));
		MainRechangeActivity hub = open(screen, R.id.vip_btn_validity, MainRechangeActivity.class);
		RechangeVcallActivity vcall = open(hub, R.id.vip_recharge_vcall, RechangeVcallActivity.class);
		type(vcall, R.id.vip_vcall_card, "800001");
		type(vcall, R.id.vip_vcall_pwd, "111111");
		vcall.findViewById(R.id.vip_btn_vcall).performClick();
		waitForToast("充值成功，到账30.00元，当前余额55.00元");
		vcall.findViewById(R.id.vip_btn_vcall).performClick();
		assertEquals("该卡已使用", dialog());

		controller.pause().stop().restart().start().resume();
		waitFor(() -> text(screen, R.id.tv_vip_money).equals("账户余额为：55.00 元"));
	}

	@Test
	public void phoneCardRechargeIsRefusedWhenIncompleteElseSubmitted() {
		MainRechangeActivity hub = open(home(), R.id.vip_li_charge, MainRechangeActivity.class);
		open(hub, R.id.vip_ailpay, RechangeAilpayActivity.class);
		CallRechangeActivity card = open(hub, R.id.vip_recharge_phone, CallRechangeActivity.class);
		card.findViewById(R.id.li_call_recharge).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.call_unicom).performClick();
		card.findViewById(R.id.li_money_recharge).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.money_fifty).performClick();
		assertEquals("联通充值卡", text(card, R.id.more_call_type));
		type(card, R.id.more_call_pwd, "987654321");
		card.findViewById(R.id.more_btn_call_recharge).performClick();
		assertEquals("您没有选择充值类型或卡号，卡密，填写均不能为空", ShadowToast.getTextOfLatestToast());

		type(card, R.id.more_call_card, "123456789");
		card.findViewById(R.id.more_btn_call_recharge).performClick();
		waitForToast("提交充值成功");
	}

	@Test
	public void alipayRechargeSubmitsAnOrder() {
		RechangeAilpayActivity alipay = Robolectric.buildActivity(RechangeAilpayActivity.class).setup().get();
		VCallApp.loginUserId = USER;
		type(alipay, R.id.vip_ailpay_money, "20");
		alipay.findViewById(R.id.vip_btn_ailpay).performClick();
		waitForToast("订单P1已提交，等待支付结果");
	}

	@Test
	public void signInOnceADay() {
		SignActivity sign = open(home(), R.id.vip_li_sign, SignActivity.class);
		sign.findViewById(R.id.vip_btn_sign).performClick();
		waitFor(() -> text(sign, R.id.vip_tv_sign).equals("签到成功，本月已签到1天"));
		sign.findViewById(R.id.vip_btn_sign).performClick();
		assertEquals("今天已经签到过了，明天再来吧", dialog());
	}

	@Test
	public void tariffShowsTheAccountsRateGroup() {
		TariffActivity tariff = open(home(), R.id.vip_li_tariff, TariffActivity.class);
		waitFor(() -> text(tariff, R.id.vip_tv_tariff).equals("标准资费：国内回拨 0.12元/分钟"));
	}

	@Test
	public void callRecordsOfTheChosenDates() throws Exception {
		MainTicketActivity ticket = open(home(), R.id.vip_li_ticket, MainTicketActivity.class);
		Intent list = query(ticket, R.id.vip_tick_starttime, R.id.vip_tick_endtime, R.id.vip_ticker_ok,
				LocalDate.of(2026, 12, 1), LocalDate.of(2026, 12, 5));
		assertEquals("2026-12-01", list.getStringExtra("starttime"));
		TicketActivityListActivity records = Robolectric.buildActivity(TicketActivityListActivity.class, list)
				.setup().visible().get();
		ListView rows = (ListView) records.findViewById(R.id.ticket_listview);
		assertEquals(1, rows.getAdapter().getCount());
		assertTrue(texts(rows).startsWith("[被叫：13900000002][2026-12-01 10:00:00 至"));

		admin("slow?op=QueryCdr");
		ListView late = (ListView) Robolectric.buildActivity(TicketActivityListActivity.class, list).setup().get()
				.findViewById(R.id.ticket_listview);
		waitFor(() -> late.getCount() == 1);
	}

	@Test
	public void rechargeRecordsOfTheChosenDates() {
		MainRechargeLogActivity log = open(home(), R.id.vip_li_chargelog, MainRechargeLogActivity.class);
		Intent list = query(log, R.id.vip_rl_chargelogstarttime, R.id.vip_rl_chargelogendtime, R.id.vip_chargelog_ok,
				LocalDate.of(2026, 11, 1), LocalDate.of(2026, 11, 30));
		RechargeLogListActivity records = Robolectric.buildActivity(RechargeLogListActivity.class, list).setup().get();
		ListView rows = (ListView) records.findViewById(R.id.ticket_listview);
		waitFor(() -> rows.getAdapter() != null);
		assertEquals(1, rows.getAdapter().getCount());
		assertEquals("2026-11-20  V客卡  50.00元", rows.getAdapter().getItem(0));
	}

	@Test
	public void inviteBySmsAndIndividuation() {
		HomeActivity home = home();
		home.findViewById(R.id.vip_li_duanxin).performClick();
		Intent sms = nextIntent();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:", sms.getDataString());
		assertTrue(sms.getStringExtra("sms_body").startsWith("给你推荐个新APP"));
		open(home, R.id.vip_li_style, IndividuationActivity.class);
	}
}
