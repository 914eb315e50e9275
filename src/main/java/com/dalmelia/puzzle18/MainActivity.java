/*
 * Shows the start screen, whose one button opens ChooseLevelsBlockActivity. It sets up a
 * full-screen window, hands its layout to the ad object, and drives that object through onStart,
 * onStop and onResume, the same pattern the block chooser uses.
 */
package com.dalmelia.puzzle18;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.am.adlib.Ad;

public class MainActivity extends Activity {
	
	private Button choosePuzzleBlockButton;
	
	private Ad adBanner;
	private RelativeLayout adBannerLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		adBannerLayout = new RelativeLayout(this);
		adBanner = Ad.start(this, adBannerLayout);
		adBanner.setContentView(R.layout.main);
		// This must follow setting the layout, or the button lookup finds no view.
		initUI();
	}

	@Override
	protected void onStop() {
		Ad.onStop(this);
		super.onStop();
	}

	@Override
	protected void onStart() {
		Ad.onStart(this);
		super.onStart();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The banner view is rebuilt and started on every resume.
		adBanner.createBannerWebView(this, adBannerLayout).start();
	}

	private void initUI() {
		Typeface font = Typeface.createFromAsset(getAssets(), "font.otf");

		choosePuzzleBlockButton = findViewById(R.id.choose_game_set_button);
		choosePuzzleBlockButton
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The chooser starts with no flags, so it is stacked on top of this screen
						// and Back returns here.
						Intent i = new Intent(MainActivity.this,
								ChooseLevelsBlockActivity.class);
						MainActivity.this.startActivity(i);
					}
				});
		
		choosePuzzleBlockButton.setTypeface(font);
	}
}
