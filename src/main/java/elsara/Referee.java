package elsara;

import elsara.event.GameListener;

/**A Referee is the most important part of the Game server.  He or She controls access for player proxies to the game.*/
public abstract class Referee implements GameListener
{
	/**
	 * GameServer calls this from its accept loop, once for every connection.
	 */
	public abstract void addPlayer(PlayerProxy proxy);
	
	public abstract void warnPlayer(PlayerToken token, String reason);
	public abstract void disqualifyPlayer(PlayerToken token, String reason);
	public abstract void rejectPlayer(PlayerToken token, String reason);
	/**
	 * GameServer.reset calls this with "Game Reset".
	 */
	public abstract void rejectAllPlayers(String reason);
	public abstract void reportStatus(PlayerToken token);
	public abstract void reportIncrementalStatus();
}
