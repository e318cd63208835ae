/*
 * Each update checks the player against this obstacle. An overlap calls game.reset. Otherwise, the
 * first frame in which the player's x is past the right edge sets passed, adds a point and plays
 * the score sound. passed is what keeps the point to once per obstacle.
 */
package com.veltevik.game;

import com.badlogic.gdx.math.Rectangle;

/**
 * Something in the ninja's way: running into it crashes, passing it scores a point. Its size is
 * its texture's region of the same name.
 */
public class Obstacle extends Entity {

	boolean passed = false;

	Obstacle(Game game, int x, int y, String textureName) {
		super(game, x, y, textureName);
		currentPointer = textureName;
		Rectangle region = getDrawableTexture().pointers.get(textureName);
		setWidth((int) region.getWidth());
		setHeight((int) region.getHeight());
	}

	@Override
	public void update() {
		super.update();
		Ninja player = game.player;
		if (Intersect(player.getBounds())) {
			game.reset();
		} else if (!passed && player.getX() > getX() + getWidth()) {
			passed = true;
			game.score++;
			game.scoreSound.play();
		}
	}
}
