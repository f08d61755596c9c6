/*
 * Shows one ranked list of auction items in a list page, with a header holding a styled title and
 * a display date read from shared preferences, plus a footer. The numeric type from the fragment
 * arguments picks which list: 2 gives the bag/shoe title and date key, any other value the cloth
 * ones. onCreate must run first, since it creates the item list, reads the type and opens the
 * preferences that onActivityCreated relies on. Items already held are bound through
 * HotListAdapter; an empty list is handed to ListLoadTask. A tapped row opens its auction page in
 * AuctionWebViewActivity.
 */
package com.obteno.yfashion;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockListFragment;
import com.google.analytics.tracking.android.EasyTracker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class HotListFragment extends SherlockListFragment {

    private ListView listView;
    private TextView titleView, dateView;
    /**
     * 2 selects the bag/shoe title and date key; 1 from the pager, or 0 when no arguments were
     * set, selects the cloth ones.
     */
    private int type;
    /**
     * Created empty in onCreate and passed, as the same list object, to both ListLoadTask and
     * HotListAdapter.
     */
    private ArrayList items;
    private SharedPreferences prefs;

    /**
     * A missing key defaults to "", which fails to parse, so the method returns "" instead of
     * throwing.
     */
    private String getDisplayDate(String key) {
        String date = prefs.getString(key, "");
        String displayDate = "";
        Calendar cal = Calendar.getInstance();
        try {
            // plus 1 day
            cal.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(date));
            // Calendar.add carries over month and year, so the last day of a month shows as the
            // first of the next month.
            cal.add(Calendar.DAY_OF_MONTH, 1);
            // Only month and day are kept, joined by a dot, so the header shows a short "MM.dd"
            // label.
            displayDate = new SimpleDateFormat("MM.dd").format(cal.getTime());
        } catch (Exception e) {
            // Unparseable or empty stored values end here with the empty string, leaving the
            // header date blank.
            return displayDate;
        }
        return displayDate;
    }

    public String buildAuctionUrl(String itemNo) {
        return "http://m.tw.bid.yahoo.com/tw/auction/" + itemNo;
    }

    public void showItems(ArrayList items) {
        HotListAdapter listAdapter = new HotListAdapter(getActivity(), items);
        listView.setAdapter(listAdapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        listView = getListView();
        listView.setDivider(null);

        // add header         
        View listHeader = getActivity().getLayoutInflater().inflate(R.layout.hot_list_header, listView, false);
        titleView = (TextView) listHeader.findViewById(R.id.pagerTitle);
        dateView = (TextView) listHeader.findViewById(R.id.pagerDate);

        String title = type == 2 ? "BAGSHOES" : "YFASHION";
        MainActivity.setStyledText(titleView, title);

        String dateKey = type == 2 ? "bagShoeDate" : "clothDate";
        MainActivity.setStyledText(dateView, getDisplayDate(dateKey));
        // Passing false makes the header unselectable, so taps on it never reach onListItemClick.
        listView.addHeaderView(listHeader, null, false);

        // add footer
        View listFooter = getActivity().getLayoutInflater().inflate(R.layout.hot_list_footer, listView, false);
        listView.addFooterView(listFooter, null, false);

        // Returning to a fragment that already holds items rebinds them without reloading.
        if (!items.isEmpty()) {
            showItems(items);
        } else {
            listView.setAdapter(null);
            // The load task gets this fragment, the shared list and the type, so it knows which
            // list to fetch and where to put it.
            new ListLoadTask(this, items, type).execute();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        items = new ArrayList();
        type = (getArguments() != null) ? getArguments().getInt("type") : 0;
        prefs = getActivity().getSharedPreferences("YFASHION", Context.MODE_PRIVATE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hot_list, container, false);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        Log.i("HotListFragment", "Item clicked: " + id);
        // The row id is used straight as an index into items, so it must line up with the list
        // order.
        AuctionItem item = (AuctionItem) items.get((int) id);
        String url = buildAuctionUrl(item.getAuctionId());

        // google analytics
        EasyTracker.getTracker().trackEvent(titleView.getText().toString(), "listItem_press", url, id);

        Intent intent = new Intent(getActivity(), AuctionWebViewActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
