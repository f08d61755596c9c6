/*
 * Tests MainActivity's four-tab pager, its two-step back exit and the buttons on the poll and
 * about pages. Setup runs tasks inline and idles the main looper so startup loads finish before
 * each test.
 */
package com.obteno.yfashion;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private MainActivity main;
	private ViewPager pager;

	@Before
	public void start() {
		ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
		main = Robolectric.setupActivity(MainActivity.class);
		shadowOf(getMainLooper()).idle();
		pager = (ViewPager) main.findViewById(R.id.pager);
	}

	private View page(int position) {
		// The page is selected without a smooth scroll, and the idle lets the pager attach its
		// fragment so the view exists.
		pager.setCurrentItem(position, false);
		shadowOf(getMainLooper()).idle();
		return main.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager + ":" + position).getView();
	}

	@Test
	public void fourTabsAndTheSelectedOneIsTracked() {
		assertEquals(4, pager.getAdapter().getCount());
		for (int i = 0; i < 4; i++) {
			// Each tab title is padded with two spaces on each side.
			assertEquals("  " + MainActivity.tabTitles[i] + "  ", pager.getAdapter().getPageTitle(i));
		}
		pager.setCurrentItem(2);
		// Selecting a tab logs its title under the activity's tag; the newest entry is the title
		// at index 2.
		List<ShadowLog.LogItem> tracked = ShadowLog.getLogsForTag("MainActivity");
		assertEquals("NEXT", tracked.get(tracked.size() - 1).msg);
	}

	@Test
	public void firstBackWarnsAndSecondExits() {
		// The first press only warns and counts; a second press made before backPressCount returns
		// to 0 finishes the activity.
		main.onBackPressed();
		assertEquals("再點一次離開 YFashion", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	@Test
	public void nextPollButtonOpensThePoll() {
		View next = page(2);
		assertEquals("NEXT", ((TextView) next.findViewById(R.id.pagerTitle)).getText().toString());
		// The poll view opens its link through ACTION_VIEW.
		next.findViewById(R.id.poll).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://m.facebook.com/questions/380823505339589/", intent.getDataString());
	}

	@Test
	public void aboutEnlargesFirstCharacterAndButtonsStartTheirIntents() {
		View about = page(3);
		Spanned text = (Spanned) ((TextView) about.findViewById(R.id.about)).getText();
		RelativeSizeSpan[] spans = text.getSpans(0, text.length(), RelativeSizeSpan.class);
		// There is exactly one span; it doubles the text size and ends at 1, so it covers only the
		// first character.
		assertEquals(1, spans.length);
		assertEquals(2.0f, spans[0].getSizeChange(), 0f);
		assertEquals(1, text.getSpanEnd(spans[0]));

		about.findViewById(R.id.btn_rate).performClick();
		// Rating opens the store page of the app's own package.
		assertEquals("market://details?id=com.obteno.yfashion",
				shadowOf(main).getNextStartedActivity().getDataString());
		about.findViewById(R.id.btn_share).performClick();
		// Sharing goes through a chooser that wraps a plain-text ACTION_SEND carrying the app's
		// store link.
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.obteno.yfashion"));
		// The last button opens a fixed page by its link.
		about.findViewById(R.id.btn_facebook).performClick();
		assertEquals("https://m.facebook.com/examplestore",
				shadowOf(main).getNextStartedActivity().getDataString());
	}
}
