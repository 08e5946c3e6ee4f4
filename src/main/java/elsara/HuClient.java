package elsara;

import elsara.logging.LogBox;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;

/**The HuClient class provides a base class for client interfaces to the Game Server.  This class handles the connection establishment and name setup for the server.  It delegates all other tasks to subclasses.*/
public abstract class HuClient implements Runnable
{
	protected LogBox debugging;
	protected BufferedReader fromServer;	//reader to input from the server to this client
	protected PrintWriter toServer;	//writeer that sends information back to the server
	/**
	 * Volatile so a move written by fromOutside on another thread is visible to the thread that
	 * reads it.
	 */
	protected volatile String move; //The last move this HuClient was told to make
	
	protected HuReceptor guiReceptor;//The GUIReceptor for this HuClient.
	
	/**Constructor*/
	public HuClient()
	{
		this.debugging = new LogBox("HuClient");
	}
	
	/**
	* Sets the receptor for this HuClient.
	* @param receptor the HuReceptor for this HuClient
	*/
	public void setReceptor(HuReceptor receptor)
	{
		this.guiReceptor = receptor;
		// The receptor must be non-null, or getClass throws NullPointerException.
		this.debugging.addEntry("Receptor Set","Contract with "+receptor.getClass().getName()+" established.");
	}
	
	/**
	* Sets the move for this client.
	* @param answer the answer from the GUI receptor
	*/
	public void fromOutside(String answer)
	{
		this.move = answer;		
		// The move is stored before this log line, but setReceptor must have been called first or
		// the log line throws.
		this.debugging.addEntry("Receptor Action",guiReceptor.getClass().getName()+" said: "+answer);
	}
	
	/**
	* Connects to the game server corresponding to the Socket and sends the player's name.
	* @param s the Socket of the socket of the server
	* @param name the name of the player
	* @throws IOException
	*/
	public final void connect(Socket s, String name) throws IOException
	{
		this.fromServer = new BufferedReader(new InputStreamReader(s.getInputStream()));
		this.toServer= new PrintWriter(new BufferedWriter(new OutputStreamWriter(s.getOutputStream())));
		
		// The name is the first line sent, because PlayerProxy.setup reads exactly one line as the
		// player's name.
		this.toServer.println(name);
		// The writer does not flush itself. Without this the name stays buffered and the server's
		// readLine blocks.
		this.toServer.flush();
		this.debugging.addEntry("Connection Established","Send name as: "+name+" to "+s.getInetAddress());
		// Starts as an empty string rather than null, until a receptor answers.
		move = new String();
	}
	
	/**Behaviour Layers -- to be implemented for each specific client type.*/
	public abstract String waitForMessage();	//wait for the network to convey a message from your server.
	public abstract String handleMove(String message);	//process the information received from the server.
	public abstract String handleInvalidMove(String message);	//process the case when moves have been invalid.
	public abstract void handleInitialStatus(String status);
	public abstract void handleStatus(String status);	//process the information received from the server.
	public abstract void handleIncrementalStatus(String status);//process the information received from the server.
	public abstract void handleFinalStatus(String status);	//process the final information received from the server.
	public abstract void handleDisqualification(String reason);//process the disqualification of this client.
	
}
