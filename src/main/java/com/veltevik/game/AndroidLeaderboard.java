/*
 * A Swarm-backed Leaderboard. Building it runs connect, which initialises Swarm with guests
 * allowed and sets connected. The show and submit calls reach one fixed leaderboard id, and only
 * while connected is true. A guest user is first shown a dialog asking whether to log in or carry
 * on.
 */
package com.veltevik.game;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.google.android.gms.games.leaderboard.Leaderboards;
import com.swarmconnect.Swarm;
import com.swarmconnect.SwarmLeaderboard;

public class AndroidLeaderboard implements Leaderboard {

	Leaderboards leaderboards;

	MainActivity main;
	int LEADERBOARD_ID = 15328;
	int ACHEIV_NINJA_TRAINING = 19746;

	boolean connected = false;

	AndroidLeaderboard(MainActivity main)
	{
		this.main = main;
		// Because connect runs here, the other methods can reach Swarm as soon as the object
		// exists.
		connect();
	}

	@Override
	public void showLeaderboard() {

		if (connected) {
			// Both buttons end at the same leaderboard. Login/Sign-up first logs out the current
			// Swarm user.
			if (Swarm.user.isGuestAccount())
			{
				AlertDialog.Builder alert = new AlertDialog.Builder(main);
				final AlertDialog dialog = alert.create();
				dialog.setTitle("You are a guest.");
				dialog.setMessage("Would you like to login/signup or continue as a guest?");

				dialog.setButton2("Continue",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								SwarmLeaderboard.showLeaderboard(LEADERBOARD_ID);
							}
						});
				dialog.setButton("Login/Sign-up",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								 Swarm.logOut();
								SwarmLeaderboard.showLeaderboard(LEADERBOARD_ID);
							}
						});
				dialog.show();
			}


			else
				SwarmLeaderboard.showLeaderboard(LEADERBOARD_ID);
		}

	}


	@Override
	public void submitScore(String user, int score) {
		if (connected)
		{
			// The user argument plays no part in this call.
			SwarmLeaderboard.submitScore(LEADERBOARD_ID, score);
		}
	}
	/**
	 * Not part of Leaderboard: it submits and opens the leaderboard in one Swarm call.
	 */
	public void submitScoreAndShow(int score) {
		if (connected)
			SwarmLeaderboard.submitScoreAndShowLeaderboard(LEADERBOARD_ID, score);
	}

	@Override
	public void connect() {
		Swarm.setAllowGuests(true);
		Swarm.init(main, 0, "YOUR_SWARM_APP_KEY");
		connected = true;

	}

	@Override
	public void disconnect() {
		return;
	}


}
