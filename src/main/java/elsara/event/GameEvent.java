package elsara.event;

import elsara.Game;

/**
 * Represents a single event in the game. It makes sense to attach one of these events
 * to the end of a game, game setup, and the end of a round (in rounded games).
 *  
 *
 */
public class GameEvent{
	/**The number of players participating in the game*/
	public int numberOfPlayers;
	
	/**The official name for the game*/
	public String gameName;
	
	/**The current state of the game (use case?)*/
	public String currentState;
	
	/**The game's current context (I.e: the game instance)*/
	public Game context;
}
