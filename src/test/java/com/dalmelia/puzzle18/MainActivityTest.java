/*
 * Starts the title screen and checks three things: its window has no title bar and is full screen,
 * the play button shows the play string in a non-default typeface, and clicking it starts the
 * block chooser.
 */
package com.dalmelia.puzzle18;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void titleScreenIsFullScreenAndPlayOpensTheBlockChooser() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

		Button play = activity.findViewById(R.id.choose_game_set_button);
		assertEquals(activity.getString(R.string.play), play.getText().toString());
		assertNotEquals(Typeface.DEFAULT, play.getTypeface());

		// Robolectric records the started intent rather than launching it, so the test reads it
		// back from the activity's shadow.
		play.performClick();
		assertEquals(ChooseLevelsBlockActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
