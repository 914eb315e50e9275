/*
 * Drives PuzzleActivity under Robolectric and also tests Puzzle directly. The activity's private
 * state (board, view, picture index, solved image, buttons) is read by reflection through field().
 * start builds the activity for a block. solveByTaps and tap play the board through real touch
 * events on the view. Results are then checked in GameDataStorage.
 */
package com.dalmelia.puzzle18;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.dalmelia.puzzle18.storage.GameDataStorage;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PuzzleActivityTest {
	private final GameDataStorage storage = new GameDataStorage(RuntimeEnvironment.getApplication());

	@Test
	public void solvingByTapsCountsOnceAndTheTenthOpensBlock2() throws Exception {
		PuzzleActivity activity = start(1);
		Puzzle puzzle = field(activity, "puzzle");
		// Block 1 is a 4 by 3 board; tap and solveByTaps depend on these sizes.
		assertEquals(4, puzzle.getWidth());
		assertEquals(3, puzzle.getHeight());
		assertFalse(puzzle.isSolved());
		// A fresh block starts on its first unsolved picture, index 0.
		assertEquals(0, (int) field(activity, "currentPuzzlePicture"));

		// The solve goes through the view's touch path, so the stored solved flag and count come
		// from the activity's finish handling.
		solveByTaps(activity);
		assertTrue(storage.loadPuzzleIsSolvedState(1, 0));
		assertEquals(1, storage.loadNumberOfPuzzlesSolvedInBlock(1));
		// The board is already solved, so the view ignores this tap and the count must stay at 1.
		tap(activity, 10);
		assertEquals(1, storage.loadNumberOfPuzzlesSolvedInBlock(1));

		// Nine more solves cover pictures 1 to 9. Block 2 stays closed before each of them and
		// opens only after the tenth.
		for (int solved = 1; solved < 10; solved++) {
			assertTrue(storage.isBlockClose(2));
			button(activity, "nextPuzzleButton").performClick();
			solveByTaps(activity);
		}
		assertFalse(storage.isBlockClose(2));
		for (int i = 0; i < 10; i++) {
			assertTrue(storage.loadPuzzleIsSolvedState(1, i));
		}
	}

	@Test
	public void nextShowsASolvedPictureWholeAndWrapsAfterTheTenth() throws Exception {
		// Picture 1 is stored solved before starting, so Next moves from picture 0 onto a solved
		// picture.
		storage.setPuzzleIsSolvedState(2, 1, true);
		PuzzleActivity activity = start(2);
		Button next = button(activity, "nextPuzzleButton");
		next.performClick();
		assertShowsSolvedPicture(activity, true);
		assertEquals(R.drawable.pic12, shadowOf(((ImageView) field(activity, "solvedPuzzleImageView")).getDrawable()).getCreatedFromResId());

		// Eight more clicks reach picture 9; the click after that wraps back to picture 0, which
		// is unsolved and so gets a scrambled board.
		for (int i = 2; i < 10; i++) {
			next.performClick();
		}
		next.performClick();
		assertEquals(0, (int) field(activity, "currentPuzzlePicture"));
		assertShowsSolvedPicture(activity, false);
		assertFalse(((Puzzle) field(activity, "puzzle")).isSolved());
	}

	@Test
	public void replayScramblesTheSolvedPictureAndStoresItUnsolved() throws Exception {
		// Replay on a solved picture must both scramble the board and clear the picture's stored
		// solved flag.
		storage.setPuzzleIsSolvedState(3, 1, true);
		PuzzleActivity activity = start(3);
		button(activity, "nextPuzzleButton").performClick();
		button(activity, "replayPuzzleButton").performClick();
		assertShowsSolvedPicture(activity, false);
		assertFalse(((Puzzle) field(activity, "puzzle")).isSolved());
		assertFalse(storage.loadPuzzleIsSolvedState(3, 1));
	}

	@Test
	public void backReturnsToTheChooserWhichShowsBlocksOpenedMeanwhile() {
		PuzzleActivity activity = start(1);
		// Storage changes after the puzzle screen has started, so the chooser built from the back
		// intent must read storage anew.
		storage.setBlockCloseState(2, false);
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		Intent back = shadowOf(activity).getNextStartedActivity();
		assertEquals(ChooseLevelsBlockActivity.class.getName(), back.getComponent().getClassName());
		assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		ChooseLevelsBlockActivity chooser = Robolectric.buildActivity(ChooseLevelsBlockActivity.class, back).setup().get();
		ChooseLevelsBlockActivityTest.assertBlock(chooser, R.id.second_block_button, true);
	}

	@Test
	public void aMissingBlockNumberFails() {
		// No block number extra is set, so the activity sees 0 and its setup must throw with that
		// number in the message.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PuzzleActivity.class);
		RuntimeException e = assertThrows(RuntimeException.class,
				() -> Robolectric.buildActivity(PuzzleActivity.class, intent).setup());
		assertEquals("Wrong block number:0", e.getMessage());
	}

	@Test
	public void onlyATileBesideTheEmptyPlaceMovesAndScrambleLeavesItUnsolved() {
		Puzzle puzzle = new Puzzle();
		puzzle.init(4, 3);
		assertTrue(puzzle.isSolved());
		// On the 4 by 3 board the empty place is 11. Place 0 is far from it. Place 8 is in the
		// same row, but three columns away (dx 3), so it does not move.
		assertFalse(puzzle.move(0));
		assertFalse(puzzle.move(8));
		assertEquals(8, puzzle.getTile(8));
		// Place 7 is straight above 11 (dx 0, dy 1). Tile 7 slides down to 11, and 7 becomes
		// empty.
		assertTrue(puzzle.move(7));
		assertEquals(-1, puzzle.getTile(7));
		assertEquals(7, puzzle.getTile(11));
		puzzle.init(3, 3);
		// scramble repeats until the board is unsolved, so this assertion cannot fail by chance.
		puzzle.scramble();
		assertFalse(puzzle.isSolved());
	}

	private PuzzleActivity start(int block) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PuzzleActivity.class);
		intent.putExtra(PuzzleActivity.BLOCK_NUMBER, block);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		return Robolectric.buildActivity(PuzzleActivity.class, intent).setup().get();
	}

	/** Lays the activity's board in order less one slide, then taps that tile back. */
	private void solveByTaps(PuzzleActivity activity) throws Exception {
		Puzzle puzzle = field(activity, "puzzle");
		puzzle.init(4, 3);
		puzzle.move(10);
		tap(activity, 11);
	}

	/**
	 * Taps the centre of a cell so the view's truncating conversion lands on it. For place 6, x is
	 * 2.5 quarter-widths, which the view maps to column 2. Only ACTION_DOWN is sent, as the view
	 * acts on nothing else.
	 */
	private void tap(PuzzleActivity activity, int place) throws Exception {
		PuzzleView view = field(activity, "puzzleView");
		float x = (place % 4 + 0.5f) * view.getWidth() / 4;
		float y = (place / 4 + 0.5f) * view.getHeight() / 3;
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	/**
	 * The solved picture and replay button are visible exactly when the picture is solved; the
	 * board view is visible exactly when it is not.
	 */
	private void assertShowsSolvedPicture(PuzzleActivity activity, boolean solved) throws Exception {
		assertEquals(solved, ((View) field(activity, "solvedPuzzleImageView")).getVisibility() == View.VISIBLE);
		assertEquals(solved, button(activity, "replayPuzzleButton").getVisibility() == View.VISIBLE);
		assertEquals(!solved, ((View) field(activity, "puzzleView")).getVisibility() == View.VISIBLE);
	}

	private Button button(PuzzleActivity activity, String name) throws Exception {
		return field(activity, name);
	}

	/**
	 * getDeclaredField looks only at fields declared on the owner's own class. The unchecked cast
	 * fails with ClassCastException where the caller assigns a wrong type.
	 */
	@SuppressWarnings("unchecked")
	private static <T> T field(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(owner);
	}
}
