package elsara.logging;

/**
 * For debugging, this simply prints out the logs contents.
 *
 */
public class DebugLogReader implements LogReader{
	
	/**Outputs to System output what was read.*/
	public void readLog(String who, int priority, LogItem information) {
		
		// Prints the item's own priority, not the parameter, which DefaultLog passes as 0 for
		// every non-urgent item.
		System.out.println( who + "[" + information.priority + "] " + information.shortDescription );
		System.out.println(information.longDescription );
		System.out.println( );
	}
	
	/**This has no behavior at the present.*/
	public void clearLog(){
	}

}
