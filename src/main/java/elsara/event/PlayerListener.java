package elsara.event;

/**
 * Interface for disseminating information regarding players' current status.
 *
 */
public interface PlayerListener{
	
	/**Called when a player successfully joins the queue.*/
	void playerJoined(PlayerEvent t);
	
	/**Called when a player has successfully left the queue.*/	
	void playerLeft(PlayerEvent t);
	
	/**
	 * <p>Called at the end of a player's move. This method may be called more than once per move</p>
	 * <p>In turn based games, or games where moves can be punished, it is appropriate to call this 
	 * method near the end of the game for all players since their score may change in reaction to that
	 * move.</p>
	 */
	void playerMoved(PlayerEvent t);
	
	/**Called when a player has received ALL desired updates for the game.*/
	void playerStatusChanged(PlayerEvent t);
}
