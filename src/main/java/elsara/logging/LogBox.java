package elsara.logging;

import java.util.List;
import java.util.Vector;

/**
 * The LogWriter that every part of the engine logs through. Its entries are handed to its
 * reader by a DefaultLog of its own, which drains the live lists below.
 */
public class LogBox implements LogWriter {
	private String name;
	private Vector entries = new Vector();
	private Vector urgent = new Vector();
	
	/**Logs to a DebugLogReader, which prints every entry.*/
	public LogBox( String name )
	{
		this( name, new DebugLogReader() );
	}
	
	/**Logs to the given reader.*/
	public LogBox( String name, LogReader reader )
	{
		this.name = name;
		DefaultLog log = new DefaultLog();
		log.addLogWriter( this );
		log.addLogReader( reader );
		log.startLogging();
	}
	
	public void addEntry( String shortDesc, String longDesc )
	{
		entries.add( new LogItem( shortDesc, longDesc ) );
	}
	
	public void addUrgentEntry( String shortDesc, String longDesc, int priority )
	{
		urgent.add( new LogItem( shortDesc, longDesc, priority ) );
	}
	
	public String getLogName()
	{
		return name;
	}
	
	public List getEntries()
	{
		return entries;
	}
	
	public List urgentEntries()
	{
		return urgent;
	}
}
