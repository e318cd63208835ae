/*
 * Each update moves the ninja in a fixed order. It advances x by the run and dash speeds times the
 * frame time, then fades the dash, then steps y through the jump, and last puts the camera on the
 * new x through game.translateX. While the game is paused, only the animation frame name is
 * refreshed. Nothing here sets jumpHeight above zero; a positive value set elsewhere starts the
 * rise, and landing sets it back to 0, which allows the next jump.
 */
package com.veltevik.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

/**
 * The player. While the game runs it moves right by itself, faster as difficulty rises, jumps up
 * to groundLevel + jumpHeight and falls back, and a dash carries it forward faster for a while.
 */
public class Ninja extends Entity {

	// units per second: the run at difficulty 1, a dash's start (it also fades by this much each
	// second) and a jump's rise and fall
	static final float SPEED = 180f, DASH = 600f, JUMP_SPEED = 600f;

	Sound hit, jump;
	float difficulty, jumpHeight, dashAmount;
	// y of the ninja's top while it stands on the ground
	float groundLevel = -200;
	// true while coming back down from a jump
	boolean falling = false;

	Ninja(Game game, int x, int y) {
		super(game, x, y, "ninja");
		setWidth(48);
		setHeight(96);
		hit = Gdx.audio.newSound(Gdx.files.internal("data/audio/hit.wav"));
		jump = Gdx.audio.newSound(Gdx.files.internal("data/audio/jump.wav"));
		resetDifficulty();
	}

	@Override
	public void update() {
		super.update();
		// This is set before the pause check, so the frame name stays current even while paused.
		currentPointer = "ninja" + pointerCounter;
		if (game.isPaused)
			return;
		float delta = Gdx.graphics.getDeltaTime();
		// At difficulty 1 with no dash and a 1/60 s frame, x gains 180/60 = 3. Right after dash()
		// it gains (180 + 600)/60 = 13.
		setX(getX() + (SPEED * difficulty + dashAmount) * delta);
		// The dash fades linearly, so a full dash is gone after 1 s. Math.max keeps dashAmount at
		// or above 0, which is what postBatchRender checks.
		dashAmount = Math.max(0, dashAmount - DASH * delta);

		if (falling) {
			setY(getY() - JUMP_SPEED * delta);
			// landed: ready to jump again
			if (getY() <= groundLevel) {
				setY(groundLevel);
				falling = false;
				jumpHeight = 0;
			}
		} else if (jumpHeight > 0) {
			// The rise is capped at the peak. Reaching the peak sets falling, so later frames take
			// the falling branch.
			setY(Math.min(getY() + JUMP_SPEED * delta, groundLevel + jumpHeight));
			falling = getY() >= groundLevel + jumpHeight;
		}
		// This runs after the move so the camera uses this frame's x; a paused frame returns early
		// and leaves translateX alone.
		calcTranslateX();
	}

	public void dash() {
		dashAmount = DASH;
	}

	public void resetDifficulty() {
		difficulty = 1;
	}

	// keep the camera on the ninja, a third of the view in from the left
	public void calcTranslateX() {
		game.translateX = getX() + Game.VIRTUAL_WIDTH / 3f;
	}

	// a dash leaves a streak behind the ninja, as long as the dash is strong
	public void postBatchRender() {
		if (dashAmount <= 0)
			return;
		game.shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
		game.shapeRenderer.setColor(Color.WHITE);
		// Right after dash() the streak is 600/4 = 150 long, ends at the ninja's x and is 8 tall,
		// starting 48 below y.
		game.shapeRenderer.rect(getX() - dashAmount / 4, getY() - getHeight() / 2f, dashAmount / 4, 8);
		game.shapeRenderer.end();
	}
}
