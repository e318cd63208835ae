/*
 * The game uses this contract to show the leaderboard and submit scores.
 */
package com.veltevik.game;

public interface Leaderboard {
	boolean connected = false;

	public void showLeaderboard();



	public void submitScore(String user, int score);

	public void connect();
	public void disconnect();

}
