package elsara.event.turn;

/**
 * A class implementing both the TurnIterator and TokenBased interfaces.
 *
 */
public abstract class AbstractTokenBasedIterator extends AbstractTurnIterator
	implements TokenBased{
}
