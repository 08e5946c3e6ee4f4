package elsara;

/**Provides the a specific place to capture the answer of a Human Player in GameWorlds*/
public interface HuReceptor
{
	/**
	 * Gets the client so the captured answer can be passed back through fromOutside.
	 */
	public void captureMove(HuClient client);
}
