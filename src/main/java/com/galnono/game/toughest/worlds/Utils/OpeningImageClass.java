/*
 * Plays a ready-go sound while fading a ready image and then a go image over a layout, and starts
 * the round timer when the second fade ends. As with the fail card, the constructor or getInstance
 * stores the context, layout and params in static fields that openingAnimationFunc reads, so it
 * must come first. The static flags report progress: once go has faded, runningAnimation becomes
 * false and readyToRefreshBool becomes true, at the same moment that activityhandler starts
 * counting.
 */
package com.galnono.game.toughest.worlds.Utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.veltezo.game.toughest.worlds.Main.R;

public class OpeningImageClass
{
    static Context mContext;
    static RelativeLayout mRelativeLayout;
    static RelativeLayout.LayoutParams mParams;
    public static boolean runningAnimation = true;
    public static boolean readyToRefreshBool = false;
    static ImageView readyImage;
    static ImageView goImage;
    static Animation animation;
    public static ActivityEndTimerClass activityhandler;
    private static MediaPlayer mMediaPlayer;


    public OpeningImageClass(Context context, RelativeLayout relativeLayout, RelativeLayout.LayoutParams params)
    {
        mContext = context;
        mRelativeLayout = relativeLayout;
        mParams = params;
        // Resets only runningAnimation, so readyToRefreshBool keeps whatever value an earlier run
        // left.
        runningAnimation = true;
    }

    public static void openingAnimationFunc()
    {
        mMediaPlayer = MediaPlayer.create(mContext, R.raw.ready_go);
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
        {
            @Override
            public void onCompletion(MediaPlayer mp)
            {
                // The player that finished: a later call may have replaced mMediaPlayer already.
                mp.stop();
                mp.release();
            }
        });
        mMediaPlayer.start();
        // The timer runs 31000 ms with 1000 ms ticks. It is created here but started only after
        // the go image fades, so activityhandler is not counting during the intro.
        activityhandler = new ActivityEndTimerClass(31000, 1000);

        readyImage = new ImageView(mContext);
        readyImage.setImageResource(R.drawable.ready);
        mRelativeLayout.addView(readyImage, mParams);
        // One Animation object serves both images, and its listener is swapped inside
        // onAnimationEnd before the go image reuses it.
        animation = AnimationUtils.loadAnimation(mContext, R.anim.fade_out);
        animation.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {
            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                readyImage.setVisibility(View.GONE);
                // Removal is posted to run after this callback returns, while hiding takes effect
                // at once.
                new Handler().post(new Runnable()
                {
                    public void run()
                    {
                        mRelativeLayout.removeView(readyImage);
                    }

                });
                goImage = new ImageView(mContext);
                goImage.setImageResource(R.drawable.go);
                mRelativeLayout.addView(goImage, mParams);
                // Replacing the listener makes the next end event, from the go image, start the
                // timer instead of adding another image.
                animation.setAnimationListener(new Animation.AnimationListener()
                {
                    @Override
                    public void onAnimationStart(Animation animation)
                    {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation)
                    {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation)
                    {
                        goImage.setVisibility(View.GONE);
                        runningAnimation = false;
                        // From here the ticks begin updating ActivityEndTimerClass.activityTime.
                        activityhandler.start();
                        readyToRefreshBool = true;
                        new Handler().post(new Runnable()
                        {
                            public void run()
                            {
                                mRelativeLayout.removeView(goImage);
                            }

                        });
                    }
                });
                goImage.startAnimation(animation);
            }
        });
        readyImage.startAnimation(animation);
    }

    public static OpeningImageClass getInstance(Context context, RelativeLayout relativeLayout, RelativeLayout.LayoutParams params)
    {
        return new OpeningImageClass(context, relativeLayout, params);
    }
}
