package com.veltevik.game;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

/**
 * Receives lifecycle, raw touch and gesture events. The world is a 480x640 view centred on
 * translateX.
 */
public class Game implements ApplicationListener, InputProcessor, GestureDetector.GestureListener {

	static final int VIRTUAL_WIDTH = 480;
	static final int VIRTUAL_HEIGHT = 640;
	/**
	 * 480/640 = 0.75, width over height.
	 */
	static final float ASPECT_RATIO = ((float) VIRTUAL_WIDTH / VIRTUAL_HEIGHT);
	static OrthographicCamera camera;
	private static SpriteBatch batch;
	BitmapFont font;
	
	//renderer used to render shapes
	ShapeRenderer shapeRenderer;
	Sound scoreSound;
	
	// the viewport to be set when the screen has resized
	Rectangle viewport;
	// player variable of type Ninja.java

	Ninja player;
	
	// Instance of the obstacle array
	Obstacle[] obstacles;
	
	// instance of the menu
	Menu menu;
	
	// set the score and highScore to 0, and isPaused to true
	int score = 0,highScore = 0;
	boolean isPaused = true;
	
	/**
	 * Touch coordinates start far outside the view, so text placed there is hidden until a touch.
	 */
	float touchX = -1000,touchY=-1000,titleY;
	float translateX = 0;
	String message="";
	
	Leaderboard leaderboard;

	
	Game(Leaderboard leaderboard)
	{
		this.leaderboard = leaderboard;

	}
	
	// initially build the world and variables
	@Override
	public void create() {
		// define the camera to be the width/height of the app's virtual size
		camera = new OrthographicCamera(VIRTUAL_WIDTH, VIRTUAL_HEIGHT);

		// initialise the spritebatch that will be used to draw textures
		batch = new SpriteBatch();

		batch.maxSpritesInBatch = 45;

		shapeRenderer = new ShapeRenderer();
		

		font = new BitmapFont(
				Gdx.files.internal("data/pixelFont/pixel.fnt"),false);
		font.setColor(Color.WHITE); 


		setupInput();
		
		
		scoreSound = Gdx.audio.newSound(Gdx.files.internal("data/audio/scoreSound.wav"));
		
		// Player, obstacles and menu must exist before reset, which plays player.hit, fills all 16
		// obstacle slots and activates the menu.
		titleY = 213f;
		
		// create the player instance
		player = new Ninja(this,0,-200);
		
		// create the obstacle instance
		obstacles = new Obstacle[16];
		
		// create the menu instance
		menu = new Menu(this);
		
		// call the reset method
		reset();


		final FileHandle handle = Gdx.files.local("data/text/HighScore.txt");
		System.out.println(Gdx.files.local("data/text/HighScore.txt").file().getAbsolutePath());
		 if (handle.exists()) {
			 // Unlike reset, this read does not validate. Non-numeric content throws
			 // NumberFormatException.
			 highScore = Integer.valueOf(handle.readString());
		 }
		
		// Sends the stored best on every start, even when it is 0.
		leaderboard.submitScore("", highScore);

	}
	
	//setup the input to include gestures on the devices platform
	public void setupInput() {
		// multiplex between gestures and other inputs
		InputMultiplexer inputMultiplexer = new InputMultiplexer();
		// This processor is added first, so raw touchDown runs before the GestureDetector.
		// Returning false lets the detector see the event too.
		inputMultiplexer.addProcessor(this);
		inputMultiplexer.addProcessor(new GestureDetector(this));
		Gdx.input.setInputProcessor(inputMultiplexer);
	}

	/**
	 * Null until create runs. It is static so DrawableTexture can draw without a Game reference.
	 */
	public static SpriteBatch getBatch() {
		return batch;
	}

	// dispose of spritebatch, shapes and sounds when they are no longer needed
	@Override
	public void dispose() {
		batch.dispose();
		shapeRenderer.dispose();
		scoreSound.dispose();
		player.hit.dispose();
		player.jump.dispose();

		
		font.dispose();
		
	}
	
	// translate the camera to it's current x position and clear the screen resources for rendering
	public void initRender() {
		// translate the camera to the current x coordinate
		camera.position.x = translateX;
		// move the projection matrix
		camera.update();

		// set the viewport
		Gdx.gl.glViewport((int) viewport.x, (int) viewport.y,
				(int) viewport.width, (int) viewport.height);
		// clear the previous buffers and projection matrix
		Gdx.gl.glClearColor(35f / 255f, 6f / 255f, 43f / 255f, 1f); // 35,6,43
		// glClear is not limited by the viewport, so the letterbox bars also get the clear colour.
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

		// set the projection matrix of the ShapeRenderer
		shapeRenderer.setProjectionMatrix(camera.combined);
	}

	// update the player and each item in the obstacle array
	public void update() {

		player.update();
		// Null slots are skipped. reset fills all 16.
		for (int i = 0; i < obstacles.length; i++) {
			if (obstacles[i] != null)
				obstacles[i].update();
		}

	}

	// Check if a string is an integer
	public static boolean isInteger(String input) {
		return isInteger(input, 10);
	}

	/**
	 * Accepts an optional leading '-' followed by digits in radix. "" and "-" are false. Any other
	 * character, including a newline, is false. There is no length check, so "99999999999" passes
	 * but overflows Integer.valueOf.
	 */
	public static boolean isInteger(String input, int radix) {
		boolean result = false;
		if (!input.isEmpty()) {
			for (int i = 0; i < input.length(); i++) {
				if (i == 0 && input.charAt(i) == '-') {
					if (input.length() == 1)
						return result;
					else
						continue;
				}
				if (Character.digit(input.charAt(i), radix) < 0)
					return result;
			}
			result = true;
		}
		return result;

	}

	// reset the game: read the stored high score, make sure it is an int,
	// update it and the text file if the current score is higher, then reset
	// the player and the obstacles.
	public void reset() {
		// play the hit sound effect
		player.hit.play();
		
		// create a new instance of file handle for the score file
		final FileHandle handle = Gdx.files.local("data/text/HighScore.txt");
		 // If the file is missing, highScore keeps its in-memory value.
		 if (handle.exists()) {
			 // read the score file string
			 final String string = handle.readString();
			 // setup validString for string validation
			 boolean validString = true;
	
			 //make sure string is a valid string
			 if (string != null) {
				 if (string.equals(""))
					 validString = false;
				 // Empty or non-numeric content, including a trailing newline, sets the high score
				 // to 0 instead of throwing.
				 if (!isInteger(string))
					 validString = false;
				 if (validString)
					 highScore = Integer.valueOf(string);
				 else
					 highScore = 0;
			 }
		 }
		 
		 //compare scores
		 if (score > highScore) {
			 // false means overwrite, so the file holds only the new best.
			 handle.writeString(Integer.toString(score), false);
			 highScore = score;
			 
			 leaderboard.submitScore("", highScore);
		 }
		 
		 //reset player position
		player.setX(0);
		player.setY(-200);
		player.dashAmount = 0;
		translateX = 0;
		player.resetDifficulty();
		player.calcTranslateX();
		// reset always leaves the game paused. The next touch starts a run.
		isPaused = true;

		// load the initial obstacles
		obstacles[0] = new Obstacle(this, VIRTUAL_WIDTH, -280,"obstacle1");
		// Obstacles sit at multiples of the 480 view width. Slots 2/3 and 8/9 share an x as lower
		// and upper pairs.
		obstacles[1] = new Obstacle(this, VIRTUAL_WIDTH * 2, -280,"obstacle1");

		obstacles[2] = new Obstacle(this, VIRTUAL_WIDTH * 4, -280,"obstacle2");
		obstacles[3] = new Obstacle(this, VIRTUAL_WIDTH * 4, 180,"obstacle2");
		obstacles[4] = new Obstacle(this, VIRTUAL_WIDTH*6, -280,"obstacle1");
		obstacles[5] = new Obstacle(this, VIRTUAL_WIDTH*8, -280,"obstacle1");
		obstacles[6] = new Obstacle(this, VIRTUAL_WIDTH*10, -280,"obstacle1");
		obstacles[7] = new Obstacle(this, VIRTUAL_WIDTH*12, -280,"obstacle1");

		obstacles[8] = new Obstacle(this, VIRTUAL_WIDTH * 14, -280,"obstacle2");
		obstacles[9] = new Obstacle(this, VIRTUAL_WIDTH * 14, 160,"obstacle2");
		obstacles[10] = new Obstacle(this, VIRTUAL_WIDTH * 16, -280,"obstacle1");
		obstacles[11] = new Obstacle(this, VIRTUAL_WIDTH * 18, -280,"obstacle1");
		obstacles[12] = new Obstacle(this, VIRTUAL_WIDTH *  20, -280,"obstacle1");
		
		obstacles[13] = new Obstacle(this, VIRTUAL_WIDTH *  21, -280,"obstacle1");
		obstacles[14] = new Obstacle(this, VIRTUAL_WIDTH *  22, -280,"obstacle1");
		obstacles[15] = new Obstacle(this, VIRTUAL_WIDTH * 23, -280,"obstacle1");
		score = 0;
		
		// set the menu to be active
		menu.setActive();
	}

	// render to the application
	@Override
	public void render() {
		// update the game's current logic
		update();
		
		// move the projection matrix and clear the screens buffers/matrices
		initRender();

		// draw the sky
		shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
		
		shapeRenderer.setColor(113f/255f, 160f/255f, 173f/255f, 255f/255f);
		// Covers exactly the camera view centred on translateX.
		shapeRenderer.rect(translateX - VIRTUAL_WIDTH / 2f, -VIRTUAL_HEIGHT / 2f, VIRTUAL_WIDTH,VIRTUAL_HEIGHT); // sky
		shapeRenderer.end();
		
		// use the projection matrix to draw with the SpriteBatch
		batch.setProjectionMatrix(camera.combined);
		// begin drawing textures
		batch.begin();
		
		//draw the background:
	    DrawableTextureManager.get().getTexture("otherTextures", "png").drawTexture((int)translateX - VIRTUAL_WIDTH/2, (int)(-VIRTUAL_HEIGHT / 2f + DrawableTextureManager.get().getTexture("otherTextures", "png").pointers.get("ground").getHeight()) ,"ground2");
	    
	    int layer = 3;
	    
	    // translateX rounded down to a multiple of the layer width, then moved half a view left.
	    // With translateX 1000 and width 480: 960 - 240 = 720.
	    int layerX = (int)translateX - ((int) translateX % (int)DrawableTextureManager.get().getTexture("otherTextures", "png").pointers.get(("background" + layer)).getWidth()) - VIRTUAL_WIDTH/2;
	    
	    int layerY = 32;
		Rectangle pointer  = DrawableTextureManager.get().getTexture("otherTextures", "png").pointers.get(("background" + layer));

	    DrawableTextureManager.get().getTexture("otherTextures", "png").drawTexture((int)pointer.getX() - (int)(layerX - (translateX - VIRTUAL_WIDTH/2)), (int)pointer.getY(), VIRTUAL_WIDTH, (int)pointer.getHeight(), layerX + (int)pointer.getX() - (int)(layerX - translateX + VIRTUAL_WIDTH/2), layerY);
	    
	    //check for future background
	    DrawableTextureManager.get().getTexture("otherTextures", "png").drawTexture((int)pointer.getX() , (int)pointer.getY(), VIRTUAL_WIDTH, (int)pointer.getHeight(), (int)DrawableTextureManager.get().getTexture("otherTextures", "png").pointers.get(("background" + layer)).getWidth() + layerX, layerY);
	    
	    
		// render text
		if (translateX < VIRTUAL_WIDTH*2)
		{
			font.draw(batch, "Tap to jump", 380, 60);
			DrawableTextureManager.get().getTexture("otherTextures", "png").drawTexture(430, 0, "tap");
		}
		
		// Tutorial hints are drawn only while the camera is within the first 2 or 5 view widths.
		if (translateX < VIRTUAL_WIDTH*5)
		{
			font.draw(batch, "Swipe to dash", 1680, 100);
			DrawableTextureManager.get().getTexture("otherTextures", "png").drawTexture(1680, 40, "arrow");
		}
		
		// render the player
		player.render();
		
		// render the obstacles
		for (int i = 0; i < obstacles.length; i++) {
			// Horizontal culling: drawn only if the obstacle overlaps the span translateX ± 240.
			if (obstacles[i] != null && obstacles[i].getX() <= translateX + VIRTUAL_WIDTH/2 && obstacles[i].getX() + obstacles[i].getWidth() >=  translateX - VIRTUAL_WIDTH/2)
				obstacles[i].render();
		}

		GlyphLayout tb = new GlyphLayout();
		float x,y;
		
		// paused: choose a scale and show the start text
		if (isPaused)
		{
			// change the font scale
			font.getData().setScale(2/5f);
			
			// calculate the boundaries of the string using the new scaled font
			tb.setText(font, "Tap to start");
			
			// calculate the x and y positions for the text to be rendered
			x = (translateX - ((player.getWidth()/2)) - ((tb.width/2)) *0.75f);
			y = (tb.height/2);
			
			// render the text
			font.draw(batch, "Tap to start", x,y);

			// calculate the boundaries of the string using the new scaled font
			tb.setText(font, "High Score: "+highScore);
			
			// calculate the x and y positions for the text to be rendered
			x = (translateX - (player.getWidth()/2) - (tb.width/2) *0.75f );
			// Puts the high score two text heights below the start text.
			y -= tb.height * 2;

			// render the text
			font.draw(batch,"High Score: "+highScore, x,y);
			
			// slide the title down
			if (titleY > VIRTUAL_HEIGHT * 0.375f)
			{
				// Moves 256 units per second whatever the frame rate, stopping once at or below
				// 240 (0.375 × 640).
				titleY -= 256f * Gdx.graphics.getDeltaTime();
			}
		}
		// running: choose a scale and show the score
		else
		{	
			// slide the title up
			if (titleY < VIRTUAL_HEIGHT)
			{
				// Rises until it reaches 640, the view height.
				titleY += 256f*  Gdx.graphics.getDeltaTime();
			}
			
			 // change the font scale
		    
			font.getData().setScale(1);
			
			// calculate the boundaries of the string when scaled
			tb.setText(font, ""+score);

			// calculate the x and y positions for the text to be rendered
			x = (translateX - ((player.getWidth()/2)) - 160);
			y = (tb.height/2 - 106);
			
			// render the text
	        font.draw(batch, "" + score, x,y);
		}
		
		// render the title
		font.getData().setScale(1.1f);
		tb.setText(font, "Go Ninja Go!");
		font.draw(
				batch,
				"Go Ninja Go!",
				translateX
						- (player.getWidth() * (2f / 3f))
						- (tb.width / 2) * 0.75f, titleY);

		// render the temporary message
		font.getData().setScale(2/5f);
		
		// get the boundaries
		tb.setText(font, message);
		
		x = touchX;
		y = touchY;
		
		// "tap!" and "Dash!" appear at the last touch point. Other messages sit at a fixed spot,
		// mirrored above the score at +106 versus -106.
		if (!message.equals("") && !message.equals("tap!") && !message.equals("Dash!")){
			 // calculate the x and y positions for the text to be rendered
			x = (translateX - player.getWidth()/2) - 160f;
			y = (tb.height/2 + 106);
		}
				
		font.draw(batch, message, x, y);
		
		// stop drawing textures 
		batch.end();

		// render what the player draws after the batch
		player.postBatchRender();

		// finally render the menu
		menu.render();
	}

	// resize the app based on the resize given by Android/Desktop
	@Override
	public void resize(int width, int height) {
		
		
		// Letterboxes to keep 3:4. For 1080x1920, 0.5625 < 0.75, so scale is 2.25, the viewport is
		// 1080x1440 and crop.y is 240.
		float aspectRatio = (float) width / height; // what the current aspect ratio for the screen is

		// create a vector and assign default values to it
		Vector2 crop = new Vector2(0f, 0f);

		// setup the correct scale
		float scale = 1f;

		if (aspectRatio > ASPECT_RATIO) { // in other words, is the current
											// aspect ratio greater than the
											// virtual width/height ratio
			scale = (float) height / VIRTUAL_HEIGHT;
			crop.x = (width - VIRTUAL_WIDTH * scale) / 2f;
		} else if (aspectRatio < ASPECT_RATIO) {
			scale = (float) width / VIRTUAL_WIDTH;
			crop.y = (height - VIRTUAL_HEIGHT * scale) / 2f;
		} else {
			scale = (float) width / VIRTUAL_WIDTH;
		}

		// seperate rendering aspect ratio and stretch aspect ratio
		float w = VIRTUAL_WIDTH * scale;
		float h = VIRTUAL_HEIGHT * scale;

		// setup the viewport
		viewport = new Rectangle(crop.x, crop.y, w, h);
		
		// Runs on every resize, so it may run more than once.
		menu.create();
	}

	/**
	 * Drops the texture cache. Textures reload from disk on their next use.
	 */
	@Override
	public void pause() {
		
		// delete the texture manager instance
		DrawableTextureManager.deleteInstance();
	}

	@Override
	public void resume() {

	}

	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		// Every touch raises difficulty by 0.005, including the one that starts a run.
		player.difficulty += 0.005f;
		message = "tap!";
		if (!isPaused) { 
			
		
			// check if the player is on the ground before jumping

			if (player.getY() <= player.groundLevel) {
				// translate the camera from virtual world to local device world
				Vector3 pos = new Vector3(Gdx.input.getX(), Gdx.input.getY(), 0);
				camera.unproject(pos);

				// there is a slight skew on the devices screen
				pos.scl(1f, ((viewport.y * 3f) / Gdx.graphics.getHeight()) + 1f,	1f);

				// setup the touch position
				touchX = pos.x;
				// jumpHeight below is measured from the ground to the touch. With groundLevel -200
				// and touchY 100 it is 300.
				touchY = pos.y;

				// calculate the jump height based on where the screen was
				// touched
				player.jumpHeight = touchY	+ Math.abs(player.groundLevel);

				// only play the jump sound for a positive jump height
				if (player.jumpHeight > 0) {
					player.jump.play(); // play the jump sound
				}
								

				// if the jump height goes above the top of the screen then
				// cap it there
				if (player.jumpHeight + Math.abs(player.groundLevel) > VIRTUAL_HEIGHT) {
					// Caps jumpHeight + |groundLevel| at 640. With groundLevel -200 the cap is
					// 440.
					player.jumpHeight = VIRTUAL_HEIGHT
							- Math.abs(player.groundLevel);
				}
			}
		}
		else // the game is started
		{
			// A touch while paused does not jump. It hides the menu and clears dashAmount.
			menu.setInactive(); // set the menu state to inactive to avoid rendering
			
			player.dashAmount = 0; 
		
		}
		// false lets the GestureDetector also handle this touch.
		return false;
	}
	

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean tap(float x, float y, int count, int button) {
		return false;
	}

	@Override
	public boolean longPress(float x, float y) {
		// One long press adds as much difficulty as 80 taps (0.4 / 0.005).
		player.difficulty += 0.4f;
		message = "You're holding too long,\nLets speed this up for you.";
		final String held = message;

		// clear the message again after six seconds
		Thread thread = new Thread() {
			@Override
			public void run() {
				try {
					sleep(1000*6);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				// 6 s later the render thread clears the message, unless a newer one replaced it.
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						if (message.equals(held))
							message = "";
					}
				});
			}
		};
		
		// start the thread
		thread.start();
		

		return false;
	}

	@Override
	public boolean fling(float velocityX, float velocityY, int button) {
		
		// if the velocity is at least 400 px/s then call the dash
		// function
		if (velocityX >= 400) {
			// Only rightward flings of at least 400 dash. Leftward flings give a negative
			// velocityX.
			player.dash();
			message = "Dash!";
		}
		return false;
	}

	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {
		return false;
	}

	@Override
	public boolean panStop(float x, float y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean zoom(float initialDistance, float distance) {
		return false;
	}

	@Override
	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2,
			Vector2 pointer1, Vector2 pointer2) {
		return false;
	}

	// pinch runs on every finger move of a pinch, pinchStop once when it ends
	@Override
	public void pinchStop() {
		// Pinch is the only input that opens the leaderboard.
		leaderboard.showLeaderboard();
	}

}
