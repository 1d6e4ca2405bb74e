/*
 * Shows a fail card over a layout, fades it out, then raises the static runInstantFail flag. The
 * constructor or getInstance must run first, because instantFailFunc reads the context, layout and
 * layout params that they store in static fields. Constructing also resets the flag to false, so
 * callers can poll it to learn when the fade has ended.
 */
package com.galnono.game.toughest.worlds.Utils;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.veltezo.game.toughest.worlds.Main.R;

public class InstantFailClass
{
    static Context mContext;
    static RelativeLayout mRelativeLayout;
    static RelativeLayout.LayoutParams mParams;
    public static boolean runInstantFail = false;
    static ImageView instantFailImageView;
    static Animation animation;


    public InstantFailClass(Context context, RelativeLayout relativeLayout, RelativeLayout.LayoutParams params)
    {
        mRelativeLayout = relativeLayout;
        mParams = params;
        mContext = context;
        runInstantFail = false;
    }

    public static void instantFailFunc()
    {
        instantFailImageView = new ImageView(mContext);
        instantFailImageView.setImageResource(R.drawable.instant_fail_card);
        // Each call adds a new card view, and the card is only hidden afterwards, not removed from
        // the layout.
        mRelativeLayout.addView(instantFailImageView, mParams);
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
                instantFailImageView.setVisibility(View.GONE);
                // The flag flips only here, after the fade ends, and not when the animation
                // starts.
                runInstantFail = true;
            }
        });
        instantFailImageView.startAnimation(animation);
    }

    public static InstantFailClass getInstance(Context context, RelativeLayout relativeLayout, RelativeLayout.LayoutParams params)
    {
        return new InstantFailClass(context, relativeLayout, params);
    }
}
