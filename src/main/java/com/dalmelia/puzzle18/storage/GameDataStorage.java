/*
 * Persists puzzle progress in the app's default SharedPreferences, keying per-block and per-puzzle
 * values by joining the numbers to fixed suffixes with underscores. Each setter opens an editor,
 * writes one value and commits synchronously, so a load made right after sees the new value. Each
 * loader supplies a default for keys never written: blocks count as closed, puzzles as unsolved,
 * and counts and levels as zero. Nothing is cached, so every call reads the preferences again.
 */
package com.dalmelia.puzzle18.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class GameDataStorage {
	
	private final static String IS_CLOSED = "isClosed";
	private final static String IS_SOLVED = "isSolved";
	private final static String LANGUAGE = "language";
	private final static String NUMBER_OF_PUZZLES_SOLVED_IN_BLOCK = "numberOfPuzzlesSolvedInBlock";
	private final static String SECOND_PICTURES_SET_LEVEL_NUMBER = "secondSetLevelNumber";
	private final static String FIRST_PICTURES_SET_LEVEL_NUMBER = "firstSetLevelNumber";
	/**
	 * Used only to reach the default preferences, which every method looks up again through it.
	 */
	private final Context context;

	public GameDataStorage(Context context) {
		this.context = context;
	}
	
	public void setBlockCloseState(int blockNumber, boolean close){
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor= sharedPreferences.edit();
		// The key is the block number, an underscore, then the suffix, so block 3 is stored under
		// "3_isClosed".
		editor.putBoolean(blockNumber + "_" + IS_CLOSED, close);
		editor.commit();
	}
	
	public void setPuzzleIsSolvedState(int blockNumber, int puzzleNumber, boolean isSolved){
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor= sharedPreferences.edit();
		// Block 2, puzzle 5 gives "2_5_isSolved"; its suffix differs from the closed-state key, so
		// the two kinds of key never collide.
		editor.putBoolean(blockNumber + "_" + puzzleNumber + "_" + IS_SOLVED, isSolved);
		editor.commit();
	}
	
	public boolean loadPuzzleIsSolvedState(int blockNumber, int puzzleNumber){
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		return sharedPreferences.getBoolean(blockNumber + "_" + puzzleNumber + "_" + IS_SOLVED, false);
	}
	

	public boolean isBlockClose(int blockNumber){
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		// Defaults to true, so a block stays closed until setBlockCloseState stores false for it.
		return sharedPreferences.getBoolean(blockNumber + "_" + IS_CLOSED, true);
	}
	
	public void saveNumberOfPuzzlesSolvedInBlock(int blockNumber, int numberOfPuzzles){
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor= sharedPreferences.edit();
		editor.putInt(blockNumber + "_" + NUMBER_OF_PUZZLES_SOLVED_IN_BLOCK, numberOfPuzzles);
		editor.commit();
	}
	
	public int loadNumberOfPuzzlesSolvedInBlock(int blockNumber){
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		// Returns 0 for a block whose count was never saved; the count is not worked out from the
		// stored solved flags.
		return sharedPreferences.getInt(blockNumber + "_" + NUMBER_OF_PUZZLES_SOLVED_IN_BLOCK, 0);
	}
	
	public void saveFirstPicturesSetLevelNumber(int level){
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor= sharedPreferences.edit();
		editor.putInt(FIRST_PICTURES_SET_LEVEL_NUMBER , level);
		editor.commit();
	}
	public void saveSecondPicturesSetLevelNumber(int level){
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor= sharedPreferences.edit();
		editor.putInt(SECOND_PICTURES_SET_LEVEL_NUMBER, level);
		editor.commit();
	}
	
	public int loadFirstPicturesSetLevelNumber(){
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		return sharedPreferences.getInt(FIRST_PICTURES_SET_LEVEL_NUMBER, 0);
	}
	
	public int loadSecondPicturesSetLevelNumber(){
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		return sharedPreferences.getInt(SECOND_PICTURES_SET_LEVEL_NUMBER, 0);
	}
	
	/**
	 * Removes every key in the default preferences, not only the keys this class writes.
	 */
	public void clear(){
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor edit = sharedPreferences.edit();
		edit.clear();
		edit.commit();
	}

}
