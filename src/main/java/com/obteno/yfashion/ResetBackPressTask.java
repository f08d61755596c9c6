/*
 * Timer task that clears MainActivity's back-press counter once its delay runs out.
 */
package com.obteno.yfashion;

import java.util.TimerTask;

class ResetBackPressTask extends TimerTask {

    final MainActivity activity;
    
    ResetBackPressTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.backPressCount = 0;
    }
}
