package elsara.event;

import elsara.PlayerToken;

/**
 * <p>Represents data relevant to times being used by Players. Total remaining time refers
 * to an accumulated quanity that starts before a move occurs but does not stop even if
 * the player has timed out; it is capable of going negative. Normal Remaining time refers
 * to the amount of time calculated before timing-out.</p>
 * 
 * <p>All time usage is in ms; convert at output (from within the viewer) if necessary.</p>
 *
 */
public class TimeEvent{
	/**the token for the player this applies to */
	public PlayerToken who;
	
	/**The total amount of time remaining*/
	public long totalTimeRemaining;
	
	/**Amount of time remaining without going over the regular allotted time*/
	public long normalTimeRemaining;
}
