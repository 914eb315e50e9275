/*
 * Checks the block chooser against stored block state. With nothing stored, only the first block's
 * button is open. An opened block's button is enabled and starts PuzzleActivity with its number
 * and the clear-top flag. PuzzleActivityTest reuses assertBlock.
 */
package com.dalmelia.puzzle18;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import com.dalmelia.puzzle18.storage.GameDataStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChooseLevelsBlockActivityTest {

	@Test
	public void freshStorageOpensOnlyTheFirstBlock() {
		ChooseLevelsBlockActivity activity = Robolectric.setupActivity(ChooseLevelsBlockActivity.class);
		assertBlock(activity, R.id.first_block_button, true);
		assertBlock(activity, R.id.second_block_button, false);
		assertBlock(activity, R.id.third_block_button, false);
	}

	@Test
	public void anOpenBlockIsEnabledAndStartsItsPuzzles() {
		// Block 2 is opened in storage before the activity is set up, so the buttons must follow
		// what is stored when the chooser is created.
		new GameDataStorage(RuntimeEnvironment.getApplication()).setBlockCloseState(2, false);
		ChooseLevelsBlockActivity activity = Robolectric.setupActivity(ChooseLevelsBlockActivity.class);
		assertBlock(activity, R.id.second_block_button, true);
		assertBlock(activity, R.id.third_block_button, false);

		activity.findViewById(R.id.second_block_button).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(PuzzleActivity.class.getName(), started.getComponent().getClassName());
		// A missing extra would read as the default 0, which PuzzleActivity rejects as a wrong
		// block number.
		assertEquals(2, started.getIntExtra(PuzzleActivity.BLOCK_NUMBER, 0));
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	/**
	 * Open means an enabled button on the b_1 background; closed means a disabled one on b_0.
	 * Either way the label must not be empty.
	 */
	static void assertBlock(ChooseLevelsBlockActivity activity, int buttonId, boolean open) {
		Button button = activity.findViewById(buttonId);
		assertEquals(open, button.isEnabled());
		assertEquals(open ? R.drawable.b_1 : R.drawable.b_0, shadowOf(button.getBackground()).getCreatedFromResId());
		assertFalse(button.getText().toString().isEmpty());
	}
}
