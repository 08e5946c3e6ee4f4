/*
 * Checks that a RoundRobinIterator set up for two rounds over two tokens announces one turn per
 * token per round, in token order, to its listener.
 */
package elsara.event.turn;

import static org.junit.Assert.*;

import elsara.PlayerToken;
import elsara.event.TurnEvent;
import elsara.event.TurnListener;

import java.util.Vector;

import org.junit.Test;

public class RoundRobinIteratorTest
{
	@Test
	public void eachRoundGoesOnWithTheTokensUpdatedFromTheCallersOwnVector()
	{
		final Vector turns = new Vector();
		Vector tokens = new Vector();
		tokens.add(new PlayerToken(null, "here", "ann") {});
		tokens.add(new PlayerToken(null, "here", "bob") {});
		RoundRobinIterator iterator = new RoundRobinIterator();
		iterator.setup(2, tokens);
		iterator.addTurnListener(new TurnListener()
		{
			public void turnChanged(TurnEvent e)
			{
				turns.add(e.roundNumber + " " + e.player.getName());
			}
		});
		
		// The update is the very vector the iterator was set up with, and afterwards it must still
		// hold both tokens.
		iterator.updateActiveTokens(tokens);
		while (iterator.hasMore())
			iterator.next();
		
		assertEquals("[1 ann, 1 bob, 2 ann, 2 bob]", turns.toString());
		assertEquals(2, tokens.size());
	}
}
