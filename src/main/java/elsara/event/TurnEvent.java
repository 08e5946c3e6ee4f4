package elsara.event;

import elsara.PlayerToken;

/**
 * This represents data to be sent regarding a change in the current turn or round.
 * 
 * <p>NOTE: Making use of the roundNumber attribute when it is inappropriate is
 * perfectly acceptable and understandable. Further, it is expected that the
 * value of this attribute is going to be variable. Disregarding it risks
 * missing out on relatively important updates.
 * 
 *
 */
public class TurnEvent{
	/**The series value; used for keeping track of a move in a game with rounds*/
	public int roundNumber;
	
	/**The total number of rounds for this series*/
	public int totalRounds;

	/**Indicates the current player (or team) who's turn it is*/
	public PlayerToken player;
}
