package elsara.logging;

/**
 * Specifies what methods are required by an object that is listening to changes in the log.
 * 
 * 
 */
public interface LogReader{
	/**
	 * the parameters give the author's name, priority, and item to read.
	 */
	public void readLog( String who, int priority, LogItem information );
	
	/**clears the contents of the log.*/
	public void clearLog();
}
