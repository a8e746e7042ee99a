/*
 * Tests the dial page on the home screen against PhoneProvider's call log and contacts and the
 * stub servers. The tests cover the keypad and its tones, filtering, placing a call, the phone's
 * own outgoing-call broadcast, the side keys, and the ad text and pictures.
 */
package com.jalbenix.vcall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalbenix.vcall.bean.LocalContact;
import com.jalbenix.vcall.custom.CustomViewPager;
import com.jalbenix.vcall.custom.MarqueeImage;
import com.jalbenix.vcall.home.HomeActivity;
import com.jalbenix.vcall.more.IndividuationActivity;
import com.jalbenix.vcall.user.calling.HlpCallingActivity;
import com.valnebex.vcall2017.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/** The dial page, calls and the phone's own dialler. */
public class DialTest extends AppTestCase {

	private static void press(HomeActivity home, int... keys) {
		for (int key : keys) {
			home.findViewById(key).performClick();
		}
	}

	@Test
	public void keypadTypesDeletesClearsHidesAndPlaysTones() {
		List<DataSource> tones = new ArrayList<>();
		List<MediaPlayer> players = new ArrayList<>();
		// Records every MediaPlayer created and every data source set, each reported as 120 ms
		// long, so the tones can be checked without playing them.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			tones.add(source);
			return new ShadowMediaPlayer.MediaInfo(120, 0);
		});
		HomeActivity home = home();
		press(home, R.id.dialNum11, R.id.dialNum22, R.id.dialNum33, R.id.dialNum44, R.id.dialNum55, R.id.dialNum66,
				R.id.dialNum77, R.id.dialNum88, R.id.dialNum99, R.id.dialNum00, R.id.dialxin, R.id.dialjin, R.id.dialNum55);
		// The test expects thirteen presses to give twelve characters and eleven tones.
		assertEquals("1234567890*#", field(home).getText().toString());
		assertEquals(11, tones.size());
		assertEquals(DataSource.toDataSource("android.resource://com.valnebex.vcall2017/" + R.raw.num1ms), tones.get(0));
		// Every player but the newest must be in END, the state that release() leaves, so no
		// earlier tone still holds its player.
		for (MediaPlayer player : players.subList(0, players.size() - 1)) {
			assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		}

		// With the cursor after "12", delete removes the "2" and leaves the cursor at 1; the next
		// 7 is inserted there, giving "1734567890*#".
		field(home).setSelection(2);
		press(home, R.id.btn_delete);
		assertEquals("134567890*#", field(home).getText().toString());
		assertEquals(1, field(home).getSelectionStart());
		press(home, R.id.dialNum77);
		assertEquals("1734567890*#", field(home).getText().toString());

		View keys = home.findViewById(R.id.key_body);
		press(home, R.id.home_hidekey);
		assertEquals(View.GONE, keys.getVisibility());
		press(home, R.id.home_hidekey);
		assertEquals(View.VISIBLE, keys.getVisibility());

		// A long press on delete clears the whole field, and the bottom bar is expected to be
		// visible afterwards.
		home.findViewById(R.id.btn_delete).performLongClick();
		assertEquals("", field(home).getText().toString());
		assertEquals(View.VISIBLE, home.findViewById(R.id.main_bottom_bar).getVisibility());
	}

	@Test
	public void listShowsTheCallLogThenFiltersContactsAndATapFillsTheField() {
		HomeActivity home = home();
		ListView list = (ListView) home.findViewById(R.id.contactList);
		// Three rows, one for each call in PhoneProvider's call log.
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("李四", ((TextView) list.getChildAt(0).findViewById(R.id.dial_item_name)).getText());
		assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.dial_item_type).getVisibility());
		assertEquals("未 知", ((LocalContact) list.getAdapter().getItem(2)).name);

		// Typing 137 narrows the list to the matching contact, 王五, with both numbers and the
		// e-mail grouped on one entry.
		press(home, R.id.dialNum11, R.id.dialNum33, R.id.dialNum77);
		waitFor(() -> list.getAdapter().getCount() == 1);
		LocalContact wang = (LocalContact) list.getAdapter().getItem(0);
		assertEquals("王五", wang.name);
		assertEquals(2, wang.phoneGroup.size());
		assertEquals("wangwu@mail.example", wang.emailGroup.get(0));

		// A tap fills the field with the entry's first number.
		shadowOf(list).performItemClick(0);
		assertEquals("13700000004", field(home).getText().toString());
	}

	@Test
	public void callKeyOpensTheCallScreenWhichShowsTheAnswer() {
		HomeActivity home = home();
		field(home).setText("+8657196555#");
		press(home, R.id.home_call);
		Intent call = nextIntent();
		assertEquals("+8657196555#", call.getStringExtra("callNo"));
		// The field is cleared once the call screen has been started.
		assertEquals("", field(home).getText().toString());
		HlpCallingActivity screen = Robolectric.buildActivity(HlpCallingActivity.class, call).setup().get();
		TextView state = (TextView) screen.findViewById(R.id.calling_state);
		// The screen is expected to show this text, ending with the dialled number, once the stub
		// server answers the callback request.
		waitFor(() -> state.getText().toString().equals("回拨已发起，请留意来电，接听后为您接通+8657196555#"));
		screen.findViewById(R.id.calling_hangup).performClick();
		assertTrue(screen.isFinishing());

		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the call key must open nothing and must show a toast instead.
		shadowOf(cm).setActiveNetworkInfo(null);
		field(home).setText("88886666");
		press(home, R.id.home_call);
		assertNull(shadowOf(app()).getNextStartedActivity());
		assertEquals("网络不可用，请先开启WIFI或者数据网络！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aNumberDialledInThePhonesDiallerGoesToTheCallScreen() {
		Intent outgoing = new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "13900000002");
		// Sent as the phone's dialler would send it; the app is expected to open the call screen
		// with the same number.
		app().sendOrderedBroadcast(outgoing, null);
		// peek leaves the intent queued, so next() can still take it and check it.
		waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
		assertEquals("13900000002", next(HlpCallingActivity.class).getIntent().getStringExtra("callNo"));
	}

	@Test
	public void contactsHfAndZtKeys() {
		HomeActivity home = home();
		// With a digit typed, the contacts key switches to page 1, checks the Contact tab and
		// clears the field.
		press(home, R.id.dialNum11, R.id.home_contant);
		assertEquals(1, ((CustomViewPager) home.findViewById(R.id.viewpager)).getCurrentItem());
		assertTrue(((RadioButton) home.findViewById(R.id.btn_Contact)).isChecked());
		assertEquals("", field(home).getText().toString());

		press(home, R.id.dialzt);
		assertEquals("您好，此功能暂未开放，敬请期待。", ShadowToast.getTextOfLatestToast());
		press(home, R.id.dialhf);
		next(IndividuationActivity.class);
	}

	@Test
	public void adTextAndPicturesOpenTheirLinks() throws Exception {
		startWithAds(3);
		HomeActivity home = home();
		TextView ad = (TextView) home.findViewById(R.id.adv_view);
		assertEquals("充值送话费，点此查看", ad.getText());
		ad.performClick();
		assertEquals(Uri.parse("http://www.vcall-home.example/promo"), nextIntent().getData());

		MarqueeImage pictures = (MarqueeImage) home.findViewById(R.id.slidingLayout);
		// Of the three pictures, two are expected in the marquee.
		assertEquals(2, pictures.getChildCount());
		Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vcall-home.example/ad1"));
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = "browser.example";
		info.activityInfo.name = "Browser";
		// Only this link gets a resolving activity. With checkActivities(true), Robolectric throws
		// ActivityNotFoundException for any intent that no activity resolves, so the second
		// picture's link fails and the app shows its invalid-address toast.
		shadowOf(app().getPackageManager()).addResolveInfoForIntent(browser, info);
		shadowOf(app()).checkActivities(true);
		pictures.getChildAt(0).performClick();
		assertEquals(browser.getData(), nextIntent().getData());
		pictures.getChildAt(1).performClick();
		assertEquals("当前网络地址无效", ShadowToast.getTextOfLatestToast());

		// A single picture is the splash alone, so the marquee is hidden.
		admin("pics?n=1");
		startWithAds(1);
		// home() builds a new home screen, so the marquee reflects the latest ad set.
		assertEquals(View.GONE, home().findViewById(R.id.slidingLayout).getVisibility());
	}
}
