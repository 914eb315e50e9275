package com.dalmelia.puzzle18;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The puzzle screen: the board at the bottom of the stack, with the solved picture and the
 * buttons that PuzzleActivity adds over it.
 */
public class ButtonView extends FrameLayout {
	public ButtonView(Context context, PuzzleView puzzleView) {
		super(context);
		addView(puzzleView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}
}
