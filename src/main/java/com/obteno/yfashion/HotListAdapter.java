/*
 * Supplies the rows of a list of auction items. Each row shows a title and price in a font loaded
 * from the assets, a "new" badge for status 3, and an image fetched asynchronously through
 * InternetUtil.load. Rows are recycled, with their child views cached in a HotListViewHolder
 * stored as the row's tag.
 */
package com.obteno.yfashion;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obteno.imageloader.InternetUtil;

import java.util.ArrayList;

public class HotListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * A raw list that must hold only AuctionItem objects, because getAuction casts each element.
	 */
	ArrayList items;
	Typeface typeface;

	public HotListAdapter(Context context, ArrayList items) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		// Loaded once here and shared by every row, instead of being created on each getView call.
		typeface = Typeface.createFromAsset(context.getAssets(),
				"fonts/BOD_R.TTF");
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getAuction(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public AuctionItem getAuction(int position) {
		return (AuctionItem) items.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Log.i("getView", "" + position);
		HotListViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.hot_list_row, null);
			holder = new HotListViewHolder();
			holder.rowView = convertView.findViewById(R.id.hot_list_row);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.auction_name);
			holder.nameView.setTypeface(typeface);
			holder.priceView = (TextView) convertView
					.findViewById(R.id.auction_price);
			holder.priceView.setTypeface(typeface);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.auction_img);
			holder.newBadge = convertView.findViewById(R.id.auction_new);
			convertView.setTag(holder);
		} else {
			holder = (HotListViewHolder) convertView.getTag();
		}
		AuctionItem auction = getAuction(position);
		holder.nameView.setText(auction.getTitle());
		holder.priceView.setText("$" + auction.getPrice());

		// Reset first, because a recycled row may still show the badge from its previous item.
		holder.newBadge.setVisibility(View.GONE);
		// status 3 shows the "new" badge
		if (auction.getStatus() == 3) {
			holder.newBadge.setVisibility(View.VISIBLE);
		}

		// The placeholder replaces the previous item's picture on a recycled row until the new
		// load sets an image.
		holder.imageView.setImageResource(R.drawable.hot_link_item_default);
		// A corner radius and a blur of 0 skip rounding and blurring.
		InternetUtil.load(holder.imageView, auction.getImageUrl(), 0, 0);
		return convertView;
	}
}
