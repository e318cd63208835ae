/*
 * Unlike the SDK, init here ignores the context, app id and key and reaches no server.
 */
package com.swarmconnect;

import android.content.Context;

/**
 * Stand-in for the Swarm SDK's sign-in service, which can't be had: init starts a guest session
 * when guests are allowed, logOut ends it, and SwarmLeaderboard signs a user in when shown again.
 */
public class Swarm {

	public static class User {
		final String name;

		User(String name) {
			this.name = name;
		}

		public boolean isGuestAccount() {
			return name.equals("guest");
		}
	}

	public static User user;
	static boolean allowGuests;

	public static void setAllowGuests(boolean allow) {
		allowGuests = allow;
	}

	public static void init(Context context, int appId, String appKey) {
		if (allowGuests)
			user = new User("guest");
	}

	public static void logOut() {
		user = null;
	}
}
