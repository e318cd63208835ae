package com.google.android.gms.games.leaderboard;

// Stand-in for Google Play games services' Leaderboards, which is not served: nothing calls it.
public interface Leaderboards {
}
