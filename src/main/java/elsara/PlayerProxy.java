package elsara;

import elsara.logging.LogBox;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;

/**The PlayerProxy Class is the abstract class that all files forwarded from the client should be cast into*/
public abstract class PlayerProxy
{
	protected LogBox debugging;
	protected PlayerToken token;	//token corresponding to this player
	protected BufferedReader fromPlayer;	//the reader that connects from player
	protected PrintWriter toPlayer;

	//basic initialization
	public PlayerProxy()
	{
		debugging = new LogBox("PlayerProxy");
	}

	/**
	* Sets up the streams to the player over the socket, reads the player's name and creates its token.
	* @param parent the proxy the new token belongs to
	* @param origin where the PlayerProxy comes from
	* @param socket the socket used to connect the server to the client
	* @throws IOException
	*/
	public final void setup(PlayerProxy parent, String origin, Socket socket) throws IOException
	{
		// Must run before getToken is used; GameServer reads the token name right after building
		// the proxy.
		this.fromPlayer = new BufferedReader(new InputStreamReader(socket.getInputStream()));
		// No autoflush, so subclasses must flush after writing to the player.
		this.toPlayer= new PrintWriter(new BufferedWriter(new OutputStreamWriter(socket.getOutputStream())));
		// Blocks until the client sends its first line. If the stream closes first, readLine
		// returns null and the token gets a null name.
		String name = fromPlayer.readLine();
		token = new PlayerToken(parent,origin,name);
		debugging.addEntry("Setup","Now representing "+name+" from "+origin);
	}
	
	/**
	* Returns the PlayerToken representing us.
	* @return the PlayerToken representing us.
	*/
	public PlayerToken getToken()
	{
		// Null until setup has run.
		return this.token;
	}
	
	/**
	* Takes in the current game status and returns a move.
	* @param status the current game status
	*/
	public abstract String getMove(String status);
	
	/**
	* Informs the player that they have been disqualifed from the game.
	* @param reason the reason for disqualification
	*/
	public abstract void sendDisqualify(String reason);
	
	/**
	* Passes an initial status to the player.
	* @param status status of game
	*/
	public abstract void sendInitialStatus(String status);
	
	/**
	* Passes the final status to the player.
	* @param status final status of game
	*/
	public abstract void sendFinalStatus(String status);
	
	/**
	* Passes a status to the player.
	* @param status status of game
	*/
	public abstract void sendStatus(String status);
	
	/**
	* Passes an incremental status to the player.
	* @param status incremental status of game
	*/
	public abstract void sendIncrementalStatus(String status);
	
	/**
	* Informs the player that their last move was invalid.  The String sent by this player is supposed to comply with the protocol used for the given Game (i.e. this should mimic what GameWorld wants to get).
	* @param reason a reason why the move was invalid
	* @return a move for this player
	*/
	public abstract String sendInvalidMove(String reason);
	
	/**
	* Warns the player about something.
	* @param warning the warning message
	*/
	public abstract void sendWarning(String warning);
	
	/**
	* Sets up a LogBox for the PlayerProxy.
	* @param log a LogBox
	*/
	public abstract void setupLogging(LogBox log);
}
