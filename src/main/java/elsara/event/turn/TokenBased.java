package elsara.event.turn;

import elsara.PlayerToken;

import java.util.Vector;

/**
 * Specifies methods indicating that a token based system is being used. These methods should be implemented
 * by any TurnIterator which makes use of the DefaultPlayerQueue mechanism for handling call of move() in a 
 * particular order.
 * 
 *
 */
public interface TokenBased{
	/**Prepares the iterator to iterate the given number of times through the given vector of player tokens.*/
	void setup( int totalRounds, Vector pTokens );
	
	/**This updates the vector of active tokens to the parameter passed in.*/
	void updateActiveTokens( Vector newTokens );
	
	/**
	 * Acquires the PlayerToken who's turn it is. It is safe to call this from within a TurnListener.turnChanged() call
	 * since the latest valid next() value will be returned.
	 */
	PlayerToken getCurrentToken();
}
