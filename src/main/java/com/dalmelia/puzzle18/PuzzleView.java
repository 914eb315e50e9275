package com.dalmelia.puzzle18;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws the current picture cut into the puzzle's grid and slides the tapped tile.
 */
public class PuzzleView extends View {
	public enum ShowNumbers { NONE }

	private final PuzzleActivity activity;
	private final Puzzle puzzle;
	private Bitmap bitmap;

	public PuzzleView(PuzzleActivity activity, Puzzle puzzle) {
		super(activity);
		this.activity = activity;
		this.puzzle = puzzle;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	/**
	 * NONE is the only choice, so no numbers are drawn.
	 */
	public void setShowNumbers(ShowNumbers showNumbers) {
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int columns = puzzle.getWidth();
		int rows = puzzle.getHeight();
		Rect source = new Rect();
		Rect target = new Rect();
		for (int place = 0; place < columns * rows; place++) {
			int tile = puzzle.getTile(place);
			if (tile < 0) {
				continue;
			}
			cell(source, tile, columns, rows, bitmap.getWidth(), bitmap.getHeight());
			cell(target, place, columns, rows, getWidth(), getHeight());
			canvas.drawBitmap(bitmap, source, target, null);
		}
	}

	/**
	 * Sets rect to the cell at index of a columns by rows grid laid over a width by height area.
	 */
	private static void cell(Rect rect, int index, int columns, int rows, int width, int height) {
		int column = index % columns;
		int row = index / columns;
		rect.set(width * column / columns, height * row / rows, width * (column + 1) / columns, height * (row + 1) / rows);
	}

	/**
	 * A tap slides the tile under it; the tap that puts all tiles in order finishes the puzzle.
	 * A solved board takes no taps until it is scrambled again.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() != MotionEvent.ACTION_DOWN || puzzle.isSolved()) {
			return true;
		}
		int column = (int) (event.getX() * puzzle.getWidth() / getWidth());
		int row = (int) (event.getY() * puzzle.getHeight() / getHeight());
		if (column < puzzle.getWidth() && row < puzzle.getHeight() && puzzle.move(row * puzzle.getWidth() + column)) {
			invalidate();
			if (puzzle.isSolved()) {
				activity.onFinish();
			}
		}
		return true;
	}
}
