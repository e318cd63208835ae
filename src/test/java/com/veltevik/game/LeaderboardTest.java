package com.veltevik.game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.swarmconnect.Swarm;
import com.swarmconnect.SwarmLeaderboard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LeaderboardTest {

	Device device;

	@Before
	public void launch() {
		SwarmLeaderboard.boards.clear();
		SwarmLeaderboard.shown = null;
		device = new Device().launch();
	}

	@Test
	public void aGuestChoosesToContinueOrToLogIn() {
		device.pinch();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("You are a guest.", shadowOf(dialog).getTitle());
		assertNull(SwarmLeaderboard.shown);
		device.press("Continue");
		assertFalse(dialog.isShowing());
		// The board already holds guest 0, submitted at launch, and Continue shows it as the
		// guest.
		assertEquals("Leaderboard 15328: guest 0", SwarmLeaderboard.shown);

		device.pinch();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		device.press("Login/Sign-up");
		// After Login/Sign-up the session is no longer the guest's.
		assertFalse(Swarm.user.isGuestAccount());

		// signed in: the board at once
		SwarmLeaderboard.shown = null;
		device.pinch();
		// assertSame shows that no new dialog was built: a signed-in user gets the board directly.
		assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
		// The board still lists only guest 0, since the new user has sent no score.
		assertEquals("Leaderboard 15328: guest 0", SwarmLeaderboard.shown);
	}

	@Test
	public void scoresReachTheBoard() {
		PlayTest.crash(device, 4);
		// The crash sent the score 4 to board 15328 under the guest's name.
		assertEquals(4, (int) SwarmLeaderboard.boards.get(15328).get("guest"));

		((AndroidLeaderboard) device.game.leaderboard).submitScoreAndShow(6);
		assertEquals("Leaderboard 15328: guest 6", SwarmLeaderboard.shown);
	}
}
