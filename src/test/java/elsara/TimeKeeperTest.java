/*
 * Checks that the TimeKeeper TurnBasedReferee.gameSetup builds for a single connected player
 * reports time only while unpaused, and that running out sends that player a warning, a
 * disqualification and then a closed connection. The keeper is found in the referee's timeMap by
 * the token of its only proxy, so gameSetup must run after the player has joined.
 */
package elsara;

import static org.junit.Assert.*;

import elsara.event.GameEvent;
import elsara.event.PlayerEvent;
import elsara.event.TimeEvent;

import melvolix.NanoGame;

import org.junit.Test;

public class TimeKeeperTest
{
	@Test
	public void aTimeKeeperCountsOnlyWhileUnpausedThenWarnsAndExpiresItsPlayer() throws Exception
	{
		TestPlayer.Recorder events = new TestPlayer.Recorder();
		NanoGame game = TestPlayer.game(events);
		game.setupTime(400, 400);
		TurnBasedReferee referee = new TurnBasedReferee();
		GameServer server = TestPlayer.serve(game, referee);
		TestPlayer slow = new TestPlayer(server, "slow");
		TestPlayer.await(referee, 1);
		GameEvent setup = new GameEvent();
		setup.context = game;
		referee.gameSetup(setup);
		PlayerToken token = ((PlayerProxy)referee.playerProxies.get(0)).getToken();
		TimeKeeper keeper = (TimeKeeper)referee.timeMap.get(token);
		
		keeper.unPause();
		Thread.sleep(150);
		keeper.pause();
		// Counting 50 ms after pause leaves room for a report that was due as the keeper paused;
		// from then on the count must not grow.
		Thread.sleep(50);
		int counted = events.times.size();
		Thread.sleep(500);
		assertEquals(counted, events.times.size());
		
		keeper.unPause();
		assertEquals("WARNING Normal time is up", slow.line());
		assertFalse(keeper.expired);
		assertEquals("DISQUALIFIED Out of time", slow.line());
		// readLine returns null at end of stream, so the server has closed this player's
		// connection after disqualifying it.
		assertNull(slow.line());
		assertTrue(keeper.expired);
		// The game is told last, after the player has left the referee's list.
		for (int i = 0; i < 100 && events.left.isEmpty(); i++)
			Thread.sleep(20);
		assertTrue(referee.playerProxies.isEmpty());
		assertTrue(((PlayerEvent)events.left.get(0)).disqualified);
		TimeEvent last = (TimeEvent)events.times.lastElement();
		assertEquals(0, last.normalTimeRemaining);
		assertTrue(last.totalTimeRemaining <= 0);
		server.stopServer();
	}
}
