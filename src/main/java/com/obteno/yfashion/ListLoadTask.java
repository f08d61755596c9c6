package com.obteno.yfashion;

import android.os.AsyncTask;
import android.util.Log;

import com.obteno.imageloader.InternetUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads a ranked list from the cache file or the API and refills the list the fragment passed in.
 */
public class ListLoadTask extends AsyncTask<String, String, ArrayList> {

	private HotListFragment fragment;
	private ArrayList items;
	private int type;

	public ListLoadTask(HotListFragment fragment, ArrayList items, int type) {
		this.fragment = fragment;
		this.items = items;
		this.type = type;
	}

	protected ArrayList loadItems(String... urls) {
		Log.i("private", "doInBackground...");
		// Filled off the UI thread and handed to onLoaded, which alone changes the fragment's list.
		ArrayList loaded = new ArrayList();
		try {
			String fname, hotApiBase;
			JSONObject json;
			JSONArray results;
			JSONObject jsonObject;
			// type 2 is the bags & shoes list
			fname = (type == 2) ? "bagShoe"
					: "cloth";
			// The cache file name is the same last segment that the API URL ends with.
			String response = InternetUtil.readCachedFile(fname);
			// check if local cached file exist
			if (response == null || response.isEmpty()) {
				hotApiBase = "https://shop.example/api/"
						+ ((type == 2) ? "rank/bagShoe"
								: "rank/cloth");
				response = InternetUtil.fetchString(hotApiBase);
			}
			json = new JSONObject(response);
			results = json.getJSONArray("data");
			for (int i = 0; i < results.length(); i++) {
				jsonObject = results.getJSONObject(i);
				loaded.add(new AuctionItem(jsonObject.getString("auction_id"),
						jsonObject.getString("yahoo_id"), jsonObject
								.getString("title"), jsonObject
								.getString("img_s"), jsonObject
								.getString("img_m"), jsonObject
								.getInt("price"), jsonObject.getInt("status")));
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A null result tells onLoaded to show the network error.
			loaded = null;
		}
		return loaded;
	}

	/**
	 * Runs on the UI thread. The error toast is shown even for a cancelled task, but a cancelled
	 * task never shows items. A fragment that has left its activity gets neither.
	 */
	protected void onLoaded(ArrayList result) {
		if (fragment.getActivity() == null) {
			return;
		}
		if (result == null) {
			InternetUtil.showNetworkError(fragment.getActivity());
		}
		if (isCancelled()) {
			result = null;
		}
		if (result != null) {
			items.clear();
			items.addAll(result);
			fragment.showItems(items);
		}
	}

	@Override
	protected ArrayList doInBackground(String... params) {
		return loadItems(params);
	}

	@Override
	protected void onPostExecute(ArrayList result) {
		onLoaded(result);
	}

}
