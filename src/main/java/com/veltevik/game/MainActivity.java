/*
 * On each creation a fresh Game is built around an AndroidLeaderboard that keeps this activity as
 * its context. libGDX then runs that game with the default configuration.
 */
package com.veltevik.game;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

// launcher activity: starts libGDX with the game and its Swarm leaderboard
public class MainActivity extends AndroidApplication {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		initialize(new Game(new AndroidLeaderboard(this)), config);
	}
}
