package com.jalbenix.vcall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.jalbenix.vcall.home.HomeActivity;
import com.jalbenix.vcall.more.IndividuationActivity;
import com.jalbenix.vcall.more.SetQuhaoActivity;
import com.jalbenix.vcall.more.SkinDialbagActivity;
import com.jalbenix.vcall.more.SkinListActivity;
import com.jalbenix.vcall.more.UpdatePwdActivity;
import com.jalbenix.vcall.tool.ConfigData;
import com.jalbenix.vcall.tool.SkinPeelerManager;
import com.jalbenix.vcall.tool.VCallApp;
import com.jalbenix.vcall.user.LoginActivity;
import com.jalbenix.vcall.user.calling.OutgoingCall;
import com.jalbenix.vcall.util.AdvCarCommon;
import com.valnebex.vcall2017.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicInteger;

/** The "more" tab, skins and the keypad background. */
public class MoreTest extends AppTestCase {

	@Test
	public void changedPasswordReturnsToAnEmptyLoginWhereTheNewOneWorks() {
		UpdatePwdActivity screen = open(home(), R.id.li_updatepwd, UpdatePwdActivity.class);
		screen.findViewById(R.id.more_btn_uppwd).performClick();
		assertEquals("旧密码或新密码不能为空", ShadowToast.getTextOfLatestToast());
		type(screen, R.id.more_old_pwd, "000000");
		type(screen, R.id.more_new_pwd, "p+q&7");
		screen.findViewById(R.id.more_btn_uppwd).performClick();
		assertEquals("原密码错误", dialog());
		type(screen, R.id.more_old_pwd, PWD);
		screen.findViewById(R.id.more_btn_uppwd).performClick();
		waitForToast("密码修改成功，请重新登录");

		LoginActivity login = next(LoginActivity.class);
		assertEquals("", text(login, R.id.login_pwd));
		type(login, R.id.login_pwd, "p+q&7");
		login.findViewById(R.id.login_btn).performClick();
		waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
		next(HomeActivity.class);
	}

	@Test
	public void areaCodeIsSavedAndPrefixesTheDialledNumber() {
		HomeActivity home = home();
		SetQuhaoActivity screen = open(home, R.id.li_quhao, SetQuhaoActivity.class);
		screen.findViewById(R.id.more_btn_quhao).performClick();
		assertEquals("输入的区号不能为空", ShadowToast.getTextOfLatestToast());
		type(screen, R.id.ed_more_quhao, "0755");
		screen.findViewById(R.id.more_btn_quhao).performClick();
		assertEquals("0755", new ConfigData(app()).readCode(ConfigData.keyCode));
		field(home).setText("88886666");
		home.findViewById(R.id.home_call).performClick();
		assertEquals("075588886666", nextIntent().getStringExtra("callNo"));
	}

	@Test
	public void nativeDiallerPromptSwitchesTheReceiver() {
		HomeActivity home = home();
		PackageManager pm = app().getPackageManager();
		ComponentName receiver = new ComponentName(app(), OutgoingCall.class);
		ConfigData cd = new ConfigData(app());
		home.findViewById(R.id.li_off_bohao).performClick();
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(receiver));
		assertEquals("开启原生拨号提示", text(home, R.id.textview_CloseTip));
		assertEquals("0", cd.readWithoutUserName("1"));
		home.findViewById(R.id.li_off_bohao).performClick();
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(receiver));
		assertEquals("关闭原生拨号提示", text(home, R.id.textview_CloseTip));
		assertEquals("1", cd.readWithoutUserName("1"));
	}

	@Test
	public void updateCheckOffersANewerVersionOrSaysItIsCurrentOrFailed() throws Exception {
		HomeActivity home = home();
		home.findViewById(R.id.li_update).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("发现新版本 1.1", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
		assertEquals("http://appserver.example:8080/app/vcall.apk", nextIntent().getDataString());

		admin("version?code=1");
		home.findViewById(R.id.li_update).performClick();
		waitForToast("当前已是最新版本");
		admin("version?code=");
		home.findViewById(R.id.li_update).performClick();
		waitForToast("获取新版本失败");
	}

	@Test
	public void leavingBeforeTheUpdateCheckOrTheSiteAnswersIsQuiet() {
		home();
		ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup().visible();
		HomeActivity home = controller.get();
		waitFor(() -> ((ViewGroup) home.findViewById(R.id.contactList)).getChildCount() > 0);
		ShadowAlertDialog.reset();
		home.findViewById(R.id.li_update).performClick();
		home.findViewById(R.id.li_home).performClick();
		controller.pause().stop().destroy();
		long until = System.currentTimeMillis() + 1500;
		waitFor(() -> System.currentTimeMillis() > until);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void officialSiteOpensInTheBrowserOrTheRefusalIsShown() {
		home().findViewById(R.id.li_home).performClick();
		waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
		Intent site = nextIntent();
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		assertEquals("http://www.vcall-home.example/", site.getDataString());

		VCallApp.loginUserId = "13000000000";
		Robolectric.buildActivity(HomeActivity.class).setup().get().findViewById(R.id.li_home).performClick();
		waitForToast("获取官网地址失败");
	}

	@Test
	public void keyToneSwitchTurnsTheDialTonesOff() {
		AtomicInteger tones = new AtomicInteger();
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			tones.incrementAndGet();
			return new ShadowMediaPlayer.MediaInfo(120, 0);
		});
		HomeActivity home = home();
		IndividuationActivity screen = open(home, R.id.dialhf, IndividuationActivity.class);
		ToggleButton toggle = (ToggleButton) screen.findViewById(R.id.tgb_music);
		assertTrue(toggle.isChecked());
		toggle.performClick();
		home.findViewById(R.id.dialNum11).performClick();
		assertEquals(0, tones.get());
		toggle.performClick();
		home.findViewById(R.id.dialNum11).performClick();
		assertEquals(1, tones.get());
	}

	@Test
	public void skinIsDownloadedUnzippedChosenAndReset() {
		IndividuationActivity individuation = Robolectric.buildActivity(IndividuationActivity.class).setup().get();
		SkinListActivity skins = open(individuation, R.id.more_li_themesskins, SkinListActivity.class);
		assertEquals("春日", text(skins, R.id.txt_theme1));
		waitFor(() -> ((ImageView) skins.findViewById(R.id.iv_theme1)).getDrawable() != null);
		skins.findViewById(R.id.skin_btn_themedown1).performClick();
		waitFor(() -> skins.findViewById(R.id.skin_rbtn_theme1).getVisibility() == View.VISIBLE);
		assertEquals("100%", text(skins, R.id.skin_btn_themedown1));
		File title = new File(SkinPeelerManager.getSDCardPath() + "skin1/main_title.png");
		waitFor(() -> title.exists());

		skins.findViewById(R.id.skin_rbtn_theme1).performClick();
		assertEquals("skin1", new ConfigData(app()).readSkin(ConfigData.keySkin));
		assertSkin(skins.findViewById(R.id.subtitle_id));
		ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup().visible();
		HomeActivity home = controller.get();
		for (int id : new int[] { R.id.home_keyboard, R.id.mian_title_id, R.id.dialNum11, R.id.dialzt, R.id.main_bottom_bar }) {
			assertSkin(home.findViewById(id));
		}

		skins.findViewById(R.id.skin_btn_jybs).performClick();
		controller.pause().resume();
		assertTrue(home.findViewById(R.id.home_keyboard).getBackground() instanceof ColorDrawable);
		assertTrue(home.findViewById(R.id.main_bottom_bar).getBackground() instanceof ColorDrawable);
	}

	@Test
	public void slowSkinNamesStillShowAndAFailedDownloadCanBeTriedAgain() throws Exception {
		AdvCarCommon.themeskin2 = "";
		admin("slow?op=themename.php");
		admin("fail?op=theme2.zip");
		SkinListActivity skins = Robolectric.buildActivity(SkinListActivity.class).setup().get();
		waitFor(() -> "夏夜".equals(text(skins, R.id.txt_theme2)));
		View down = skins.findViewById(R.id.skin_btn_themedown2);
		down.performClick();
		waitForToast("皮肤下载失败");
		assertTrue(down.isClickable());
		admin("fail?op=");
		down.performClick();
		waitFor(() -> skins.findViewById(R.id.skin_rbtn_theme2).getVisibility() == View.VISIBLE);
	}

	/** The view's background is a picture read from the skin's files. */
	private static void assertSkin(View view) {
		Bitmap picture = ((BitmapDrawable) view.getBackground().getCurrent()).getBitmap();
		assertTrue(picture != null && picture.getWidth() == 48);
	}

	@Test
	public void keypadBackgroundIsTheUsersPictureOrTheBuiltInOne() throws Exception {
		File picture = new File(app().getCacheDir(), "photo.png");
		FileOutputStream out = new FileOutputStream(picture);
		Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		IndividuationActivity individuation = Robolectric.buildActivity(IndividuationActivity.class).setup().get();
		SkinDialbagActivity screen = open(individuation, R.id.more_li_keyboardbg, SkinDialbagActivity.class);
		screen.findViewById(R.id.dialbag_custom).performClick();
		Intent pick = shadowOf((Activity) screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		shadowOf((Activity) screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		assertTrue(new File(SkinPeelerManager.getSDCardZdydialpadPath(), "temp.jpg").exists());
		assertEquals("temp", new ConfigData(app()).readDialSkin("dlam"));
		assertSkin(home().findViewById(R.id.home_keyboard));

		screen.findViewById(R.id.dialbag_default).performClick();
		assertEquals("", new ConfigData(app()).readDialSkin("dlam"));
		assertTrue(home().findViewById(R.id.home_keyboard).getBackground() instanceof ColorDrawable);
	}
}
