package elsara.event;

/**
 * Interface containing the callback method necessary needed by TurnListeners.
 *
 */
public interface TurnListener{
	/**
	 * Lets the listener know when it's their turn
	 * @param e
	 */
	void turnChanged(TurnEvent e);
}
