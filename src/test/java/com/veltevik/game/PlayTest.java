/*
 * Plays touches through Device and checks how the run reacts: starting, the camera, jumps, dash,
 * hold, scoring, crashing, and the best score kept in data/text/HighScore.txt. Each test launches
 * a fresh device. Frames run on real time, so positions are checked with tolerances or against the
 * measured elapsed time.
 */
package com.veltevik.game;

import static org.junit.Assert.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {

	Device device;
	Game game;
	Ninja ninja;

	@Before
	public void launch() {
		device = new Device().launch();
		game = device.game;
		ninja = game.player;
	}

	// runs the game until the ninja's x reaches x
	void runTo(float x) throws InterruptedException {
		// The loop also stops on pause. A crash pauses the game and puts x back to 0, and without
		// this check the loop would never end.
		while (ninja.getX() < x && !game.isPaused)
			device.run(0.02);
	}

	// starts a run and puts the ninja into the first obstacle with this score
	static void crash(Device device, int score) {
		device.tap(240, 320);
		device.game.score = score;
		device.game.player.setX(470);
		// One frame is enough: the obstacle's update sees the overlap and resets the game.
		device.frame();
	}

	FileHandle best() {
		return Gdx.files.local("data/text/HighScore.txt");
	}

	@Test
	public void tapStartsTheRun() {
		ninja.dash();
		device.tap(240, 320);
		assertFalse(game.isPaused);
		assertFalse(game.menu.active);
		// The starting tap also clears a dash made on the title screen.
		assertEquals(0, ninja.dashAmount, 0);
	}

	@Test
	public void ninjaRunsWithTheCameraOnIt() throws Exception {
		device.tap(240, 320);
		String frame = ninja.currentPointer;
		device.run(0.6);
		assertTrue(ninja.getX() > 50);
		// The camera offset is VIRTUAL_WIDTH / 3 from Ninja.calcTranslateX, so 160 means a view
		// 480 wide.
		assertEquals(ninja.getX() + 160, game.translateX, 0.01);
		// The animation frame name changes while running.
		assertNotEquals(frame, ninja.currentPointer);
	}

	@Test
	public void tapJumpsToTheTouchAndLandsOnTheGround() throws Exception {
		device.tap(240, 320);
		device.tap(240, 100);
		assertEquals("tap!", game.message);
		assertEquals(420, ninja.jumpHeight, 1);
		device.run(0.3);
		assertTrue(ninja.getY() > ninja.groundLevel);
		// no jump in the air
		device.tap(240, 0);
		// The height is unchanged: a tap in the air starts no second jump.
		assertEquals(420, ninja.jumpHeight, 1);
		// Rising 420 at 600 per second takes 0.7 s, and falling takes another 0.7 s. That is 1.4 s
		// in all, which the 0.3 s plus 1.3 s run covers.
		device.run(1.3);
		assertEquals(ninja.groundLevel, ninja.getY(), 0);
		// landed: the next jump is capped at the top of the view
		device.tap(240, 0);
		assertEquals(440, ninja.jumpHeight, 0);
	}

	@Test
	public void swipeDashesForward() throws Exception {
		device.tap(240, 320);
		device.swipe();
		assertEquals("Dash!", game.message);
		float x = ninja.getX();
		long start = System.nanoTime();
		device.run(0.5);
		// Over 0.5 s, a dash fading from 600 by 600 per second adds 300 - 75 = 225 beyond running,
		// which leaves a margin over 100.
		float running = Ninja.SPEED * ninja.difficulty * (System.nanoTime() - start) / 1e9f;
		assertTrue(ninja.getX() - x > running + 100);
	}

	@Test
	public void holdSpeedsUp() throws Exception {
		device.tap(240, 320);
		float difficulty = ninja.difficulty;
		device.hold();
		assertEquals(difficulty + 0.405f, ninja.difficulty, 0.001);
		assertTrue(game.message.startsWith("You're holding too long"));
		float x = ninja.getX();
		// The 50 ms sleep gives the next frame a measurable delta. With no dash, the step is
		// exactly SPEED * difficulty * delta.
		Thread.sleep(50);
		device.frame();
		assertEquals(Ninja.SPEED * ninja.difficulty * Gdx.graphics.getDeltaTime(), ninja.getX() - x, 0.01);
	}

	@Test
	public void jumpingOverAnObstacleScoresOnce() throws Exception {
		device.tap(240, 320);
		runTo(300);
		// Jumping at x 300 clears the obstacle that crash meets at 470; by 600 the ninja is past
		// it.
		device.tap(240, 100);
		runTo(600);
		assertFalse(game.isPaused);
		assertEquals(1, game.score);
	}

	@Test
	public void runningIntoAnObstacleCrashesAndSavesTheBest() throws Exception {
		device.tap(240, 320);
		game.score = 3;
		runTo(1000);
		assertTrue(game.isPaused);
		assertTrue(game.menu.active);
		// A crash puts x, difficulty and score back, and the 3 scored before it becomes the saved
		// best.
		assertEquals(0, ninja.getX(), 0);
		assertEquals(1, ninja.difficulty, 0);
		assertEquals(0, game.score);
		assertEquals("3", best().readString());
	}

	@Test
	public void theBestIsKeptOnlyWhenBeaten() throws Exception {
		crash(device, 5);
		// The lower score 2 leaves the saved best at 5.
		crash(device, 2);
		assertEquals(5, game.highScore);
		assertEquals("5", best().readString());
		device.quit();
		// A new launch reads the best back from the file.
		assertEquals(5, new Device().launch().game.highScore);
	}

	@Test
	public void aNonNumericBestReadsAsZero() {
		best().writeString("five", false);
		game.highScore = 9;
		crash(device, 0);
		// The crash reads the stored text back. "five" is not a number, so the best becomes 0 and
		// the in-memory 9 is dropped.
		assertEquals(0, game.highScore);
	}
}
