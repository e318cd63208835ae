package com.swarmconnect;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Swarm SDK's leaderboards: keeps each user's best score per board and shows
 * (prints) a board from the scores it was sent. Shown with nobody signed in, it stands in for the
 * login screen by signing a user in first.
 */
public class SwarmLeaderboard {

	public static final Map<Integer, Map<String, Integer>> boards = new HashMap<Integer, Map<String, Integer>>();
	// the board as last shown
	public static String shown;

	public static void submitScore(int id, float score) {
		Map<String, Integer> board = boards.computeIfAbsent(id, k -> new HashMap<String, Integer>());
		board.merge(Swarm.user.name, (int) score, Math::max);
	}

	public static void showLeaderboard(int id) {
		if (Swarm.user == null)
			Swarm.user = new Swarm.User("player");
		StringBuilder text = new StringBuilder("Leaderboard " + id + ":");
		boards.getOrDefault(id, new HashMap<String, Integer>()).entrySet().stream()
				.sorted(Map.Entry.<String, Integer>comparingByValue().reversed())
				.forEach(e -> text.append(" ").append(e.getKey()).append(" ").append(e.getValue()));
		shown = text.toString();
		System.out.println(shown);
	}

	public static void submitScoreAndShowLeaderboard(int id, float score) {
		submitScore(id, score);
		showLeaderboard(id);
	}
}
