package com.dalmelia.puzzle18;

import java.util.Random;

/**
 * The board: width by height places, each holding a tile number. Tile i belongs at place i; the
 * highest number is the empty place.
 */
public class Puzzle {
	private int width;
	private int height;
	private int[] tiles;
	private int emptyPlace;
	private final Random random = new Random();

	/**
	 * Lays the tiles in order, with the empty place last.
	 */
	public void init(int width, int height) {
		this.width = width;
		this.height = height;
		tiles = new int[width * height];
		for (int i = 0; i < tiles.length; i++) {
			tiles[i] = i;
		}
		emptyPlace = tiles.length - 1;
	}

	/**
	 * Mixes the tiles by legal slides from the current board, so it can always be solved again.
	 */
	public void scramble() {
		int[] steps = {-1, 1, -width, width};
		do {
			for (int i = 0; i < tiles.length * 20; i++) {
				move(emptyPlace + steps[random.nextInt(steps.length)]);
			}
		} while (isSolved());
	}

	/**
	 * Slides the tile at the given place into the empty place if they are side by side.
	 * Returns whether it moved.
	 */
	public boolean move(int place) {
		if (place < 0 || place >= tiles.length) {
			return false;
		}
		int dx = Math.abs(place % width - emptyPlace % width);
		int dy = Math.abs(place / width - emptyPlace / width);
		if (dx + dy != 1) {
			return false;
		}
		tiles[emptyPlace] = tiles[place];
		tiles[place] = tiles.length - 1;
		emptyPlace = place;
		return true;
	}

	public boolean isSolved() {
		for (int i = 0; i < tiles.length; i++) {
			if (tiles[i] != i) {
				return false;
			}
		}
		return true;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	/**
	 * The tile number at a place, or -1 for the empty place.
	 */
	public int getTile(int place) {
		return place == emptyPlace ? -1 : tiles[place];
	}
}
