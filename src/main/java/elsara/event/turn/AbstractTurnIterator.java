package elsara.event.turn;

import elsara.event.TurnEvent;
import elsara.event.TurnListener;
import elsara.logging.LogBox;

import java.util.ListIterator;
import java.util.Vector;

/**
 * An abstract class defining the required behaviour for an iterator moving through whatever progression
 * is appropriate for that game (round robin, etc). Further, it provides a fixed mechanism 
 * for notifying listeners regarding the state of the current turn.
 *
 */
public abstract class AbstractTurnIterator{
	
	/**Vector of TurnListeners who are interested in being notified of events related to turns */
	protected Vector mylisteners;
	
	/**LogBox instance for logging the state of TurnIterators*/
	private LogBox turnLog;
	
	/**Whether any notification should take place*/
	protected volatile boolean haltNotification = false;
	
	/**Constructor*/
	public AbstractTurnIterator()
	{
		// Listeners are called in the order they were added. Adding the same listener twice makes
		// it get each event twice.
		mylisteners = new Vector();
		
		turnLog = new LogBox( "AbstractTurnIterator" );
		
	}
	
	
	/**
	 * Specifies a turn listener to receive events from the iterator. It is suggested that if the
	 * parameter being passed in is also an instance of TokenBased, then the behaviuor should be
	 * to call setup() again. The configuration should cause this to be possible for the majority
	 * of turn iterators.
	 * 
	 * @param t The object for which to identify.
	 */
	public void addTurnListener( TurnListener t )
	{
		//put the listener into the vector of readers
		mylisteners.add( t );
		
		//write to the turn-logger that we've added a new listener
		String value = (t.getClass()).toString();
		turnLog.addEntry( "Added Listener ", value );
		
		//notify all future calls to Listeners
		haltNotification=false;
	}
	
	/**
	 * Moves the iterator to the next spot. This should currently do NOTHING else.
	 */
	public abstract void next();
	
	
	/**
	 * Returns true or false if the iterator has more to return
	 */
	public abstract boolean hasMore();
	
	
	/**
	 * Notify all turn listeners of the important information about the state of the game. This
	 * includes if it's there turn, how many turns are remaining, and other important facts.
	 */
	protected void notifyTurnListeners( TurnEvent e )
	{
		// The iterator is fail-fast, so a listener must not add or remove listeners inside
		// turnChanged. removeAllTurnListeners is the exception: its halt flag is tested before
		// hasNext, so the loop ends before next() can throw.
		ListIterator listeners = mylisteners.listIterator();
		
		//unless notification is supposed to HALT (starting the process of going away)
		while( ( haltNotification == false ) && listeners.hasNext() )
		{
			//get the next listener
			TurnListener t = (TurnListener)listeners.next();			
			
			// Runs on the caller's thread. next() does not advance until every listener returns.
			t.turnChanged( e );
		}
	}
	
	
	/**Remove a TurnListener from the vector*/
	public void removeTurnListener( TurnListener t )
	{
		// If the listener was added twice, only its first occurrence is removed.
		if( mylisteners.contains( t ) == true )
		{
			mylisteners.remove( t );
		}
		else
		{
			String desc = (t.getClass()).toString();
			// Removing an unknown listener does not throw; it is only logged as urgent. A null
			// listener throws at getClass.
			turnLog.addUrgentEntry( "Could Not Remove Listener", desc, 1 );
		}
	}
	
	/**Removes all the listeners currently stored */
	public void removeAllTurnListeners()
	{
		//stop ALL further notification since no one is interested anymore
		haltNotification = true;
		
		//throw the listeners away
		mylisteners.clear();
	}
	
}
