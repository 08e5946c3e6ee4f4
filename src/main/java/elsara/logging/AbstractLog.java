package elsara.logging;

/**
 * Represents the abstract methods required to handle the logging mechanism of the system.
 *
 */
public abstract class AbstractLog{
	
	/**
	 *  adds a LW to the log. It is assumed that the log will want to interrogate the LW.
	 * @param writer The new LogWriter to add.
	 */
	public abstract void addLogWriter( LogWriter writer );
	
	/**
	 *  adds a LR to the log.
	 * @param reader the new LogReader to add.
	 */
	public abstract void addLogReader( LogReader reader );
	
	/**
	 * clear the contents of the log.
	 */
	public abstract void clear();
	
	/**starts the logging process.*/
	public abstract void startLogging();
	
	/**Should stop logging abruptly*/
	public abstract void stopLogging();
	
	/**
	 * Should remove the specified LogWriter
	 * @param writer The LogWriter to remove.
	 */
	public abstract void removeLogWriter( LogWriter writer );
	
	/**
	 * Should remove the specified LogReader
	 * @param reader The LogReader to remove.
	 */
	public abstract void removeLogReader( LogReader reader );
	
}
