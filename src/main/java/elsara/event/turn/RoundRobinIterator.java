package elsara.event.turn;

import elsara.PlayerToken;
import elsara.event.TurnEvent;
import elsara.logging.LogBox;
import elsara.ui.GraphicalLogInterface;

import java.util.ListIterator;
import java.util.Vector;

/**
 * <p>This object represents turn based iteration where all players have a specific number
 * of rounds in which they behave. The typical procedure is to loop over all players a given
 * number of times.</p>
 * 
 * <p>One can use the updateActiveTokens() method to both ADD and REMOVE players from the list. In most
 * implementations it is fine to use the update method to remove tokens as well as add them. In more
 * elaborate cases it is a wise idea to use GameEvents to control the behaviour of the iterator. Breaking
 * the immediate iteration of this is bad, and the potential exists; they should add/remove to both the round
 * robin, AND the mechanisim for sending moves along.</p>
 * @see elsara.event.turn.TokenBased
 */
public class RoundRobinIterator extends AbstractTokenBasedIterator{	
	
	/**Loggin object used with the Round Robin Turn Iterator*/
	protected LogBox rrLog;
	
	/**Keeps track of the tokens used in a game*/
	protected Vector playerTokens = new Vector();
	
	/**keeps track of the current round one ins*/
	protected volatile int currentRound;
	
	/**How many rounds there are in the game*/
	protected volatile int totalRounds;
	
	/**Needed to loop through the items*/
	protected ListIterator playerHelper;
	
	/**Representaton of the player who's turn it is. This can be made to count for teams*/
	protected volatile PlayerToken currentToken;
	
	/**New plyer tokens being brought on board (players who moved this round, in addition to any joining ones)*/
	protected Vector latestTokens = new Vector();
	
	/**
	 * Constructor which only creates the log; the iteration itself is
	 * initialized within setup().
	 */
	public RoundRobinIterator()
	{ 
		rrLog = new LogBox( "Round Robin Turn Iterator", new GraphicalLogInterface() );
	}
		
	/**
	 * Prepares the iterator to iterate the given number of times through the given vector of player tokens.
	 */
	public void setup( int totalRounds, Vector pTokens  )
	{
		
		//the default number of rounds for a game
		this.currentRound = 1;
		this.totalRounds = totalRounds;
				
		//prepare the player helper
		playerTokens = pTokens;
		// The caller's vector is kept by reference. At round boundaries it is cleared and refilled
		// with the latest tokens, so the caller sees those changes.
		playerHelper = playerTokens.listIterator();
		// pTokens must hold at least one token; an empty vector throws NoSuchElementException
		// here.
		currentToken = (PlayerToken)playerHelper.next();
	}
	
	/**Notifies the listeners of the current turn and advances to the next player*/
	public void next()
	{
		logState("StartofTurn");
		
		//prepare the event
		TurnEvent e = new TurnEvent();
		// The event names the player whose turn it is now. getCurrentToken returns the same token
		// during the callback, because the advance happens after notification.
		e.totalRounds = totalRounds;
		e.roundNumber = currentRound;
		e.player = currentToken;
		
		//notify listeners
		notifyTurnListeners( e );
		
		//if the player helper has no more look around for current tokens
		if( playerHelper.hasNext() == false ){
			
			//if the tokens used for the round robin should be swapped it happens here
			if( latestTokens.size() > 0 ){
				//remove the playerTokens from the vector
				playerTokens.clear();
				
				//add all the latest tokens to fill it back up again
				playerTokens.addAll( latestTokens );
				
				//start over again with fresh latest tokens
				latestTokens.clear();
			}
			//and recreate the list iterator with the new set of tokens
			playerHelper = playerTokens.listIterator();			
			
			// The token swap happens only at a round boundary, when the old iterator is exhausted,
			// so the vector is never changed mid-iteration. New tokens take effect from the next
			// round. Example: with 3 players and totalRounds 2, six next() calls each notify once,
			// and currentRound reaches 3.
			currentRound++;
		}
		
		currentToken = (PlayerToken)playerHelper.next();
	}
	
	/**
	 * returns true until the specified number of rounds has been passed through.
	 * [Also it is easy to demonstrate that this amounts to playing an increased number
	 * of rounds in order to accomodate player additions and removals.
	 */
	public boolean hasMore()
	{
		// totalRounds 0 or less yields false at once, so no turns are played.
		if( this.currentRound <= this.totalRounds  )
		{
			return true;
		}
		return false;
	}

	
	/**
	 * Adds some tokens to the list for use in the future.
	 * This does not expect to receive a null vector.
	 */
	public void updateActiveTokens( Vector newTokens )
	{
		//the the latest tokens to the next version of tokens
		// A copy, so clearing it at the round's end leaves the caller's vector as it is.
		latestTokens = new Vector( newTokens );
	}
	
	/**
	 * A helper method for writing to the log; this puts all relevant information into it.
	 */
	protected void logState( String shortMessage )
	{
		StringBuffer description = new StringBuffer();
		
		//create the description of the state
		description.append( "Total: " );
		description.append( Integer.toString( totalRounds ) );
		description.append( ", Current: " );
		description.append( Integer.toString( currentRound ) );

		//append the current token onto it
		if( currentToken != null )
		{
			description.append( ", Player: " );
			description.append( currentToken.getName() );
		}
		
		//add the information to the log
		rrLog.addEntry( shortMessage, description.toString() );
	}

	/**
	 * Acquires the PlayerToken who's turn it is.
	 */
	public PlayerToken getCurrentToken()
	{
		return currentToken;
	}
}
