package elsara.event;

import java.util.Vector;

/**
 * Hands each TimeEvent to every TimeListener, in the order they were added, on the caller's
 * thread.
 */
public class TimeBroadcaster{
	private Vector listeners = new Vector();
	
	public void addTimeListener( TimeListener l )
	{
		listeners.add( l );
	}
	
	public void announceTimeChanged( TimeEvent e )
	{
		for( int i = 0; i < listeners.size(); i++ )
		{
			((TimeListener) listeners.get( i )).timeChanged( e );
		}
	}
}
