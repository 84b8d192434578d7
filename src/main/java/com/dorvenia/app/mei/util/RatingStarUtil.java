/*
 * Turns a rating string into five star images, each shown as full red, half red or empty. setStars
 * only forwards to setRatingStars. The trimmed string is parsed as a float: a whole number from 1
 * to 4 fills exactly that many stars, and a value strictly between two whole numbers adds a half
 * star after the full ones. Zero or below leaves every star empty, while 5 or above fills all
 * five.
 */
package com.dorvenia.app.mei.util;

import android.widget.ImageView;

import com.dorvenia.app.mei.R;

public class RatingStarUtil {

	public static void setStars(String num, ImageView star1, ImageView star2,
			ImageView star3, ImageView star4, ImageView star5) {
		setRatingStars(num, star1, star2, star3, star4, star5);
	}

	public static void setRatingStars(String num, ImageView star1,
			ImageView star2, ImageView star3, ImageView star4, ImageView star5) {
		// A null string throws NullPointerException at trim and a non-numeric one throws
		// NumberFormatException, both before any image changes; "NaN" parses but matches no
		// branch, so the images keep their previous state.
		float number = Float.parseFloat(num.trim());
		if (number <= 0) {
			star1.setImageResource(R.drawable.icon_star);
			star2.setImageResource(R.drawable.icon_star);
			star3.setImageResource(R.drawable.icon_star);
			star4.setImageResource(R.drawable.icon_star);
			star5.setImageResource(R.drawable.icon_star);
		} else if (number > 0 && number < 1) {
			star1.setImageResource(R.drawable.icon_star_half_red);
			star2.setImageResource(R.drawable.icon_star);
			star3.setImageResource(R.drawable.icon_star);
			star4.setImageResource(R.drawable.icon_star);
			star5.setImageResource(R.drawable.icon_star);
		} else if (number == 1) {
			star1.setImageResource(R.drawable.icon_star_red);
			star2.setImageResource(R.drawable.icon_star);
			star3.setImageResource(R.drawable.icon_star);
			star4.setImageResource(R.drawable.icon_star);
			star5.setImageResource(R.drawable.icon_star);
		} else if (number > 1 && number < 2) {
			star1.setImageResource(R.drawable.icon_star_red);
			star2.setImageResource(R.drawable.icon_star_half_red);
			star3.setImageResource(R.drawable.icon_star);
			star4.setImageResource(R.drawable.icon_star);
			star5.setImageResource(R.drawable.icon_star);
		} else if (number == 2) {
			star1.setImageResource(R.drawable.icon_star_red);
			star2.setImageResource(R.drawable.icon_star_red);
			star3.setImageResource(R.drawable.icon_star);
			star4.setImageResource(R.drawable.icon_star);
			star5.setImageResource(R.drawable.icon_star);
		} else if (number > 2 && number < 3) {
			star1.setImageResource(R.drawable.icon_star_red);
			star2.setImageResource(R.drawable.icon_star_red);
			star3.setImageResource(R.drawable.icon_star_half_red);
			star4.setImageResource(R.drawable.icon_star);
			star5.setImageResource(R.drawable.icon_star);
		} else if (number == 3) {
			star1.setImageResource(R.drawable.icon_star_red);
			star2.setImageResource(R.drawable.icon_star_red);
			star3.setImageResource(R.drawable.icon_star_red);
			star4.setImageResource(R.drawable.icon_star);
			star5.setImageResource(R.drawable.icon_star);
		} else if (number > 3 && number < 4) {
			star1.setImageResource(R.drawable.icon_star_red);
			star2.setImageResource(R.drawable.icon_star_red);
			star3.setImageResource(R.drawable.icon_star_red);
			star4.setImageResource(R.drawable.icon_star_half_red);
			star5.setImageResource(R.drawable.icon_star);
		} else if (number == 4) {
			star1.setImageResource(R.drawable.icon_star_red);
			star2.setImageResource(R.drawable.icon_star_red);
			star3.setImageResource(R.drawable.icon_star_red);
			star4.setImageResource(R.drawable.icon_star_red);
			star5.setImageResource(R.drawable.icon_star);
		} else if (number > 4 && number < 5) {
			star1.setImageResource(R.drawable.icon_star_red);
			star2.setImageResource(R.drawable.icon_star_red);
			star3.setImageResource(R.drawable.icon_star_red);
			star4.setImageResource(R.drawable.icon_star_red);
			star5.setImageResource(R.drawable.icon_star_half_red);
		} else if (number >= 5) {
			star1.setImageResource(R.drawable.icon_star_red);
			star2.setImageResource(R.drawable.icon_star_red);
			star3.setImageResource(R.drawable.icon_star_red);
			star4.setImageResource(R.drawable.icon_star_red);
			star5.setImageResource(R.drawable.icon_star_red);
		}
	}
}
