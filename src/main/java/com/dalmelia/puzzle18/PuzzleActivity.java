package com.dalmelia.puzzle18;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.am.adlib.Ad;
import com.dalmelia.puzzle18.storage.GameDataStorage;

/**
 * Plays one block of ten pictures; the block number, 1 to 3, arrives as the BLOCK_NUMBER extra.
 */
public class PuzzleActivity extends Activity {
	public static final String BLOCK_NUMBER = "blockNumber";
	
	private static final int DEFAULT_SIZE = 3;
	private static final int PUZZLES_PER_BLOCK = 10;
	private int blockNumber;
	
	private int[] puzzlePictures;
	private int currentPuzzlePicture;
	
	private ImageView solvedPuzzleImageView;
	private boolean isNextPuzzleSolved;
	private boolean isCurrentPuzzleSolved;
	private boolean isSetCompleted;
	private int numberOfPuzzlesSolvedInBlock;

	private PuzzleView puzzleView;
	private Puzzle puzzle;
	private int puzzleWidth = 1;
	private int puzzleHeight = 1;
	private boolean portrait;

	private Ad adBanner;
	private RelativeLayout adBannerLayout;
	
	private GameDataStorage storage = new GameDataStorage(this);
	private Button replayPuzzleButton;
	private Button nextPuzzleButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				             WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		// initPuzzle creates adBanner, which onResume uses, so it has to run here in onCreate.
		initPuzzle();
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
		adBanner.createBannerWebView(this, adBannerLayout, "center", "top").start();
	}
	
	/**
	 * Init puzzle
	 */
	private void initPuzzle(){
		
		puzzle = new Puzzle();
		puzzleView = new PuzzleView(this, puzzle);
		ButtonView buttonView = new ButtonView(this,
				puzzleView);
		
		adBannerLayout = new RelativeLayout(this);
        adBanner = Ad.start(this, adBannerLayout);
		adBanner.setContentView(buttonView);
		
		//puzzle buttons layout
		LinearLayout buttonsLayout = new LinearLayout(this);
		FrameLayout.LayoutParams buttonsLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		buttonsLayout.setOrientation(LinearLayout.VERTICAL);
		buttonsLayoutParams.gravity = Gravity.BOTTOM;
		// Margin is in raw pixels, not dp.
		buttonsLayoutParams.bottomMargin = 70;
		buttonsLayout.setLayoutParams(buttonsLayoutParams);
		
		//replay button
		replayPuzzleButton = new Button(this);
		LinearLayout.LayoutParams replayPuzzleButtonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		replayPuzzleButtonParams.topMargin = 4;
		replayPuzzleButton.setLayoutParams(replayPuzzleButtonParams);
		replayPuzzleButton.setText(this.getString(R.string.replay));
		buttonsLayout.addView(replayPuzzleButton);
		// Hidden at start; shown only when Next lands on a puzzle already stored as solved.
		replayPuzzleButton.setVisibility(View.INVISIBLE);
		
		//next puzzle button
		nextPuzzleButton = new Button(this);
		nextPuzzleButton.setText(this.getString(R.string.next_puzzle));
		LinearLayout.LayoutParams nextPuzzleButtonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		nextPuzzleButton.setLayoutParams(nextPuzzleButtonParams);
		buttonsLayout.addView(nextPuzzleButton);
		
		//solved picture view
		solvedPuzzleImageView = new ImageView(this);
		LinearLayout.LayoutParams solvedPuzzleLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		solvedPuzzleImageView.setLayoutParams(solvedPuzzleLayoutParams);
		buttonView.addView(solvedPuzzleImageView);
		solvedPuzzleImageView.setVisibility(View.INVISIBLE);
		
		buttonView.addView(buttonsLayout);
		
		// Next puzzle button click listener
		nextPuzzleButton.setOnClickListener(new View.OnClickListener()
		{	
			@Override
			public void onClick(View v)
			{
				// Wraps around, so from index 9 the next click goes back to 0.
				currentPuzzlePicture++;
				if(currentPuzzlePicture >= PUZZLES_PER_BLOCK){
					currentPuzzlePicture = 0;
				}
			
				// setNewPuzzlePicture reads this flag and clears it after use.
				isNextPuzzleSolved = storage.loadPuzzleIsSolvedState(blockNumber, currentPuzzlePicture);
				isCurrentPuzzleSolved = isNextPuzzleSolved;
				if(isNextPuzzleSolved) {
					replayPuzzleButton.setVisibility(View.VISIBLE);
				}else{
					replayPuzzleButton.setVisibility(View.INVISIBLE);
				}
				setNewPuzzlePicture();
			}
		});
		
		// Retry puzzle button click listener
		replayPuzzleButton.setOnClickListener(new View.OnClickListener()
		{	
			@Override
			public void onClick(View v)
			{
				
				if(solvedPuzzleImageView.getVisibility() == View.VISIBLE) {
					solvedPuzzleImageView.setVisibility(View.INVISIBLE);
				}
				
				puzzleView.setVisibility(View.VISIBLE);
				puzzleView.setBitmap(BitmapFactory.decodeResource(
						getResources(), puzzlePictures[currentPuzzlePicture]));
				puzzleView.invalidate();
				
				setPuzzleSize(DEFAULT_SIZE, true);
				scramble();
				replayPuzzleButton.setVisibility(View.INVISIBLE);
				// Stored as unsolved again until onFinish marks it solved.
				storage.setPuzzleIsSolvedState(blockNumber, currentPuzzlePicture, false);
			}
		});
		
		puzzleView.setShowNumbers(PuzzleView.ShowNumbers.NONE);
		puzzleView.invalidate();
		
		//get block number from activity which call this activity
		Intent i = this.getIntent();
		// A missing block number yields 0, which the picture set method rejects.
		blockNumber = i.getIntExtra(BLOCK_NUMBER, 0);
		//load picture set for block
		setPuzzlePictureSetAccordingToBlockNumber(blockNumber);
		// The bitmap is set by now, so the grid size follows this picture's aspect ratio.
		setPuzzleSize(DEFAULT_SIZE, true);
		scramble();
		
		// Block 3 keeps no count, because onFinish counts only toward opening blocks 2 and 3.
		if(blockNumber == 1){
			numberOfPuzzlesSolvedInBlock = storage.loadNumberOfPuzzlesSolvedInBlock(1);
		}else if(blockNumber == 2){
			numberOfPuzzlesSolvedInBlock = storage.loadNumberOfPuzzlesSolvedInBlock(2);
		}
	}
	
	/**
	 * Rebuild the puzzle board.
	 */
	private void scramble()
	{
		// Uses the current puzzleWidth and puzzleHeight, so setPuzzleSize must assign them first.
		puzzle.init(puzzleWidth, puzzleHeight);
		puzzle.scramble();
		puzzleView.invalidate();
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		
		//return to block selection activity
    	Intent chooseBlockIntent = new Intent(this, ChooseLevelsBlockActivity.class);
    	// CLEAR_TOP recreates the existing chooser, whose onCreate then re-reads which blocks are
    	// open.
    	chooseBlockIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	startActivity(chooseBlockIntent);
	}

	
	/**
	 * One side gets defaultPuzzleSize pieces and the other that size times the aspect ratio,
	 * truncated. For a 480x320 image and size 3 the ratio is 1.5, so it gives 4 by 3, and a
	 * portrait (taller than wide) 320x480 image 3 by 4. The ratio comes from the current bitmap,
	 * so set the bitmap first. With force the board is rebuilt even when the size is unchanged.
	 */
	protected void setPuzzleSize(int defaultPuzzleSize, boolean force)
	{
		float aspectRatio = getImageAspectRatio();

		portrait = aspectRatio < 1;
		if (portrait)
		{
			// Flipped to at least 1, so the multiplied side never gets fewer pieces than the default size.
			aspectRatio = 1 / aspectRatio;
		}

		int newWidth, newHeight;

		if (portrait)
		{
			newWidth = defaultPuzzleSize;
			newHeight = (int) (defaultPuzzleSize * aspectRatio);
		}
		else
		{
			newWidth = (int) (defaultPuzzleSize * aspectRatio);
			newHeight = defaultPuzzleSize;
		}

		if (force || newWidth != puzzleWidth || newHeight != puzzleHeight)
		{
			puzzleWidth = newWidth;
			puzzleHeight = newHeight;
			scramble();
		}
	}

	/**
	 * Returns the aspect ratio of the current image, or 1 if there is no image.
	 */
	private float getImageAspectRatio()
	{
		float aspect = 1;
		Bitmap b = puzzleView.getBitmap();

		if (b != null)
		{
			aspect = (float)b.getWidth() / b.getHeight();
		}

		return aspect;
	}

	
	/**
	 * Initialize puzzle set according to block number, only 3 blocks and 10 pictures in one block
	 * @param blockNumber
	 */
	private void setPuzzlePictureSetAccordingToBlockNumber(int blockNumber){
		// Index i in block b maps to picture number 10*(b-1)+i+1, for example block 2 index 4 is
		// pic15.
		if(blockNumber == 1){
			
			puzzlePictures = new int[PUZZLES_PER_BLOCK];
			puzzlePictures[0] = R.drawable.pic1;
			puzzlePictures[1] = R.drawable.pic2;
			puzzlePictures[2] = R.drawable.pic3;
			puzzlePictures[3] = R.drawable.pic4;
			puzzlePictures[4] = R.drawable.pic5;
			puzzlePictures[5] = R.drawable.pic6;
			puzzlePictures[6] = R.drawable.pic7;
			puzzlePictures[7] = R.drawable.pic8;
			puzzlePictures[8] = R.drawable.pic9;
			puzzlePictures[9] = R.drawable.pic10;
			//find not solved puzzle for set start position
			for(int i = 0; i < PUZZLES_PER_BLOCK; i++){
				// The first unsolved index becomes the start. If all ten are solved,
				// currentPuzzlePicture keeps its prior value, 0 on a fresh activity, and
				// performClick moves on to 1, whose finished picture is shown with Replay.
				boolean isSolved = storage.loadPuzzleIsSolvedState(blockNumber, i);
				if(!isSolved){
					currentPuzzlePicture = i;
					break;
				}
			}
			
			//when all pictures are solved, advance with next puzzle button
			if(currentPuzzlePicture == 0 && storage.loadPuzzleIsSolvedState(blockNumber, 0))
				nextPuzzleButton.performClick();
			
			// Load the bitmap
			puzzleView.setBitmap(BitmapFactory.decodeResource(getResources(),
					puzzlePictures[currentPuzzlePicture]));
		}else if(blockNumber == 2){
			
			puzzlePictures = new int[PUZZLES_PER_BLOCK];
			puzzlePictures[0] = R.drawable.pic11;
			puzzlePictures[1] = R.drawable.pic12;
			puzzlePictures[2] = R.drawable.pic13;
			puzzlePictures[3] = R.drawable.pic14;
			puzzlePictures[4] = R.drawable.pic15;
			puzzlePictures[5] = R.drawable.pic16;
			puzzlePictures[6] = R.drawable.pic17;
			puzzlePictures[7] = R.drawable.pic18;
			puzzlePictures[8] = R.drawable.pic19;
			puzzlePictures[9] = R.drawable.pic20;
			//find not solved puzzle for set start position
			for(int i = 0; i < PUZZLES_PER_BLOCK; i++){
				boolean isSolved = storage.loadPuzzleIsSolvedState(blockNumber, i);
				if(!isSolved){
					currentPuzzlePicture = i;
					break;
				}
			}
			
			//when all pictures are solved, advance with next puzzle button
			if(currentPuzzlePicture == 0 && storage.loadPuzzleIsSolvedState(blockNumber, 0))
				nextPuzzleButton.performClick();
			
			// Load the bitmap
			puzzleView.setBitmap(BitmapFactory.decodeResource(getResources(),
					puzzlePictures[currentPuzzlePicture]));
		}else if(blockNumber == 3){
			
			puzzlePictures = new int[PUZZLES_PER_BLOCK];
			puzzlePictures[0] = R.drawable.pic21;
			puzzlePictures[1] = R.drawable.pic22;
			puzzlePictures[2] = R.drawable.pic23;
			puzzlePictures[3] = R.drawable.pic24;
			puzzlePictures[4] = R.drawable.pic25;
			puzzlePictures[5] = R.drawable.pic26;
			puzzlePictures[6] = R.drawable.pic27;
			puzzlePictures[7] = R.drawable.pic28;
			puzzlePictures[8] = R.drawable.pic29;
			puzzlePictures[9] = R.drawable.pic30;
			//find not solved puzzle for set start position
			for(int i = 0; i < PUZZLES_PER_BLOCK; i++){
				boolean isSolved = storage.loadPuzzleIsSolvedState(blockNumber, i);
				if(!isSolved){
					currentPuzzlePicture = i;
					break;
				}
			}
			
			//when all pictures are solved, advance with next puzzle button
			if(currentPuzzlePicture == 0 && storage.loadPuzzleIsSolvedState(blockNumber, 0))
				nextPuzzleButton.performClick();
			
			// Load the bitmap
			puzzleView.setBitmap(BitmapFactory.decodeResource(getResources(),
					puzzlePictures[currentPuzzlePicture]));
		}else{
			// Reached for any block number outside 1 to 3, including 0 from a missing extra.
			throw new RuntimeException("Wrong block number:" + blockNumber);
		}
	}
	
	/**
	 * Called when puzzle solved
	 */
	public void onFinish(){
		//save puzzle as solved
		storage.setPuzzleIsSolvedState(blockNumber, currentPuzzlePicture, true);
		// The counter and stored count change only while the next block is locked, and not for a
		// replayed puzzle that was already counted. The tenth solve opens it: the count goes from 9
		// to 10, and the block opens without that count being saved.
		if(blockNumber == 1){
			//if next block still closed
			if(storage.isBlockClose(2) && !isCurrentPuzzleSolved){
				//increase number of solved puzzles
				numberOfPuzzlesSolvedInBlock++;
				//if block solved
				if(numberOfPuzzlesSolvedInBlock >= PUZZLES_PER_BLOCK){
					//open next block
					storage.setBlockCloseState(2, false);
				}else{
					//save state
					storage.saveNumberOfPuzzlesSolvedInBlock(1, numberOfPuzzlesSolvedInBlock);
				}
			}
		}else if(blockNumber == 2){
			//if next block still closed
			if(storage.isBlockClose(3) && !isCurrentPuzzleSolved){
				//increase number of solved puzzles
				numberOfPuzzlesSolvedInBlock++;
				//if block solved
				if(numberOfPuzzlesSolvedInBlock >= PUZZLES_PER_BLOCK){
					storage.setBlockCloseState(3, false);
				}else{
					storage.saveNumberOfPuzzlesSolvedInBlock(2, numberOfPuzzlesSolvedInBlock);
				}
			}
		}
		//when puzzle finished show next puzzle button
		nextPuzzleButton.setVisibility(View.VISIBLE);
	}
	
	/**
	 * If next puzzle solved, hide PuzzleView, display solved puzzle picture
	 */
	private void setNewPuzzlePicture(){
		// A solved puzzle shows its finished picture instead of a board; the flag is cleared so
		// the next call defaults to a board.
		if(isNextPuzzleSolved){
			puzzleView.setVisibility(View.INVISIBLE);
			solvedPuzzleImageView.setVisibility(View.VISIBLE);
		    solvedPuzzleImageView.setImageResource(puzzlePictures[currentPuzzlePicture]);
		    isNextPuzzleSolved = false;
		}else{
			if(solvedPuzzleImageView.getVisibility() == View.VISIBLE) {
				solvedPuzzleImageView.setVisibility(View.INVISIBLE);
			}
			
			puzzleView.setVisibility(View.VISIBLE);
			// The bitmap must be set before setPuzzleSize, which takes the aspect ratio from it.
			puzzleView.setBitmap(BitmapFactory.decodeResource(
					getResources(), puzzlePictures[currentPuzzlePicture]));
			puzzleView.invalidate();
			
			setPuzzleSize(DEFAULT_SIZE, true);
			scramble();
		}
	}
}
