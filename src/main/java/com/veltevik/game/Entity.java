package com.veltevik.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Rectangle;

/**
 * Positioned sprite whose y is its top edge, matching how DrawableTexture draws downward from y.
 */
public class Entity {
	protected String currentPointer;
	String textureName; // texture file to load
	protected Entity(Game game, int x, int y,String textureName) {
		this.game = game;
		_x = x;
		_y = y;
		this.textureName = textureName;
		
	}

	public DrawableTexture getDrawableTexture() {
		return DrawableTextureManager.get().getTexture(textureName, "png");

	}

	
	 
	/**
	 * The frame counter ping-pongs between 1 and pointerLimit, one step per pointerTimerLimit
	 * seconds. With limit 4 it runs 1,2,3,4,3,2,1,2 and so on.
	 */
	float pointerTimer = 0f, pointerTimerLimit = 0.5f; // default 0.5
	int pointerCounter = 1,pointerLimit=4; 

	boolean pointerDirection = false;

	public void update() {
		pointerTimer += Gdx.graphics.getDeltaTime();

		if (pointerTimer >= pointerTimerLimit) {

			if (pointerDirection == false) { // count up
				pointerCounter++;

				if (pointerCounter >= pointerLimit)
					pointerDirection = !pointerDirection;
			} else { // count down
				pointerCounter--;

				if (pointerCounter <= 1)
					pointerDirection = !pointerDirection;
			}

			// Reset to zero, so time beyond the limit is dropped rather than carried over.
			pointerTimer = 0.0f;
		}

	}

	protected Game game;
	// position of the entity x and y
	private float _x, _y;
	// properties of the entity
	private int _width = 0, _height = 0;
	// get the x position

	public float getX() {
		return _x;
	}

	// get the y position
	public float getY() {
		return _y;
	}

	// set the x position
	public void setX(float x) {
		_x = x;
	}

	// set the y position
	public void setY(float y) {
		_y = y;
	}

	// set the width
	public void setWidth(int width) {
		_width = width;
	}

	// set the height
	public void setHeight(int height) {
		_height = height;
	}

	// get the width
	public int getWidth() {
		return _width;
	}

	// get the height
	public int getHeight() {
		return _height;
	}

	// check if a point lies within the entity's bounds
	public boolean contains(float x, float y) {
		return getBounds().contains(x,y);
	}
	// check if a Rectangle intersects this entity
	public boolean Intersect(Rectangle r) {
		Rectangle entity = getBounds();
		return entity.getX() + entity.getWidth() >= r.getX()
				&& entity.getX() <= r.getX() + r.getWidth()
				
				&& entity.getY() + entity.getHeight() >= r.getY()
				&& entity.getY() <= r.getY() + r.getHeight();
	}

	// check if two Rectangles intersect
	public boolean Intersect(Rectangle r1, Rectangle r2) {
		return r1.getX() + r1.getWidth() >= r2.getX()
				&& r1.getX() <= r2.getX() + r2.getWidth()
				
				&& r1.getY() + r1.getHeight() >= r2.getY()
				&& r1.getY() <= r2.getY() + r2.getHeight();
	}

	// get the bounds of the entity
	public Rectangle getBounds() {
		// Hitbox inset 6 px on each side, 3 px up from the bottom and 4 px down from the top. A
		// 32x32 entity at (0,0) gives (6,-29,20,25).
		return new Rectangle(_x + 6, _y + 3 - _height, _width - 12, _height - 7); // 6 distance from left to right, for bounds purposes 3 y, width -12 and height -7
	}

	// render the Entity to the screen
	public void render() {
		// Position rounded up to whole pixels.
		getDrawableTexture().drawTexture((int) Math.ceil(getX()),
				(int) Math.ceil(getY()),currentPointer);
	}
}
