package elsara.event;

/**
 * Callback method for responding to time based events;
 * 
 *
 */
public interface TimeListener{
	/**Callback method for acquiring information regarding time changes.*/
	void timeChanged(TimeEvent e);
}
