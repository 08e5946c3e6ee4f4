package elsara.analysis;

import elsara.PlayerToken;

/**
 * This abstract class represents the methods required to interact with a turn iterator
 * for move validation.
 *
 */
public abstract class MoveAnalyzer{
	/**Sent along when a move has been determined to be valid*/
	public static final String MOVE_VALID="OK "; 

	/**Sent along when a player moves to inform them they have been dropped from the game.*/
	public static final String MOVE_DISQUALIFIED="DISQUALIFIED ";
	/**Sent along when a move is either invalid, or breaks game rules.*/
	public static final String MOVE_INVALID="INVALID ";
	
	//reference to its parent analyzer
	protected SystemAnalyzer parent;
	
	/**
	 * Evaluates the move by the player to determine if it is valid
	 * @param moveText
	 * @param tokenParent
	 * @param timeLeft
	 */
	public abstract String evaluateMove(String moveText, 
											PlayerToken tokenParent,
											long timeLeft);
}
