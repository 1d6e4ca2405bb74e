/*
 * Counts down a round and exposes progress in static fields: ticks set activityTime, and finishing
 * sets runningActivity false.
 */
package com.galnono.game.toughest.worlds.Utils;

import android.os.CountDownTimer;
import android.util.Log;

public class ActivityEndTimerClass extends CountDownTimer
{
    public static boolean runningActivity = true;
    public static long activityTime = 0;

    public ActivityEndTimerClass(long startTime, long Interval)
    {
        super(startTime, Interval);
        activityTime = 0;
    }

    @Override
    public void onFinish()
    {
        runningActivity = false;
    }

    @Override
    public void onTick(long millisUntilFinished)
    {
        // Whole seconds elapsed out of 30, e.g. 24600 ms left gives 30 - 24 = 6.
        activityTime = (30 - (millisUntilFinished / 1000));
        Log.e("Timer in millis", "" + millisUntilFinished / 1000);
    }
}
