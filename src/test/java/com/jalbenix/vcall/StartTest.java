package com.jalbenix.vcall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.jalbenix.vcall.custom.CustomViewPager;
import com.jalbenix.vcall.home.HomeActivity;
import com.jalbenix.vcall.splash.LeadLayoutActivity;
import com.jalbenix.vcall.splash.SplashActivity;
import com.jalbenix.vcall.tool.ConfigData;
import com.jalbenix.vcall.tool.MyURLManager;
import com.jalbenix.vcall.tool.VCallApp;
import com.jalbenix.vcall.user.LoginActivity;
import com.jalbenix.vcall.util.AdvCarCommon;
import com.valnebex.vcall2017.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/** Start, guide, login, home screen, logout and ads. */
public class StartTest extends AppTestCase {

	/** The start the README runs: guide on a first start, then login and the home screen. */
	@Test
	public void firstStartShowsTheGuideThenLogin() {
		Robolectric.buildActivity(SplashActivity.class).setup();
		assertEquals("jybs", new ConfigData(app()).readSkin(ConfigData.keySkin));
		LeadLayoutActivity lead = next(LeadLayoutActivity.class);
		for (int i = 0; i < 3; i++) {
			System.out.println("guide page " + (i + 1) + ": " + texts(lead.getWindow().getDecorView()));
			lead.findViewById(R.id.lead_btn_next).performClick();
		}
		LoginActivity login = next(LoginActivity.class);
		System.out.println("login: " + texts(login.getWindow().getDecorView()));
		((EditText) login.findViewById(R.id.login_phone)).setText(USER);
		((EditText) login.findViewById(R.id.login_pwd)).setText(PWD);
		login.findViewById(R.id.login_btn).performClick();
		waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
		HomeActivity home = next(HomeActivity.class);
		CustomViewPager pager = (CustomViewPager) home.findViewById(R.id.viewpager);
		waitFor(() -> ((android.widget.ListView) home.findViewById(R.id.contactList)).getChildCount() > 0);
		for (int i = 0; i < 4; i++) {
			pager.setCurrentItem(i);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			System.out.println("home tab " + (i + 1) + ": " + texts(pager.getChildAt(i)));
		}
	}

	@Test
	public void laterStartOpensLoginOrTheSplashPictureFirst() throws Exception {
		admin("adsoff");
		app().getSharedPreferences("phone", 0).edit().putBoolean("firststart", false).commit();
		Robolectric.buildActivity(SplashActivity.class).setup();
		System.out.println("later start: " + texts(next(LoginActivity.class).getWindow().getDecorView()));

		MyURLManager.flashBoo = true;
		AdvCarCommon.listPics.clear();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		ImageView picture = (ImageView) splash.findViewById(R.id.splash_iv_id);
		assertEquals(R.drawable.vcall_splash_two, shadowOf(picture.getDrawable()).getCreatedFromResId());
		assertNull(shadowOf(app()).peekNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		next(LoginActivity.class);
	}

	@Test
	public void adsAreSavedAndTheFirstShowsAsTheSplash() throws Exception {
		// The links an earlier ad set left in this process.
		AdvCarCommon.Listpicslink.addAll(java.util.Arrays.asList("", "http://old-set.example/ad1"));
		startWithAds(3);
		assertEquals("充值送话费，点此查看", AdvCarCommon.advinfo);
		assertTrue(new File(AdvCarCommon.SAVEPCPATH, "p1.png").exists());
		assertEquals("http://www.vcall-home.example/ad1", AdvCarCommon.Listpicslink.get(1));

		admin("adsoff");
		MyURLManager.flashBoo = true;
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertTrue(splash.findViewById(R.id.splash_iv_id).getBackground() instanceof android.graphics.drawable.BitmapDrawable);
	}

	@Test
	public void adsWithAGapLoadAfterASlowAddressLookup() throws Exception {
		admin("pics?n=2,3");
		admin("slow?op=help");
		startWithAds(2);
		assertTrue(new File(AdvCarCommon.SAVEPCPATH, "p3.png").exists());
	}

	@Test
	public void loginRefusesEmptyFieldsNoNetworkAndAWrongPassword() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		EditText phone = (EditText) login.findViewById(R.id.login_phone);
		EditText pwd = (EditText) login.findViewById(R.id.login_pwd);
		login.findViewById(R.id.login_btn).performClick();
		assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
		phone.setText(USER);
		login.findViewById(R.id.login_btn).performClick();
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());

		pwd.setText("000000");
		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo network = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		login.findViewById(R.id.login_btn).performClick();
		assertEquals("网络不可用，请先开启WIFI或者数据网络！", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		shadowOf(cm).setActiveNetworkInfo(network);
		login.findViewById(R.id.login_btn).performClick();
		assertEquals("密码错误", dialog());
		assertNull(shadowOf(app()).peekNextStartedActivity());
	}

	@Test
	public void aRightLoginIsSavedAndLaterGoesStraightHome() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_phone)).setText(USER);
		((EditText) login.findViewById(R.id.login_pwd)).setText(PWD);
		login.findViewById(R.id.login_btn).performClick();
		waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
		next(HomeActivity.class);
		ConfigData cd = new ConfigData(app());
		assertEquals("1", cd.readWithoutUserName(ConfigData.keyLoginned));
		assertEquals(PWD, cd.readWithoutUserName(ConfigData.keyLoginPassword));
		assertEquals(USER, VCallApp.loginUserId);

		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertTrue(again.isFinishing());
		next(HomeActivity.class);
	}

	@Test
	public void homeButtonsAndPagesFollowEachOther() {
		HomeActivity home = home();
		CustomViewPager pager = (CustomViewPager) home.findViewById(R.id.viewpager);
		((RadioButton) home.findViewById(R.id.btn_Vip)).performClick();
		assertEquals(2, pager.getCurrentItem());
		pager.setCurrentItem(3);
		assertTrue(((RadioButton) home.findViewById(R.id.btn_More)).isChecked());
	}

	@Test
	public void switchAccountAndLogoutReturnToTheLoginForm() {
		for (int row : new int[] { R.id.li_change, R.id.li_exit_login }) {
			HomeActivity home = home();
			home.findViewById(row).performClick();
			assertTrue(home.isFinishing());
			assertEquals("0", new ConfigData(app()).readWithoutUserName(ConfigData.keyLoginned));
			LoginActivity login = next(LoginActivity.class);
			assertEquals(USER, text(login, R.id.login_phone));
			login.findViewById(R.id.login_btn).performClick();
			assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void registrationByPhoneAndByCard() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_phone)).setText("13812345678");
		login.findViewById(R.id.login_btn_register_phone).performClick();
		assertEquals("注册成功，初始密码为手机号后六位", dialog());

		((EditText) login.findViewById(R.id.login_phone)).setText("13912345678");
		((EditText) login.findViewById(R.id.login_card)).setText("800002");
		((EditText) login.findViewById(R.id.login_card_pwd)).setText("222222");
		login.findViewById(R.id.login_btn_register_card).performClick();
		assertEquals("注册成功，登录密码为卡密，余额50.00元", dialog());
	}
}
