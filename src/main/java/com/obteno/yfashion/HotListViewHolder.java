/*
 * Holds a list row's child views, so recycled rows skip their findViewById lookups.
 */
package com.obteno.yfashion;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class HotListViewHolder {
	View rowView;
	TextView nameView;
	TextView priceView;
	ImageView imageView;
	View newBadge;
}
