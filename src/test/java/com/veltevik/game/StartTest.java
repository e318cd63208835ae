package com.veltevik.game;

import static org.junit.Assert.*;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Rectangle;
import com.swarmconnect.SwarmLeaderboard;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startShowsTheTitleScreenWithTheStoredBest() throws Exception {
		// The file is written at the path the game reads through Gdx.files.local. It has to be in
		// place before launch, since the game reads it at start.
		File best = new File(RuntimeEnvironment.getApplication().getFilesDir(), "data/text/HighScore.txt");
		best.getParentFile().mkdirs();
		Files.writeString(best.toPath(), "7");
		SwarmLeaderboard.boards.clear();
		Game game = new Device().launch().game;
		assertTrue(game.isPaused);
		assertTrue(game.menu.active);
		assertEquals(7, game.highScore);
		// Launch submits the stored best, 7, as the guest's score.
		assertEquals(7, (int) SwarmLeaderboard.boards.get(15328).get("guest"));
	}

	@Test
	public void resizeLetterboxesToThreeByFour() {
		Device device = new Device().launch();
		device.size(1080, 1920);
		// Fitting 3:4 inside 1080 by 1920 gives a height of 1080 * 4 / 3 = 1440, leaving (1920 -
		// 1440) / 2 = 240 above and below.
		assertEquals(new Rectangle(0, 240, 1080, 1440), device.game.viewport);
	}

	@Test
	public void pauseDropsTheTexturesAndQuitDisposes() throws Exception {
		Device device = new Device().launch();
		Texture ninja = device.game.player.getDrawableTexture().texture;
		device.pause();
		// the cache was disposed, and the textures load again
		assertEquals(0, ninja.getTextureObjectHandle());
		assertNotEquals(0, device.game.player.getDrawableTexture().texture.getTextureObjectHandle());
		assertNotEquals(0, device.game.font.getRegion().getTexture().getTextureObjectHandle());
		device.quit();
		// quit disposes the font's texture too, which pause kept.
		assertEquals(0, device.game.font.getRegion().getTexture().getTextureObjectHandle());
	}

	@Test
	public void regionsComeFromTheRegionFile() {
		Obstacle obstacle = new Device().launch().game.obstacles[2];
		assertEquals(32, obstacle.getWidth());
		assertEquals(200, obstacle.getHeight());

		// an unknown region draws the whole texture, with a warning
		PrintStream console = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Standard output is captured to read the warning that drawTexture prints.
		System.setOut(new PrintStream(out));
		Game.getBatch().begin();
		obstacle.getDrawableTexture().drawTexture(0, 0, "unknown");
		Game.getBatch().end();
		System.setOut(console);
		// SpriteBatch counts render calls from begin, so 1 means the fallback drew exactly once.
		assertEquals(1, Game.getBatch().renderCalls);
		assertTrue(out.toString().contains("there are no pointers for this texture"));
	}
}
