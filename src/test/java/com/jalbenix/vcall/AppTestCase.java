/*
 * Base class for the app's Robolectric tests. Before each test it starts the stub servers and
 * resets them. It also resets the app's static ad and switch fields and registers PhoneProvider
 * for the contacts and call log authorities, so the app reads a fixed fake phone. The helpers
 * drive the app: home logs a user in, next and nextIntent follow the screens it starts, dialog and
 * waitForToast read what it shows, and waitFor lets queued and background work run until a
 * condition holds.
 */
package com.jalbenix.vcall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jalbenix.vcall.home.HomeActivity;
import com.jalbenix.vcall.tool.ConfigData;
import com.jalbenix.vcall.tool.MyURLManager;
import com.jalbenix.vcall.util.AdvCarCommon;
import com.jalbenix.vcall.util.HttpUtil;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.StubServers;

/**
 * Runs the app under Robolectric with the stub servers and a phone's contacts and call log.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
	protected static final String USER = "13800000001", PWD = "123456";

	@Before
	public void startServersAndPhone() throws Exception {
		StubServers.start();
		admin("reset");
		// The ad lists are static and outlive a test, so they are cleared here; startWithAds waits
		// for listPics to reach a size, which needs it to start empty.
		AdvCarCommon.listPics.clear();
		AdvCarCommon.Listpicslink.clear();
		AdvCarCommon.advinfo = " ";
		MyURLManager.flashBoo = false;
		com.jalbenix.vcall.tool.VCallApp.musicSwitch = "true";
		Robolectric.setupContentProvider(PhoneProvider.class, "com.android.contacts");
		Robolectric.setupContentProvider(PhoneProvider.class, "call_log");
	}

	/** A call only a test makes to the stub app server. */
	protected static String admin(String op) throws Exception {
		return HttpUtil.getUrl(null, "http://appserver.example:8080/admin/" + op, "UTF-8");
	}

	/** Lets the main looper and the app's background threads run until cond holds. */
	protected static void waitFor(BooleanSupplier cond) {
		// The ten-second limit is wall-clock time; fail throws an AssertionError, which ends the
		// loop.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Idling first runs messages that background threads have posted to the main looper,
			// so their effects are visible to cond.
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			try {
				// The sleep gives the app's background threads real time to finish their network
				// calls.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	protected static android.app.Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** The next screen the app opened, checked by class and started as Android would. */
	protected static <T extends Activity> T next(Class<T> type) {
		Intent intent = nextIntent();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().visible().get();
	}

	protected static <T extends Activity> T open(Activity from, int row, Class<T> type) {
		from.findViewById(row).performClick();
		return next(type);
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	protected static void waitForToast(String text) {
		waitFor(() -> text.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
	}

	/** A later start, which fetches the ad set and its pictures. */
	protected static void startWithAds(int pictures) {
		app().getSharedPreferences("phone", 0).edit().putBoolean("firststart", false).commit();
		Robolectric.buildActivity(com.jalbenix.vcall.splash.SplashActivity.class).setup();
		waitFor(() -> AdvCarCommon.listPics.size() == pictures);
	}

	/** The message of the dialog the app shows next, progress dialogs left aside. */
	protected static String dialog() {
		// ProgressDialog is a subclass of AlertDialog, so without this check a loading dialog
		// would be taken as the answer.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		String message = String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// Resetting makes the next call wait for a new dialog instead of returning this one again.
		ShadowAlertDialog.reset();
		return message;
	}

	protected static EditText field(Activity home) {
		return (EditText) home.findViewById(com.valnebex.vcall2017.R.id.ed_phone);
	}

	protected static Intent nextIntent() {
		// Taking the intent removes it from the queue, so each call sees each started screen once.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (intent == null) {
			fail("no screen was opened");
		}
		return intent;
	}

	/** The home screen of a logged-in user, once the dial page has read the phone. */
	protected static HomeActivity home() {
		ConfigData cd = new ConfigData(app());
		cd.saveWithoutUserName(ConfigData.keyLoginUser, USER);
		cd.saveWithoutUserName(ConfigData.keyLoginPassword, PWD);
		cd.saveWithoutUserName(ConfigData.keyLoginned, "1");
		com.jalbenix.vcall.tool.VCallApp.loginUserId = USER;
		com.jalbenix.vcall.tool.VCallApp.loginPassword = PWD;
		// Drops screens started earlier, so next and nextIntent see only what this home screen
		// opens.
		shadowOf(app()).clearNextStartedActivities();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
		// Waits for at least one child, so with no rows this would time out.
		waitFor(() -> ((ViewGroup) home.findViewById(com.valnebex.vcall2017.R.id.contactList)).getChildCount() > 0);
		// Drops dialogs opened during start-up so that dialog() sees only later ones.
		ShadowAlertDialog.reset();
		return home;
	}

	/** The texts a person sees in view and below it. */
	protected static String texts(View view) {
		StringBuilder sb = new StringBuilder();
		collect(view, sb);
		return sb.toString();
	}

	private static void collect(View view, StringBuilder sb) {
		// A hidden view hides its whole subtree, so GONE and INVISIBLE both end the walk there; a
		// visible "A" beside a gone "B" gives "[A]".
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// EditText and Button are TextViews too, so typed text and button labels are included;
		// empty texts add nothing.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			sb.append('[').append(((TextView) view).getText()).append(']');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), sb);
			}
		}
	}

	/** The phone's contacts (with their e-mails) and call log, in the columns the app asks for. */
	public static class PhoneProvider extends ContentProvider {
		/**
		 * Rows are keyed by the last URI path segment. Each row's values must line up with the
		 * projection the app asks for, or MatrixCursor.addRow rejects the row.
		 */
		static final Map<String, List<Object[]>> ROWS = new HashMap<>();
		static {
			// Contact 4 appears twice with two numbers and also has one e-mail; DialTest expects
			// these grouped into one 王五 with both numbers and the e-mail.
			ROWS.put("phones", Arrays.asList(new Object[] { "1", "张三", "138-0013 8000", "ZHANG 张 SAN 三" },
					new Object[] { "2", "李四", "13900000002", "LI 李 SI 四" },
					new Object[] { "3", "Alice", "02088888888", "Alice" },
					new Object[] { "4", "王五", "13700000004", "WANG 王 WU 五" },
					new Object[] { "4", "王五", "13700000005", "WANG 王 WU 五" },
					new Object[] { "5", "110报警", "110", "110" }));
			ROWS.put("emails", Arrays.<Object[]>asList(new Object[] { "4", "王五", "wangwu@mail.example", "WANG 王 WU 五" }));
			ROWS.put("calls", Arrays.asList(new Object[] { "李四", 1, "13900000002", "1765000000000" },
					new Object[] { null, 2, "02088888888", "1764000000000" },
					new Object[] { null, 3, "-1", "1763000000000" }));
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(projection);
			// A segment other than phones, emails or calls gets null from the map, and iterating
			// over it throws NullPointerException.
			for (Object[] row : ROWS.get(uri.getLastPathSegment())) {
				cursor.addRow(row);
			}
			return cursor;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
