/*
 * Moves a shared layout to one of three x positions at random on each run of Timer_Tick, reading
 * static state that every construction overwrites.
 */
package com.galnono.game.toughest.worlds.FootGame;

import android.widget.RelativeLayout;

import java.util.Random;

public class MovingImageLayoutClass {

    /**
     * Static, so each getInstance call replaces the layout, the positions and the Random that
     * Timer_Tick reads.
     */
    static int width1, width2, width3;
    static RelativeLayout mMovingLayout;
    static Random randomGenerator;
    static int lastSavedNumber = 0;

    public MovingImageLayoutClass(RelativeLayout relativeLayout, int width1, int width2, int width3) {
        this.mMovingLayout = relativeLayout;
        this.randomGenerator = new Random();
        this.width1 = width1;
        this.width2 = width2;
        this.width3 = width3;
    }

    // return a new instance of this class
    public static MovingImageLayoutClass getInstance(RelativeLayout relativeLayout, int width1, int width2, int width3) {
        return new MovingImageLayoutClass(relativeLayout, width1, width2, width3);
    }

    // moves the layout to one of the three positions; the random number is between 0 and 2
    public static Runnable Timer_Tick = new Runnable() {

        public void run() {

            int randomInt = randomGenerator.nextInt(3);

            // On a repeat of the last pick the checks run in order, so a repeated 2 becomes 1 and
            // a repeated 0 is left as it is.
            if (lastSavedNumber == randomInt) {
                if (randomInt == 1) {
                    randomInt = 2;
                }
                if (randomInt == 2) {
                    randomInt = 1;
                }
                if (randomInt == 3) {
                    randomInt = 1;
                }
            }

            lastSavedNumber = randomInt;

            // 1 selects width1, 2 selects width2, and any other value, which here can only be 0,
            // selects width3.
            if (randomInt == 1) {
                mMovingLayout.setX( width1);
            } else if ( randomInt == 2) {
                mMovingLayout.setX(width2);
            } else {
                mMovingLayout.setX(width3);
            }
        }
    };
}
