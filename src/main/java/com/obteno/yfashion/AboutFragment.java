/*
 * Builds the About tab. It styles the title and heading with the typeface MainActivity.onCreate
 * loads, doubles the size of the body text's first character, and wires three buttons that rate
 * the app, share it or open a social page. Each button's listener keeps this fragment so it can
 * start the target activity and record an analytics event.
 */
package com.obteno.yfashion;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

public class AboutFragment extends Fragment{
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout containing a title and body text.
        View rootView = inflater.inflate(R.layout.about, container, false);
        
        TextView titleText = (TextView) rootView.findViewById(R.id.pagerTitle);
        TextView dateText = (TextView) rootView.findViewById(R.id.pagerDate);
        
        // Index 3 of tabTitles is "ABOUT".
        MainActivity.setStyledText(titleText, MainActivity.tabTitles[3]);
        MainActivity.setStyledText(dateText, "❤YF  ");
        dateText.setTextColor(getResources().getColor(R.color.yFashion));
        
        TextView about = (TextView) rootView.findViewById(R.id.about);
        Spannable spanText = new SpannableString(about.getText());
        // The span [0,1) scales only the first character by 2. The text needs at least one
        // character, or setSpan throws.
        spanText.setSpan(new RelativeSizeSpan(2.0f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        about.setText(spanText);
        
        ImageButton btnRate = (ImageButton) rootView.findViewById(R.id.btn_rate);
        btnRate.setOnClickListener(new RateClickListener(this));
        ImageButton btnShare = (ImageButton) rootView.findViewById(R.id.btn_share);
        btnShare.setOnClickListener(new ShareClickListener(this));
        ImageButton btnFacebook = (ImageButton) rootView.findViewById(R.id.btn_facebook);
        btnFacebook.setOnClickListener(new FacebookClickListener(this));
        return rootView;
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
