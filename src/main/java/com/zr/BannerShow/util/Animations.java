/*
 * Loads one of three animation resources, chosen at random on each call, for the given context.
 */
package com.zr.BannerShow.util;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.zr.BannerShow.R;

import java.util.Random;

public class Animations {

	private static int[] anims = {
			R.anim.push_left_in,
			R.anim.push_bottom_in,
			R.anim.umeng_socialize_fade_in
	};

	public static Animation getRandomAnimation(Context context){
		// nextInt returns 0 up to length minus one, so the index is always in range.
		int index = new Random().nextInt(anims.length);
		return AnimationUtils.loadAnimation(context, anims[index]);
	}
}
