package elsara.event;

import elsara.PlayerToken;

/**
 * Represents data contained and used by PlayerEvents. In addition to providing updated
 * scoring and move information, this type can be particularly useful for commenting on 
 * the status of other players, or one's own player.
 * 
 *
 */
public class PlayerEvent{
	/** the token for the player associated with this event */
	public PlayerToken player;
	
	/**
	 * whether or not the player's last move was a valid one
	 */
	public boolean validMove;

	/**indicates whether or not the player was disqualified*/
	public boolean disqualified;
	
	/**indicates if the player is currently the game's leader (at least one entry per event*/
	public boolean leader;
	
	/**current player score (if applicable) */
	public double score;
	
	/**time remaining; only sent if choosing to reveal it*/
	public long timeLeft;
}
