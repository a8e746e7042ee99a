/*
 * Tests the contacts tab built from the PhoneProvider data, which the tab shows as ten rows: five
 * section headers (A, L, W, Z, #), each followed by one contact. contacts switches to the tab. tap
 * sends real touch events, so the list's own click handling runs.
 */
package com.jalbenix.vcall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalbenix.vcall.custom.CustomViewPager;
import com.jalbenix.vcall.custom.PinnedHeaderListView;
import com.jalbenix.vcall.home.HomeActivity;
import com.jalbenix.vcall.tool.VCallApp;
import com.valnebex.vcall2017.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

/** The contacts tab. */
public class ContactTest extends AppTestCase {

	private static PinnedHeaderListView contacts(HomeActivity home) {
		((RadioButton) home.findViewById(R.id.btn_Contact)).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return (PinnedHeaderListView) home.findViewById(R.id.cx_local_list_view);
	}

	private static void tap(PinnedHeaderListView list, int child) {
		View row = list.getChildAt(child);
		// Gives the centre of the row in the list's coordinates, since row.getTop() is relative to
		// the list.
		float x = row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	@Test
	public void contactsAreListedInSectionsUnderAPinnedHeader() throws Exception {
		PinnedHeaderListView list = contacts(home());
		ListAdapter rows = list.getAdapter();
		assertEquals(10, rows.getCount());
		String[] sections = { "A", "L", "W", "Z", "#" };
		for (int i = 0; i < sections.length; i++) {
			// Headers sit at the even positions 0, 2, 4, 6 and 8 because each section holds one
			// contact.
			assertEquals(sections[i], rows.getItem(2 * i));
		}
		// Shrinks the list to three rows high so that selecting position 5 scrolls the top past
		// the first section.
		list.setLayoutParams(new LinearLayout.LayoutParams(-1, 3 * list.getChildAt(1).getHeight()));
		list.setSelection(5);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		int section = list.getFirstVisiblePosition();
		assertTrue(section > 2);
		// Walks up from the first visible row to the nearest header row, whose item is the section
		// String.
		while (!(rows.getItem(section) instanceof String)) {
			section--;
		}
		// The pinned header is a private field, so it is read by reflection; its text must match
		// the top row's section.
		Field header = PinnedHeaderListView.class.getDeclaredField("mHeaderView");
		header.setAccessible(true);
		assertEquals(rows.getItem(section), ((TextView) header.get(list)).getText());
	}

	@Test
	public void searchNarrowsByNameOrNumberAndClearingRestores() {
		HomeActivity home = home();
		PinnedHeaderListView list = contacts(home);
		EditText search = (EditText) home.findViewById(R.id.subscription_search_txt);
		search.setText("139");
		// Only 李四's number contains 139, which gives the L header and its row.
		assertEquals(2, list.getAdapter().getCount());
		search.setText("张");
		assertEquals("Z", list.getAdapter().getItem(0));
		// 张 matches 张三 by name, which gives the Z header and its row.
		assertEquals(2, list.getAdapter().getCount());
		search.setText("");
		assertEquals(10, list.getAdapter().getCount());
	}

	@Test
	public void tappingAContactFillsTheDialFieldAndSectionRowsDoNothing() {
		HomeActivity home = home();
		PinnedHeaderListView list = contacts(home);
		CustomViewPager pager = (CustomViewPager) home.findViewById(R.id.viewpager);
		assertFalse(list.getAdapter().isEnabled(0));
		tap(list, 0);
		// Tapping the header leaves the pager on the contacts page and the field empty; tapping
		// Alice's row then fills her number and moves the pager to page 0.
		assertEquals(1, pager.getCurrentItem());
		assertEquals("", field(home).getText().toString());
		tap(list, 1);
		assertEquals(0, pager.getCurrentItem());
		assertEquals("02088888888", field(home).getText().toString());
	}

	@Test
	public void customerServiceNumberComesFromTheServer() throws Exception {
		HomeActivity home = home();
		contacts(home);
		View row = home.findViewById(R.id.textview_CustomerService);
		// The number arrives from the stub server in the background, so the click is repeated
		// until the field shows it.
		waitFor(() -> {
			row.performClick();
			return field(home).getText().toString().equals("4008000000");
		});
		assertEquals(0, ((CustomViewPager) home.findViewById(R.id.viewpager)).getCurrentItem());

		// The test expects the stub server to have no number for this id; the half-second real
		// sleep lets the failed fetch finish before the click.
		VCallApp.loginUserId = "13000000000";
		HomeActivity unknown = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
		Thread.sleep(500);
		unknown.findViewById(R.id.textview_CustomerService).performClick();
		assertEquals("获取客服号码失败，请确保在有网的情况下联系客服谢谢！", ShadowToast.getTextOfLatestToast());
	}
}
