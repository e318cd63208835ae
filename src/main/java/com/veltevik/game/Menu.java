/*
 * Holds whether the title frame is shown and where it sits. create must run before render, since
 * the frame is only built there. setInactive is what unpauses the game, so hiding the menu and
 * starting play are one step.
 */
package com.veltevik.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;

/**
 * The title menu: a frame around the start text, shown while the game waits for a touch.
 */
public class Menu {

	Game game;
	boolean active = false;
	// the frame, relative to the middle of the view
	Rectangle frame;

	Menu(Game game) {
		this.game = game;
	}

	public void create() {
		// The frame spans x from -0.3 to +0.2 of VIRTUAL_WIDTH around the middle, and y from -40
		// to 20.
		frame = new Rectangle(-Game.VIRTUAL_WIDTH * 0.3f, -40, Game.VIRTUAL_WIDTH * 0.5f, 60);
	}

	public void setActive() {
		active = true;
	}

	// hides the menu and ends the pause, so the run begins
	public void setInactive() {
		active = false;
		game.isPaused = false;
	}

	public void render() {
		if (!active)
			return;
		game.shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
		game.shapeRenderer.setColor(Color.WHITE);
		// Only x is offset by translateX, so the frame follows the camera sideways.
		game.shapeRenderer.rect(game.translateX + frame.x, frame.y, frame.width, frame.height);
		game.shapeRenderer.end();
	}
}
