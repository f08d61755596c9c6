/*
 * Refreshes the cached rank lists while the splash screen shows. In the background it compares the
 * cloth and bag/shoe version strings stored in preferences with the values fetched from the
 * server, downloads each list whose version changed into a local file, and saves the new versions.
 * On the main thread it shows a network error if the check failed, then calls
 * SplashActivity.onVersionCheckFinished in either case.
 */
package com.obteno.yfashion;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.obteno.imageloader.InternetUtil;

public class VersionCheckTask extends AsyncTask<String, Void, Boolean> {

    private SplashActivity splashActivity;
    private SharedPreferences prefs;

    public VersionCheckTask(SplashActivity splashActivity, SharedPreferences prefs) {
        this.splashActivity = splashActivity;
        this.prefs = prefs;
    }

    /**
     * The params are not used; the addresses are fixed in the code.
     */
    protected Boolean checkVersions(String... params) {
        Log.i("private", "doInBackground...");
        boolean success = false;
        String clothDateLocal = prefs.getString("clothDate", "");
        String bagShoeDateLocal = prefs.getString("bagShoeDate", "");
        try {
            String clothDateRemote = InternetUtil.fetchString("http://rank-api.example/api/rank/clothVer");
            String bagShoeDateRemote = InternetUtil.fetchString("http://rank-api.example/api/rank/bagShoeVer");
            SharedPreferences.Editor editor = prefs.edit();

            // check JSON file
            if (!clothDateRemote.isEmpty() && !(clothDateLocal.equals(clothDateRemote))) {
                Log.i("private", "cache cloth..");
                editor.putString("clothDate", clothDateRemote);
                // The new version is only staged in the editor at this point; it is saved by the
                // commit below.
                InternetUtil.downloadToFile("http://rank-api.example/api/rank/cloth", "cloth");
            }
            if (!bagShoeDateRemote.isEmpty() && !(bagShoeDateLocal.equals(bagShoeDateRemote))) {
                Log.i("private", "cache bagShoe...");
                editor.putString("bagShoeDate", bagShoeDateRemote);
                InternetUtil.downloadToFile("http://rank-api.example/api/rank/bagShoe", "bagShoe");
            }

            // Reached only when both fetches and any downloads finished; on an exception nothing
            // staged is committed, so the old versions stay and the next run tries again.
            editor.commit(); // save update
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return success;
    }

    protected void onCheckResult(Boolean result) {
        if (!result) {
            // Only thrown exceptions count as failure; a run that finds nothing to update still
            // returns true.
            InternetUtil.showNetworkError(splashActivity);
        }
        splashActivity.onVersionCheckFinished();
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return checkVersions(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onCheckResult(result);
    }
}
