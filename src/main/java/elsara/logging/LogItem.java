package elsara.logging;

import java.io.Serializable;
import java.util.Date;

/**
 * This represents a single item for the logs to use. 
 * 
 *
 */
public class LogItem implements Serializable, Cloneable{
	/**
	 * A description; not long or detailed.
	 */
	public String shortDescription;
	
	/**contains anything else that a developer deems necessary to write.*/
	public String longDescription;
	
	/**<p>A number responding to the particular priority of the overall item.</p> 
	 * 
	 * <p>High priority items are given to the top. The higher the priority the more it is considered "urgent".
	 * The difference between levels of priority is not well-defined in this application, so don't 
	 * ask about what that means</p>
	 * 
	 * <p>In general we will recommend that zero be the default.</p> 
	 */
	public int priority;
	
	/**which log writer this is.*/
	private String writerName;
	
	/**when this log entry was made*/
	private Date timeWritten;
	
	/**
	 * Encapsulating setup information regarding the CTOR from all different input.
	 */
	private void setup( String shortDesc, String longDesc, int priority  )
	{
		// The creation time is the ordering key used by LogItemComparator for equal priorities.
		timeWritten = new Date();
		shortDescription = shortDesc;
		longDescription = longDesc;
	
		this.priority = priority; 
	}
	
	/**CTOR which basically specifies the descriptions passed in, but gives a normal priority */
	public LogItem( String shortDesc, String longDesc )
	{
		// Priority 0 is the recommended default.
		setup( shortDesc, longDesc, 0  );
	}
	
	/**CTOR which sets the short, long, and priority of the given log item down*/
	public LogItem( String shortDesc, String longDesc, int priority )
	{
		setup( shortDesc, longDesc, priority  );
	}

	
	/**Sets the author of the log item; right now this is only used within the logging package*/
	protected void setOwner( String name ){
		// Overwritten on every delivery, so it reflects the last writer name the item was
		// delivered under.
		writerName = name;
	}
	
	/**
	 * Acquires the String representation of who wrote the Log Entry. 
	 */
	public String getWho(){
		// null until DefaultLog has delivered the item.
		return writerName;
	}
	
	
	/**
	 * Returns the date assigned to this LogItem
	 */
	public Date getTime(){
		return timeWritten;
	}


}
