package elsara.logging;

import java.util.Collections;
import java.util.HashMap;
import java.util.ListIterator;
import java.util.Vector;

/**
 * <p>This is the default implementation for handling the logging mechanism.
 * Perhaps the key to this is that nothing deals with threadding directly other
 * than to start-up the this log, or notify it of writing. </p>
 * 
 * <p>It is assumed that anything which implements implements the AbstractLog
 * object will have all the writing done via the referenced LogWriter. It is established that
 * this log will maintain a reference to the LogItem's Author. Further to access
 * all of this information it will access the log writers directly.</p>

 *
 */
public class DefaultLog extends AbstractLog {
	/**A vector of all the log readers (which are applicable in this situation*/
	private Vector readers;
	
	/** A vector of all the log writers (which are applicable in this situation*/
	private Vector writers;
	
	/**<p>Despite the warnings from eclipse, this CAN NOT be a sorted map 
	 * since there is a node being returned for multiple references. In summary
	 * there is no direct way to get the entry of the tree; this may be raised
	 * to a level where it is an Object versus a String but not for now.</p>
	 */
	private HashMap authorMap;
	
	/**Boolean for making all the work stop and become unlocked*/
	private volatile boolean broadcast;
		
	/**how often the winker will wake-up to dispense with messages*/
	private volatile long waitInterval;
	
	/**
	 * Like the setup() of other classes, just a centralization of important crap.
	 */
	private void setup()
	{
		readers = new Vector();
		writers = new Vector();
		authorMap = new HashMap();
		
		broadcast = false;
		
		//quickly, atomically spit stuff out to log(s). Unless it becomes a problem to do that.
		waitInterval = 100;
	}
	
	/**Default Constructor which dispenses items to the log readers every 100 ms*/
	public DefaultLog(){
		setup();
	}
	
	/**
	 * Constructor which is able to specify the sleep interval for the thread.
	 * @param interval How long to wait before dispensing items to the log readers.
	 */
	public DefaultLog( long interval )
	{
		//I suppose if one wants to change these somehow they can 
		
		setup();
		// Must follow setup(), which resets the interval to 100. A negative value makes
		// Thread.sleep throw IllegalArgumentException, which ends the thread.
		waitInterval=interval;
	}
	
	/**
	 *  adds a LW to the log. It is assumed that the log will want to interrogate the LW.
	 * As the author's name is important to the LogWriter, it gets it and stores it
	 * alongside the object.
	 * @param writer The new LogWriter to add.
	 */
	public void addLogWriter( LogWriter writer )
	{
		//required to make the Object based map able to map properly
		String name = writer.getLogName();
		
		//maps the log name to the log writer
		authorMap.put( writer, name );
		
		// The name is read once here, so later changes to getLogName are not reflected. Lookup in
		// authorMap uses the writer's equals and hashCode.
		writers.add( writer );
	}
	
	/**
	 *  adds a LR to the log.
	 * @param reader the new LogReader to add.
	 */
	public void addLogReader( LogReader reader )
	{
		readers.add( reader );
	}
	
	/**
	 * clear the contents of the log.
	 */
	public void clear()
	{
		//go around the readers and clear the contents specific to that log
		for( int i = 0; i < readers.size(); i++)
		{
			LogReader reader = (LogReader) readers.get(i);
			reader.clearLog();
		}
	}
	
	/**
	 * <p>The way logging works is that when started the log will iterate through its list of writers
	 * and asks them for details about the contents. Specifically the entries and urgent entries. Those
	 * which represent the object being young(recent) are sent along to LogReader in general. </p>
	 * 
	 * <p>Things sent along are sorted with a LogItemComparator.</p>
	 */
	public void startLogging()
	{
		// Each call starts another thread, so calling it twice makes two threads drain the same
		// writers.
		broadcast = true;
		
		//people get start querying directly for information in order of time stamp if needed
		final LogItemComparator comparator = new LogItemComparator();
		
		
		Runnable update = new Runnable(){
			public void run(){

				final Vector highPriority = new Vector();
				final Vector normal = new Vector();


				while( broadcast ){
					try{
						// Sleeps before each pass, so anything written within one interval is
						// delivered as one batch.
						Thread.sleep( waitInterval );
						// Writers and readers are walked in copies, so adding or removing one from another
						// thread meanwhile does not break the walk.
						ListIterator writeIt = new Vector( writers ).listIterator();
						highPriority.clear();
						normal.clear();
						while( writeIt.hasNext()  ){
							LogWriter writer = (LogWriter) writeIt.next();
							String owner = (String) authorMap.get( writer );
							Vector copy;
							ListIterator innerIt;

							// The snapshot is removed with removeAll rather than cleared. Items
							// added after the copy stay for the next pass. Writers must return
							// their live list, or items are never removed and are delivered again
							// on every pass.
							copy = new Vector( writer.urgentEntries() );
							innerIt = copy.listIterator();
							while( innerIt.hasNext() )
							{
								LogItem item = (LogItem) innerIt.next();
								// Tags each item with the name registered in addLogWriter.
								item.setOwner( owner );
								highPriority.add( item );
							}
							writer.urgentEntries().removeAll( copy );

							copy = new Vector( writer.getEntries() );
							innerIt = copy.listIterator();
							while( innerIt.hasNext() )
							{
								LogItem item = (LogItem) innerIt.next();
								item.setOwner( owner );
								normal.add( item );
							}
							writer.getEntries().removeAll( copy);

						}

						//sort the items found in high and normal priority
						Collections.sort( highPriority, comparator );
						// Ascending order means the lowest priority comes first among urgent
						// items, with earlier times ahead at equal priority.
						Collections.sort( normal, comparator );

						ListIterator readIt = readers.listIterator();
						ListIterator listData = highPriority.listIterator();

						// Every urgent item is delivered before any normal item, whatever their
						// times.
						while( listData.hasNext() ){
							LogItem item = (LogItem) listData.next();
							readIt = new Vector( readers ).listIterator();

							//uuugly...but it works...that's quite the important feature
							String who = item.getWho();
							int priority = item.priority;

							while( readIt.hasNext() ){
								LogReader reader = (LogReader) readIt.next();
								reader.readLog( who, priority, item );
							}
						}

						listData = normal.listIterator();
						//now notifies all listeners of the low priority items in order of time written
						while( listData.hasNext() ){
							LogItem item = (LogItem) listData.next();
							readIt = new Vector( readers ).listIterator();

							////uuugly...but it works...that's quite the important feature
							String who = item.getWho();

							while( readIt.hasNext() ){
								LogReader reader = (LogReader) readIt.next();
								// Normal items are always reported with priority 0, whatever their
								// own priority.
								reader.readLog( who, 0, item );
							}
						}

					}catch(InterruptedException e){
						// An interrupt does not stop the loop; only stopLogging does.
						e.printStackTrace();
					}
				}
				
			}
		};
		
		// The thread inherits daemon status from its creator. If that status is non-daemon, it
		// keeps the JVM running until stopLogging.
		Thread thread = new Thread( update );
		thread.start();
	}
	
	/**Should stop logging abruptly*/
	public void stopLogging(){
		// The thread finishes its current sleep and one more delivery pass before it sees the
		// flag.
		broadcast = false;
	}
	

	
	
	/**
	 * Should remove the specified LogWriter
	 * @param writer The LogWriter to remove.
	 */
	public void removeLogWriter( LogWriter writer )
	{
		writers.remove( writer );
		authorMap.remove( writer );
	}
	
	/**
	 * Should remove the specified LogReader
	 * @param reader The LogReader to remove.
	 */
	public void removeLogReader( LogReader reader )
	{
		readers.remove( reader );
	}

}
