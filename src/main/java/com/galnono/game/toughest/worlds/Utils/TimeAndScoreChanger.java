/*
 * Shows a score and a time as two digit images each. The constructor splits both values into
 * decimal digits, most significant first, and stores them in static fields together with the four
 * ImageViews. setScore and setTime then pick digit drawables from the digits table and clear the
 * lists, so each call uses up the digits split by the last construction. Values above 99 show only
 * their first two digits.
 */
package com.galnono.game.toughest.worlds.Utils;

import android.widget.ImageView;

import com.veltezo.game.toughest.worlds.Main.R;

import java.util.ArrayList;
import java.util.Collections;

public class TimeAndScoreChanger
{
    static ImageView firstDigitScore;
    static ImageView secondDigitScore;
    static ImageView firstDigitTime;
    static ImageView secondDigitTime;
    static int incomingScore;
    static int incomingTime;
    static ArrayList<Integer> extractedDigitsListScore;
    static ArrayList<Integer> extractedDigitsListTime;

    /**
     * Indexed by digit value, so digits[7] is the image for 7.
     */
    static int[] digits = new int[]
            {
                    R.drawable.zero,
                    R.drawable.one,
                    R.drawable.two,
                    R.drawable.three,
                    R.drawable.four,
                    R.drawable.five,
                    R.drawable.six,
                    R.drawable.seven,
                    R.drawable.eight,
                    R.drawable.nine,
            };

    public TimeAndScoreChanger(int Score, int Time, ImageView firstScoreDigit, ImageView secondScoreDigit, ImageView firstTimeDigit, ImageView secondTimeDigit)
    {
        incomingScore = Score;
        incomingTime = Time;
        firstDigitScore = firstScoreDigit;
        secondDigitScore = secondScoreDigit;
        firstDigitTime = firstTimeDigit;
        secondDigitTime = secondTimeDigit;
        // Each construction gets fresh lists, so no digits from an earlier value carry over before
        // the extractors fill them.
        extractedDigitsListScore = new ArrayList<>();
        extractedDigitsListTime = new ArrayList<>();
        scoreDigitExtractor(incomingScore);
        timeDigitExtractor(incomingTime);
    }

    public static void setScore()
    {
        // With two or more digits, the first two fill the images left to right, e.g. 47 gives [4,
        // 7] and shows 4 7.
        if (extractedDigitsListScore.size() > 1)
        {
            firstDigitScore.setImageResource(digits[extractedDigitsListScore.get(0)]);
            secondDigitScore.setImageResource(digits[extractedDigitsListScore.get(1)]);
            extractedDigitsListScore.clear();
        }
        else if (incomingScore == 0)
        {
            // A score of 0 leaves the list empty and shows 0 0.
            firstDigitScore.setImageResource(digits[0]);
            secondDigitScore.setImageResource(digits[0]);
            extractedDigitsListScore.clear();
        }
        else
        {
            // A single digit gets a leading zero, so 5 shows 0 5.
            firstDigitScore.setImageResource(digits[0]);
            secondDigitScore.setImageResource(digits[extractedDigitsListScore.get(0)]);
            extractedDigitsListScore.clear();
        }
    }

    /**
     * Same two-digit rule as setScore, applied to the time value. The round timer's first tick can
     * hand in -1 (31000 ms left gives 30 - 31), which shows as 0 0 like 0.
     */
    public static void setTime()
    {
        if (extractedDigitsListTime.size() > 1)
        {
            firstDigitTime.setImageResource(digits[extractedDigitsListTime.get(0)]);
            secondDigitTime.setImageResource(digits[extractedDigitsListTime.get(1)]);
            extractedDigitsListTime.clear();
        }
        else if (incomingTime <= 0)
        {
            firstDigitTime.setImageResource(digits[0]);
            secondDigitTime.setImageResource(digits[0]);
            extractedDigitsListTime.clear();
        }
        else
        {
            firstDigitTime.setImageResource(digits[0]);
            secondDigitTime.setImageResource(digits[extractedDigitsListTime.get(0)]);
            extractedDigitsListTime.clear();
        }
    }

    public void scoreDigitExtractor(int score)
    {
        int digit = 0;
        // Takes digits off the low end, so 305 adds 5, 0, 3. Zero or negative input adds none and
        // leaves the list empty.
        while (score > 0)
        {
            digit = score % 10;
            extractedDigitsListScore.add(digit);
            score = score / 10;
        }
        // Reversing puts the most significant digit first, turning [5, 0, 3] into [3, 0, 5].
        Collections.reverse(extractedDigitsListScore);
    }

    public void timeDigitExtractor(int time)
    {
        int digit = 0;
        while (time > 0)
        {
            digit = time % 10;
            extractedDigitsListTime.add(digit);
            time = time / 10;
        }
        // Same low-end extraction as for the score, so 30 becomes [0, 3] and then [3, 0].
        Collections.reverse(extractedDigitsListTime);
    }

    public static TimeAndScoreChanger getInstance(int Score, int Time, ImageView firstScoreDigit, ImageView secondScoreDigit, ImageView firstTimeDigit, ImageView secondTimeDigit)
    {
        return new TimeAndScoreChanger(Score, Time, firstScoreDigit, secondScoreDigit, firstTimeDigit, secondTimeDigit);
    }
}
