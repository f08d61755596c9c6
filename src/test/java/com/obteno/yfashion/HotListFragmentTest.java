/*
 * Tests the ranked-list pages of MainActivity's pager. Each HotListFragment reads its list from a
 * file in ImageConfig.cacheDir, page 0 from "cloth", or without one from the local API. It shows a
 * header row and then one row per item, with dates taken from the "YFASHION" preferences. By
 * default tasks run inline; queueTasks instead holds their background parts, so a test can order
 * them against view rebuilds and the activity's lifecycle, and idling the main looper then
 * delivers their results.
 */
package com.obteno.yfashion;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obteno.imageloader.ImageConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import rankapi.RankApiServer;

@RunWith(RobolectricTestRunner.class)
public class HotListFragmentTest {
	private MainActivity main;
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Before
	public void inlineTasks() {
		ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
	}

	/**
	 * One list item in the JSON form the list uses; both image URLs go to the local server's img/
	 * folder.
	 */
	private static String item(String id, String title, int price, int status) {
		return "{\"auction_id\":\"" + id + "\",\"yahoo_id\":\"y\",\"title\":\"" + title
				+ "\",\"img_s\":\"http://rank-api.example/img/s.png\",\"img_m\":\"http://rank-api.example/img/m.png\",\"price\":"
				+ price + ",\"status\":" + status + "}";
	}

	private static void cacheCloth(String secondItem) throws Exception {
		try (FileOutputStream out = new FileOutputStream(new File(ImageConfig.cacheDir, "cloth"))) {
			// The first item is always valid, so a bad second item makes parsing fail after some
			// items were read.
			out.write(("{\"data\":[" + item("a1", "Coat", 990, 3) + "," + secondItem + "]}").getBytes("UTF-8"));
		}
	}

	private void startWithCachedCloth() throws Exception {
		cacheCloth(item("a2", "Skirt", 450, 1));
		// commit stores the dates before the activity starts and reads them.
		RuntimeEnvironment.getApplication().getSharedPreferences("YFASHION", Context.MODE_PRIVATE).edit()
				.putString("clothDate", "2024-01-31").putString("bagShoeDate", "2023-12-31").commit();
		start();
	}

	private void start() {
		main = Robolectric.setupActivity(MainActivity.class);
		shadowOf(getMainLooper()).idle();
	}

	/** Holds each task's background part until runQueued, so a test decides what runs when. */
	private static List<Runnable> queueTasks() {
		List<Runnable> queued = new ArrayList<>();
		// The executor only stores each background runnable; running it later posts the result to
		// the main looper, which still needs idling.
		ShadowPausedAsyncTask.overrideExecutor(queued::add);
		return queued;
	}

	private static void runQueued(List<Runnable> queued) {
		// Runs the queue in order and rechecks it, so work queued by a running task is run too.
		while (!queued.isEmpty()) {
			queued.remove(0).run();
		}
	}

	private void rebuildFirstPage() {
		ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
		// Page 3 lies beyond the range kept around page 0, so page 0's view is destroyed, and
		// going back builds it again on the same fragment.
		pager.setCurrentItem(3, false);
		pager.setCurrentItem(0, false);
	}

	private int rows() {
		// The wrapped adapter counts items only, without the header.
		return ((HeaderViewListAdapter) list(0).getAdapter()).getWrappedAdapter().getCount();
	}

	private ListView list(int position) {
		// FragmentPagerAdapter tags each page's fragment with the pager id and the position.
		return ((HotListFragment) main.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager + ":" + position)).getListView();
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	@Test
	public void cachedListShowsRowsAndTheNextDayInItsHeader() throws Exception {
		startWithCachedCloth();
		ListView list = list(0);
		HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
		View header = adapter.getView(0, null, list);
		assertEquals("YFASHION", text(header, R.id.pagerTitle));
		// The header shows the day after the stored date as month.day; here the cloth date rolls
		// into the next month and the bag and shoe date into the next year.
		assertEquals("02.01", text(header, R.id.pagerDate));
		View bagShoeHeader = list(1).getAdapter().getView(0, null, list(1));
		assertEquals("BAGSHOES", text(bagShoeHeader, R.id.pagerTitle));
		assertEquals("01.01", text(bagShoeHeader, R.id.pagerDate));

		View row = adapter.getView(1, null, list);
		assertEquals("Coat", text(row, R.id.auction_name));
		assertEquals("$990", text(row, R.id.auction_price));
		// The item with status 3 shows the new mark; the one with status 1 hides it.
		assertEquals(View.VISIBLE, row.findViewById(R.id.auction_new).getVisibility());
		// Reusing the row as convertView checks that the new mark is hidden again, not left
		// visible from the last bind.
		row = adapter.getView(2, row, list);
		assertEquals("Skirt", text(row, R.id.auction_name));
		assertEquals(View.GONE, row.findViewById(R.id.auction_new).getVisibility());
	}

	@Test
	public void rowImagesAreDownloadedUnblurred() throws Exception {
		File img = tmp.newFolder("img");
		// A 4×1 image, two black then two white: a blur of radius 2 or more would average a white
		// pixel into pixel 0, while radius 1 still averages only black there.
		Bitmap halves = Bitmap.createBitmap(new int[] { Color.BLACK, Color.BLACK, Color.WHITE, Color.WHITE }, 4, 1,
				Bitmap.Config.ARGB_8888);
		try (FileOutputStream out = new FileOutputStream(new File(img, "m.png"))) {
			halves.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// The server root holds img/m.png, the row image's path.
		RankApiServer server = new RankApiServer(tmp.getRoot());
		ImageView image;
		try {
			startWithCachedCloth();
			image = (ImageView) list(0).getAdapter().getView(1, null, list(0)).findViewById(R.id.auction_img);
			// Delivers the downloaded bitmap to the row's view.
			shadowOf(getMainLooper()).idle();
		} finally {
			server.stop();
		}
		Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
		assertEquals(Color.BLACK, shown.getPixel(0, 0));
		assertEquals(Color.WHITE, shown.getPixel(3, 0));
	}

	@Test
	public void tappingARowOpensItsAuctionPage() throws Exception {
		startWithCachedCloth();
		ListView list = list(0);
		// Position 2 is the second item because position 0 is the header, so auction a2 opens.
		list.performItemClick(null, 2, list.getAdapter().getItemId(2));
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(AuctionWebViewActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("http://m.tw.bid.yahoo.com/tw/auction/a2", intent.getStringExtra("url"));
	}

	@Test
	public void itemsAreKeptWhenTheViewIsRebuilt() throws Exception {
		startWithCachedCloth();
		// With the file gone, the two rows must come from items the fragment kept.
		new File(ImageConfig.cacheDir, "cloth").delete();
		rebuildFirstPage();
		shadowOf(getMainLooper()).idle();
		assertEquals(2, rows());
	}

	@Test
	public void theListChangesOnlyWhenALoadReachesTheUiThread() throws Exception {
		List<Runnable> queued = queueTasks();
		startWithCachedCloth();
		runQueued(queued);
		rebuildFirstPage();
		// The load's background part has run but its result is still posted, so the rebuilt view
		// has no adapter yet.
		assertNull(((HeaderViewListAdapter) list(0).getAdapter()).getWrappedAdapter());
		shadowOf(getMainLooper()).idle();
		assertEquals(2, rows());
	}

	@Test
	public void aLoadThatFailsMidwayKeepsNoItemsAndTheRebuiltViewLoadsAgain() throws Exception {
		// An item with only an id makes parsing fail after the first item.
		cacheCloth("{\"auction_id\":\"a2\"}");
		start();
		// The failed parse shows the same error as a network failure.
		assertEquals("目前網路連不上喔", ShadowToast.getTextOfLatestToast());
		cacheCloth(item("a2", "Skirt", 450, 1));
		rebuildFirstPage();
		shadowOf(getMainLooper()).idle();
		// No items from the failed load were kept, so the rebuilt view reads the now valid file
		// and shows both.
		assertEquals(2, rows());
	}

	@Test
	public void aLoadThatEndsAfterTheScreenIsGoneIsDropped() {
		List<Runnable> queued = queueTasks();
		ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
		shadowOf(getMainLooper()).idle();
		// The activity is destroyed before any queued load runs.
		screen.pause().stop().destroy();
		runQueued(queued);
		shadowOf(getMainLooper()).idle();
		// With no cache file and no server the load fails, yet no error is shown for a screen that
		// is gone.
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void withoutCacheFileTheListComesFromTheApi() throws Exception {
		RankApiServer server = new RankApiServer(new File("stubs/data"));
		try {
			start();
		} finally {
			server.stop();
		}
		ListView list = list(1);
		// Page 1 is the bag and shoe list; the count includes the header row.
		assertEquals(5, list.getAdapter().getCount());
		assertEquals("皮革托特包", text(list.getAdapter().getView(1, null, list), R.id.auction_name));
	}

	@Test
	public void failedLoadShowsTheNetworkError() {
		start();
		// There is no server and no cache file, so the load fails and no list adapter is set.
		assertEquals("目前網路連不上喔", ShadowToast.getTextOfLatestToast());
		assertNull(((HeaderViewListAdapter) list(0).getAdapter()).getWrappedAdapter());
	}
}
