/*
 * Runs one round of turns through a TurnBasedReferee over real sockets, with two players whose
 * moves are written before the turns start. It checks that an invalid move is refused and asked
 * for again, and that a malformed move disqualifies the player, removes its proxy and reports it
 * to the game as disqualified.
 */
package elsara;

import static org.junit.Assert.*;

import elsara.event.GameEvent;
import elsara.event.PlayerEvent;
import elsara.event.turn.RoundRobinIterator;

import java.util.Vector;

import melvolix.NanoGame;
import melvolix.NanoSystemAnalyzer;
import melvolix.graph.KGraphFactory;

import org.junit.Test;

public class TurnBasedRefereeTest
{
	@Test
	public void eachPlayerIsAskedInTurnAgainAfterAnInvalidMoveAndDisqualifiedOnDisqualified() throws Exception
	{
		TestPlayer.Recorder events = new TestPlayer.Recorder();
		NanoGame game = TestPlayer.game(events);
		game.newGame(2, true, 3, 3);
		game.setupTime(10000, 10000);
		TurnBasedReferee referee = new TurnBasedReferee();
		GameServer server = TestPlayer.serve(game, referee);
		TestPlayer ann = new TestPlayer(server, "ann");
		// Waiting for the first player before the second connects fixes the proxy order, so index
		// 0 is ann and index 1 is bob.
		TestPlayer.await(referee, 1);
		TestPlayer bob = new TestPlayer(server, "bob");
		TestPlayer.await(referee, 2);
		((NanoSystemAnalyzer)game.getSystemAnalyzer()).setup(2, KGraphFactory.buildGridGraph(3, 3), null);
		GameEvent start = new GameEvent();
		start.context = game;
		referee.gameSetup(start);
		referee.gameStarted(start);
		Vector tokens = new Vector();
		tokens.add(((PlayerProxy)referee.playerProxies.get(0)).getToken());
		tokens.add(((PlayerProxy)referee.playerProxies.get(1)).getToken());
		RoundRobinIterator turns = new RoundRobinIterator();
		// A single round over both tokens; the referee, as the turn listener, takes each announced
		// turn and deals with that player's move.
		turns.setup(1, tokens);
		turns.addTurnListener(referee);
		
		// Ann's first start (5,5) lies outside the 3 by 3 board, so her second line answers the
		// repeated request; bob's move has two directions instead of four.
		ann.send("5 5 R D L U");
		ann.send("0 0 R D L U");
		bob.send("0 0 R D");
		while (turns.hasMore())
			turns.next();
		
		// Each player first gets the board's width, height and bot count, then WHOLEGRID, before
		// any answer to a move.
		assertEquals("3 3 2", ann.line());
		assertEquals("WHOLEGRID", ann.line());
		assertEquals("INVALID OUTSIDE", ann.line());
		assertEquals("3 3 2", bob.line());
		assertEquals("WHOLEGRID", bob.line());
		assertEquals("DISQUALIFIED Malformed Move", bob.line());
		assertNull(bob.line());
		// Only bob is dropped: ann's proxy remains and the left event carries bob's token.
		assertEquals(1, referee.playerProxies.size());
		PlayerEvent left = (PlayerEvent)events.left.get(0);
		assertTrue(left.disqualified);
		assertSame(tokens.get(1), left.player);
		server.stopServer();
	}
}
