package elsara.event;

/**
 * Interface describing callback methods for making use of game events.
 *
 */
public interface GameListener{
	
	/**Informs a listener that game setup has succesfully completed*/
	void gameSetup(GameEvent e);
	
	/**Informs a listener that game play has commenced*/
	void gameStarted(GameEvent e);
	
	/**Informs a listener that the current game has wrapped-up*/
	void gameEnded(GameEvent e);
}
