/*
 * Stand-in for the ad library com.am.adlib, which is not rebuilt here. It serves no ads: it only
 * puts the activity's layout or view on its screen, with the (empty) banner layout above it, and
 * has just the members that the activities call.
 */
package com.am.adlib;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class Ad {
	private final Activity activity;
	private final RelativeLayout bannerLayout;

	private Ad(Activity activity, RelativeLayout bannerLayout) {
		this.activity = activity;
		this.bannerLayout = bannerLayout;
	}

	public static Ad start(Activity activity, RelativeLayout bannerLayout) {
		return new Ad(activity, bannerLayout);
	}

	public void setContentView(int layoutResId) {
		LinearLayout screen = newScreen();
		View.inflate(activity, layoutResId, screen);
		activity.setContentView(screen);
	}

	public void setContentView(View view) {
		LinearLayout screen = newScreen();
		screen.addView(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		activity.setContentView(screen);
	}

	/** The banner layout on top; the content goes below it. */
	private LinearLayout newScreen() {
		LinearLayout screen = new LinearLayout(activity);
		screen.setOrientation(LinearLayout.VERTICAL);
		screen.addView(bannerLayout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		return screen;
	}

	public Banner createBannerWebView(Activity activity, RelativeLayout bannerLayout) {
		return new Banner();
	}

	public Banner createBannerWebView(Activity activity, RelativeLayout bannerLayout,
			String horizontalPosition, String verticalPosition) {
		return new Banner();
	}

	public static void onStart(Activity activity) {
	}

	public static void onStop(Activity activity) {
	}

	/** A banner that shows nothing. */
	public static class Banner {
		public void start() {
		}
	}
}
