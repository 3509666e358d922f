package net.mcreator.tmtmcserverbasics.network;

/**
 * The mod's session variables: kept while the game runs, not saved.
 */
public class TmtmcserverbasicsModVariables {
	/**
	 * A static field, so one value is shared by every player on the server.
	 */
	public static boolean Invulnerable = false;
}
