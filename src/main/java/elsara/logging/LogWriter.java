package elsara.logging;

import java.util.List;

/**
 * Declares methods necessary to write to the log.
 *
 */
public interface LogWriter{
	
	/**Returns a handle to the log writers name.*/
	public String getLogName();
		
	/**Gives the entries in order according to the logging mechanism.*/
	public List getEntries();
	
	/**This returns any urgent entries. It is assumed that these SHOULD go out ASAP.*/
	public List urgentEntries();
}
