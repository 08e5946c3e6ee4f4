package elsara.event;

import java.util.Vector;

/**
 * Hands each PlayerEvent to every PlayerListener, in the order they were added, on the caller's
 * thread.
 */
public class PlayerBroadcaster{
	private Vector listeners = new Vector();
	
	public void addPlayerListener( PlayerListener l )
	{
		listeners.add( l );
	}
	
	public void announcePlayerJoined( PlayerEvent e )
	{
		for( int i = 0; i < listeners.size(); i++ )
		{
			((PlayerListener) listeners.get( i )).playerJoined( e );
		}
	}
	
	public void announcePlayerLeft( PlayerEvent e )
	{
		for( int i = 0; i < listeners.size(); i++ )
		{
			((PlayerListener) listeners.get( i )).playerLeft( e );
		}
	}
}
