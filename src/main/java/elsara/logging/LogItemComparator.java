package elsara.logging;

import java.util.Comparator;

/**
 * Implements the Comparator interface, and creates a compare that both sorts
 * by priority in ascending order, and then sorts by least to greatest time of
 * object creation.
 *
 */
public class LogItemComparator implements Comparator{
	public int compare(Object o1, Object o2) {
		
		LogItem a = (LogItem) o1;
		LogItem b = (LogItem) o2;
		
		if( a.priority != b.priority ){
			 // Ascending: a lower priority sorts first.
			 return (a.priority > b.priority) ? 1:-1;
		}else if( !a.getTime().equals( b.getTime() ) ){
			// At equal priority, the earlier creation time sorts first.
			return a.getTime().compareTo( b.getTime() );
		}else if( !a.getWho().equals( b.getWho() ) ){
			return a.getWho().compareTo( b.getWho() );
		}
		
		return 0;
	}
}
