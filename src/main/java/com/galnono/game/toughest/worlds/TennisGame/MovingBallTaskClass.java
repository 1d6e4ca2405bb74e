package com.galnono.game.toughest.worlds.TennisGame;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class MovingBallTaskClass extends TimerTask {
    ImageView mImageView;
    Random randomGenerator;
    Timer mTimer;
    int imageY = 0;
    int imageX = 0;
    RelativeLayout.LayoutParams mParams;

    RelativeLayout mRelativeLayout;
    ImageView mRacketImageView;

    public MovingBallTaskClass(ImageView mBallImageView, ImageView mRacketImageView, Timer timer, RelativeLayout layout, RelativeLayout.LayoutParams mParams, int layoutWidthSize) {
        this.mImageView = mBallImageView;
        this.mRacketImageView = mRacketImageView;
        this.randomGenerator = new Random();
        this.mTimer = timer;

        // Picked once per ball, so the ball falls straight down, and it may land exactly at
        // layoutWidthSize.
        this.imageX = randomNumberGeneratorFunc(0, layoutWidthSize);
        this.mParams = mParams;
        this.mRelativeLayout = layout;
    }

    @Override
    public void run() {
        // The task runs on the timer's thread; the views are moved on the UI thread.
        mRelativeLayout.post(new Runnable() {
            @Override
            public void run() {
                mImageView.setX(imageX);
                mImageView.setY(imageY);
                // A view has one parent, so the ball is added on the first tick only.
                if (imageY == 0) {
                    mRelativeLayout.addView(mImageView, mParams);
                }
                // Each tick moves the ball 10 px down. It meets the racket on the tick whose step
                // reaches the racket's top, within the racket's width.
                imageY += 10;

                // When the ball reaches the racket, bounce it back to the top and stop the timer
                if (mImageView.getX() >= mRacketImageView.getX()
                        && mImageView.getX() < mRacketImageView.getX() + mRacketImageView.getWidth()
                        && mImageView.getY() <= mRacketImageView.getY() && imageY > mRacketImageView.getY()) {
                    // Deltas from where the ball stands: straight up to the top.
                    TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, 0.0f, -mImageView.getY());
                    animation.setDuration(1000L);
                    animation.setFillAfter(true);
                    mImageView.startAnimation(animation);

                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            mRelativeLayout.removeView(mImageView);
                            // Cancelling the Timer stops every task scheduled on it, not only this one.
                            mTimer.cancel();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }
            }
        });
    }

    public int randomNumberGeneratorFunc(int left, int right) {
        randomGenerator = new Random();
        // Returns a value in [left, right], both ends inclusive: left 0, right 5 gives nextInt(6),
        // so 0 to 5. Throws if right is less than left.
        int randomNum = randomGenerator.nextInt((right - left) + 1) + left;
        return randomNum;
    }

    public static MovingBallTaskClass getInstance(ImageView imageView, ImageView racketImageView, Timer timer, RelativeLayout mRelativeLayout, RelativeLayout.LayoutParams mParams, int layoutWidthSize) {
        return new MovingBallTaskClass(imageView, racketImageView, timer, mRelativeLayout, mParams, layoutWidthSize);
    }
}
