package com.obteno.yfashion;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obteno.imageloader.ImageConfig;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import rankapi.RankApiServer;

@RunWith(RobolectricTestRunner.class)
public class HotListFragmentTest {
	private MainActivity main;

	@Before
	public void inlineTasks() {
		ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
	}

	private static String item(String id, String title, int price, int status) {
		return "{\"auction_id\":\"" + id + "\",\"yahoo_id\":\"y\",\"title\":\"" + title
				+ "\",\"img_s\":\"http://rank-api.example/img/s.png\",\"img_m\":\"http://rank-api.example/img/m.png\",\"price\":"
				+ price + ",\"status\":" + status + "}";
	}

	private void startWithCachedCloth() throws Exception {
		try (FileOutputStream out = new FileOutputStream(new File(ImageConfig.cacheDir, "cloth"))) {
			out.write(("{\"data\":[" + item("a1", "Coat", 990, 3) + "," + item("a2", "Skirt", 450, 1) + "]}")
					.getBytes("UTF-8"));
		}
		RuntimeEnvironment.getApplication().getSharedPreferences("YFASHION", Context.MODE_PRIVATE).edit()
				.putString("clothDate", "2024-01-31").putString("bagShoeDate", "2023-12-31").commit();
		start();
	}

	private void start() {
		main = Robolectric.setupActivity(MainActivity.class);
		shadowOf(getMainLooper()).idle();
	}

	private ListView list(int position) {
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
		assertEquals("02.01", text(header, R.id.pagerDate));
		View bagShoeHeader = list(1).getAdapter().getView(0, null, list(1));
		assertEquals("BAGSHOES", text(bagShoeHeader, R.id.pagerTitle));
		assertEquals("01.01", text(bagShoeHeader, R.id.pagerDate));

		View row = adapter.getView(1, null, list);
		assertEquals("Coat", text(row, R.id.auction_name));
		assertEquals("$990", text(row, R.id.auction_price));
		assertEquals(View.VISIBLE, row.findViewById(R.id.auction_new).getVisibility());
		row = adapter.getView(2, row, list);
		assertEquals("Skirt", text(row, R.id.auction_name));
		assertEquals(View.GONE, row.findViewById(R.id.auction_new).getVisibility());
	}

	@Test
	public void tappingARowOpensItsAuctionPage() throws Exception {
		startWithCachedCloth();
		ListView list = list(0);
		list.performItemClick(null, 2, list.getAdapter().getItemId(2));
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(AuctionWebViewActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("http://m.tw.bid.yahoo.com/tw/auction/a2", intent.getStringExtra("url"));
	}

	@Test
	public void itemsAreKeptWhenTheViewIsRebuilt() throws Exception {
		startWithCachedCloth();
		new File(ImageConfig.cacheDir, "cloth").delete();
		ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
		pager.setCurrentItem(3, false);
		shadowOf(getMainLooper()).idle();
		pager.setCurrentItem(0, false);
		shadowOf(getMainLooper()).idle();
		assertEquals(2, ((HeaderViewListAdapter) list(0).getAdapter()).getWrappedAdapter().getCount());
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
		assertEquals(5, list.getAdapter().getCount());
		assertEquals("皮革托特包", text(list.getAdapter().getView(1, null, list), R.id.auction_name));
	}

	@Test
	public void failedLoadShowsTheNetworkError() {
		start();
		assertEquals("目前網路連不上喔", ShadowToast.getTextOfLatestToast());
		assertNull(((HeaderViewListAdapter) list(0).getAdapter()).getWrappedAdapter());
	}
}
