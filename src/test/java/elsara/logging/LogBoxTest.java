package elsara.logging;

import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Test;

public class LogBoxTest
{
	@Test
	public void entriesReachTheReaderUrgentOnesFirst() throws Exception
	{
		final Vector read = new Vector();
		LogBox box = new LogBox("box", new LogReader()
		{
			public void readLog(String who, int priority, LogItem information)
			{
				read.add(who + " " + priority + " " + information.shortDescription);
			}
			public void clearLog() { }
		});
		
		box.addEntry("plain", "written first");
		box.addUrgentEntry("urgent", "written second", 2);
		for (int i = 0; i < 100 && read.size() < 2; i++)
			Thread.sleep(20);
		
		assertEquals("box 2 urgent", read.get(0));
		assertEquals("box 0 plain", read.get(1));
		assertTrue(box.getEntries().isEmpty());
		assertTrue(box.urgentEntries().isEmpty());
	}
}
