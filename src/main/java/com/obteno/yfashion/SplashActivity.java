package com.obteno.yfashion;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * The launcher. It checks the list versions, then always goes on to MainActivity.
 */
public class SplashActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		// The same preferences that HotListFragment reads the list dates from.
		new VersionCheckTask(this, getSharedPreferences("YFASHION", Context.MODE_PRIVATE))
				.execute();
	}

	public void onVersionCheckFinished() {
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}
}
