/*
 * Shows the three puzzle-block buttons, unlocks the second and third according to lock flags kept
 * in GameDataStorage, and starts PuzzleActivity with the chosen block number. onCreate makes the
 * window full-screen, hands the layout to the ad object, wires the buttons in initUI, then reads
 * the lock flags. The ad object is also driven from onStart, onStop and onResume.
 */
package com.dalmelia.puzzle18;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.am.adlib.Ad;
import com.dalmelia.puzzle18.storage.GameDataStorage;

public class ChooseLevelsBlockActivity extends Activity
{
	private Button firstBlockButton;
	private Button secondBlockButton;
	private Button thirdBlockButton;
	private GameDataStorage storage = new GameDataStorage(this);
	
	private Ad adBanner;
	private RelativeLayout adBannerLayout;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // This must come before the layout is set, since Android rejects window feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        	WindowManager.LayoutParams.FLAG_FULLSCREEN);
        adBannerLayout = new RelativeLayout(this);
        adBanner = Ad.start(this, adBannerLayout);
		adBanner.setContentView(R.layout.level_chooser);
        
        // This runs after the layout is set, so the button lookups in initUI can find their views.
        initUI();
        
        // Only blocks 2 and 3 can stay locked; block 1 is written as open on every start.
        //First block always open
        storage.setBlockCloseState(1, false);
        //if second block open, enable it button
        if(!storage.isBlockClose(2)){
        	// Nothing here disables a button, so a locked block keeps the state its layout gives
        	// it. The check runs only in onCreate, so a block unlocked while this instance is
        	// alive shows as open only once the activity is created again.
        	secondBlockButton.setEnabled(true);
        	secondBlockButton.setBackgroundResource(R.drawable.b_1);
        }
        //if third block open, enable it button
        if(!storage.isBlockClose(3)){
        	thirdBlockButton.setEnabled(true);
        	thirdBlockButton.setBackgroundResource(R.drawable.b_1);
        }
        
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
		// A new banner view is created and started on every resume, not once in onCreate.
		adBanner.createBannerWebView(this, adBannerLayout).start();
	}
	
	private void initUI(){
		Typeface font = Typeface.createFromAsset(getAssets(), "font.otf");
		
		firstBlockButton = findViewById(R.id.first_block_button);
		firstBlockButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The three handlers differ only in the block number they send. PuzzleActivity
				// throws for any number outside 1 to 3.
				Intent playFirstBlock = new Intent(ChooseLevelsBlockActivity.this, PuzzleActivity.class);
				//pass block number in intent
				playFirstBlock.putExtra(PuzzleActivity.BLOCK_NUMBER, 1);
				// If a PuzzleActivity is already in the task, the activities above it are cleared
				// instead of another copy being stacked on top.
				playFirstBlock.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				ChooseLevelsBlockActivity.this.startActivity(playFirstBlock);
			}
		});
		firstBlockButton.setTypeface(font);
		
		secondBlockButton = findViewById(R.id.second_block_button);
		secondBlockButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent playSecondBlock = new Intent(ChooseLevelsBlockActivity.this, PuzzleActivity.class);
				//pass block number in intent
				playSecondBlock.putExtra(PuzzleActivity.BLOCK_NUMBER, 2);
				playSecondBlock.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				ChooseLevelsBlockActivity.this.startActivity(playSecondBlock);
			}
		});
		secondBlockButton.setTypeface(font);
		
		thirdBlockButton = findViewById(R.id.third_block_button);
		thirdBlockButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent playThirdBlock = new Intent(ChooseLevelsBlockActivity.this, PuzzleActivity.class);
				//pass block number in intent
				playThirdBlock.putExtra(PuzzleActivity.BLOCK_NUMBER, 3);
				playThirdBlock.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				ChooseLevelsBlockActivity.this.startActivity(playThirdBlock);
			}
		});
		thirdBlockButton.setTypeface(font);
	}
}
