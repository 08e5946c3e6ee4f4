/*
 * Runs a real GameServer on a socket for each test, with a NanoGame whose player events go to a
 * recorder and a NanoRef as its referee, and connects clients to it. The tests check that a named
 * connection reaches both the referee and the listeners, that a connection reset before it sends a
 * name does not stop later joins, that reset disqualifies and drops every player, and that
 * stopping the server frees its port.
 */
package elsara;

import static org.junit.Assert.*;

import elsara.event.PlayerEvent;

import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;

import melvolix.NanoGame;
import melvolix.NanoRef;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class GameServerTest
{
	/** For each join, the proxy the referee held for the player when the join was announced. */
	private Vector heldAtJoin = new Vector();
	private TestPlayer.Recorder events = new TestPlayer.Recorder()
	{
		public void playerJoined(PlayerEvent e)
		{
			super.playerJoined(e);
			// Reading the referee's map inside the join callback shows whether the referee already
			// held the proxy when the join was announced.
			heldAtJoin.add(referee.playerMap.get(e.player));
		}
	};
	private NanoGame game = TestPlayer.game(events);
	private NanoRef referee = new NanoRef(game);
	private GameServer server;
	
	@Before
	public void start() throws Exception
	{
		// Each test gets a fresh server, which is stopped again after the test.
		server = TestPlayer.serve(game, referee);
	}
	
	@After
	public void stop()
	{
		server.stopServer();
	}
	
	@Test
	public void aConnectionReachesTheRefereeAndThePlayerListenersUnderTheNameItsClientSent() throws Exception
	{
		// The handlers of this client do nothing; only connect is used, to send the name.
		HuClient client = new HuClient()
		{
			public String waitForMessage() { return null; }
			public String handleMove(String message) { return null; }
			public String handleInvalidMove(String message) { return null; }
			public void handleInitialStatus(String status) { }
			public void handleStatus(String status) { }
			public void handleIncrementalStatus(String status) { }
			public void handleFinalStatus(String status) { }
			public void handleDisqualification(String reason) { }
			public void run() { }
		};
		client.connect(new Socket("localhost", TestPlayer.port(server)), "Ann Lee");
		// Polls every 20 ms, up to 250 times, which is about five seconds, until the join arrives.
		for (int i = 0; i < 250 && events.joined.isEmpty(); i++)
			Thread.sleep(20);
		
		PlayerProxy proxy = (PlayerProxy)referee.playerProxies.get(0);
		assertEquals("Ann Lee", proxy.getToken().getName());
		assertSame(proxy, referee.playerMap.get(proxy.getToken()));
		assertEquals(1, events.joined.size());
		assertSame(proxy.getToken(), ((PlayerEvent)events.joined.get(0)).player);
		// The game announces the join only once the referee has the player.
		assertSame(proxy, heldAtJoin.get(0));
	}
	
	@Test
	public void aConnectionResetBeforeItsNameIsLeftOutAndTheNextPlayerStillJoins() throws Exception
	{
		Socket dropped = new Socket("localhost", TestPlayer.port(server));
		// A linger time of zero makes close reset the connection at once instead of closing it
		// normally.
		dropped.setSoLinger(true, 0);
		dropped.close();
		Thread.sleep(200);
		new TestPlayer(server, "ann");
		TestPlayer.await(referee, 1);
		
		assertEquals(1, referee.playerProxies.size());
		assertEquals("ann", ((PlayerProxy)referee.playerProxies.get(0)).getToken().getName());
	}
	
	@Test
	public void resetTellsEveryPlayerAndDropsIt() throws Exception
	{
		TestPlayer ann = new TestPlayer(server, "ann");
		TestPlayer bob = new TestPlayer(server, "bob");
		TestPlayer.await(referee, 2);
		
		server.reset();
		
		assertEquals("DISQUALIFIED Game Reset", ann.line());
		// After the disqualification line the connection is closed, so the next read returns null.
		assertNull(ann.line());
		assertEquals("DISQUALIFIED Game Reset", bob.line());
		assertNull(bob.line());
		assertTrue(referee.playerProxies.isEmpty());
		assertTrue(referee.playerMap.isEmpty());
		// Each dropped player is announced as having left, one event per player.
		assertEquals(2, events.left.size());
	}
	
	@Test
	public void stopServerFreesThePort() throws Exception
	{
		int port = TestPlayer.port(server);
		server.stopServer();
		
		// The socket is let go once the accepting thread has left accept.
		ServerSocket again = null;
		for (int i = 0; i < 50 && again == null; i++)
		{
			try
			{
				again = new ServerSocket(port, 1, InetAddress.getByName("localhost"));
			}
			catch (BindException e)
			{
				Thread.sleep(20);
			}
		}
		assertNotNull(again);
		again.close();
	}
}
