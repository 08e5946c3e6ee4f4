package elsara.analysis;

import elsara.PlayerToken;

/**
 * Represents the abstract methods that must be implemented to check a games current status, methods
 * for acquiring relevent information about the current state, and access to a move validator.
 * 
 *
 */
public abstract class SystemAnalyzer{
	/**Identifies if the game has ended*/
	public abstract boolean isGameOver();
	
	/**Identifies if the game is decisive (if there are no winners it will return false)*/
	public abstract boolean isDecisive();
	
	/**
	 * Acquires the winning player token; returns null if none exist, or more than one
	 */
	public abstract PlayerToken getWinningPlayer();
	
	/**
	 * Returns the tokens of all winning players
	 */
	public abstract PlayerToken[] getWinningPlayers();
	
	/**
	 * Prepares the analyzer for another game (if that makes sense for defining a game)
	 */
	public abstract void newGame();
	
	/**
	 * Acquires a Move Analyzer capable of validating that a player's move is whether or not legal
	 */
	public abstract MoveAnalyzer getMoveAnalyzer();
}
