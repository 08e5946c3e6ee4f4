/*
 * Exercises the way log entries reach readers: a LogBox handing its own entries to one reader, and
 * a DefaultLog collecting from its writers on another thread while a writer is added
 * mid-collection.
 */
package elsara.logging;

import static org.junit.Assert.*;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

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
		// Added after the plain entry, the urgent one must still be read first with its priority
		// 2; the plain entry is read with priority 0.
		box.addUrgentEntry("urgent", "written second", 2);
		for (int i = 0; i < 100 && read.size() < 2; i++)
			Thread.sleep(20);
		
		assertEquals("box 2 urgent", read.get(0));
		assertEquals("box 0 plain", read.get(1));
		// Delivered entries are gone from both lists.
		assertTrue(box.getEntries().isEmpty());
		assertTrue(box.urgentEntries().isEmpty());
	}
	
	@Test
	public void aWriterAddedWhileTheLogIsDrainingIsDeliveredToo() throws Exception
	{
		final Vector read = new Vector();
		final DefaultLog log = new DefaultLog(10);
		final Vector late = new Vector();
		late.add(new LogItem("late", "written by the writer added meanwhile"));
		final LogWriter added = new LogWriter()
		{
			public String getLogName() { return "added"; }
			public List getEntries() { return late; }
			public List urgentEntries() { return new Vector(); }
		};
		// draining shows the log thread has entered the first writer's getEntries; done holds it
		// there until the second writer is added, so the addition falls inside the collection.
		final CountDownLatch draining = new CountDownLatch(1), done = new CountDownLatch(1);
		log.addLogWriter(new LogWriter()
		{
			public String getLogName() { return "first"; }
			public List getEntries()
			{
				draining.countDown();
				try { done.await(); } catch (InterruptedException e) { }
				return new Vector();
			}
			public List urgentEntries() { return new Vector(); }
		});
		log.addLogReader(new LogReader()
		{
			public void readLog(String who, int priority, LogItem information)
			{
				read.add(who + " " + information.shortDescription);
			}
			public void clearLog() { }
		});
		log.startLogging();
		
		draining.await();
		log.addLogWriter(added);
		done.countDown();
		for (int i = 0; i < 100 && read.isEmpty(); i++)
			Thread.sleep(20);
		log.stopLogging();
		
		// The first writer yields nothing, so the only entry read is the late writer's.
		assertEquals("[added late]", read.toString());
	}
}
