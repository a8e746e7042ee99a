package com.jalbenix.vcall.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewFlipper;

import java.util.ArrayList;

/**
 * 轮播广告图片，每3秒换一张
 */
public class MarqueeImage extends ViewFlipper {

	public MarqueeImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setData(ArrayList<View> views) {
		stopFlipping();
		removeAllViews();
		for (View v : views) {
			addView(v);
		}
		if (views.size() > 1) {
			setFlipInterval(3000);
			startFlipping();
		}
	}
}
