/*
 * Builds the static "NEXT" page: a styled title, a tagline drawn in the app's R.color.yFashion
 * color, and a poll button whose clicks go to PollClickListener.
 */
package com.obteno.yfashion;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

public class NextFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.next, container, false);
        TextView titleView = (TextView) v.findViewById(R.id.pagerTitle);
        TextView dateView = (TextView) v.findViewById(R.id.pagerDate);
        MainActivity.setStyledText(titleView, "NEXT");
        MainActivity.setStyledText(dateView, "we need U    ");
        dateView.setTextColor(getResources().getColor(R.color.yFashion));
        ImageButton poll = (ImageButton) v.findViewById(R.id.poll);
        // The listener keeps this fragment so it can start the poll page from it.
        poll.setOnClickListener(new PollClickListener(this));
        return v;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
