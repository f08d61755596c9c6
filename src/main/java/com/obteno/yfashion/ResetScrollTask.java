package com.obteno.yfashion;

import java.util.TimerTask;

class ResetScrollTask extends TimerTask {

    final MainActivity activity;
    
    ResetScrollTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Runs on the Timer's thread, not the UI thread.
        activity.backPressCount = 0;
    }
}
