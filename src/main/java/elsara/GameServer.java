package elsara;

import elsara.logging.LogBox;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**The GameServer accepts player connections and hands the resulting player proxies to the Referee.*/
public class GameServer implements Runnable
{
	private ServerSocket gameServer;
	private int port;			//port number for game server to use
	private Referee gameRef;	//reference to the Referee
	private Game game;			//reference to the game
	private volatile String serverAddress;
	private String hostname;
	private LogBox debugging;

	protected volatile boolean active;
	
	/**Constructor*/
	public GameServer(String hostname, int port, Game thisGame, Referee official)
	{
		gameRef = official;
		game = thisGame;
		serverAddress = "Nowhere";
		active = false;
		this.hostname = hostname;
		this.port = port;
		this.debugging = new LogBox("Game Server");
	}
	
	/**Runs the server*/
	public void run()
	{
		try
		{
			// The socket is created unbound and then bound, so the given hostname selects the
			// local interface.
			gameServer = new ServerSocket();
			gameServer.bind(new InetSocketAddress(hostname, this.port));
			// The address stays "Nowhere" until binding succeeds. It is volatile so other threads
			// calling getServerAddress see the new value.
			this.serverAddress = gameServer.getInetAddress().getHostName() + ":" + this.port;
			debugging.addEntry("Server Bound","Server @ "+serverAddress);
		}
		catch(IOException e)
		{
			// If binding fails, the unbound socket is closed and the method returns with active
			// still false.
			debugging.addUrgentEntry("ServerSocket Setup",e.getLocalizedMessage(),1);
			try
			{
				if (gameServer != null)
					gameServer.close();
			}
			catch (IOException ce)
			{
			}
			return;
		}
		// active becomes true only after a successful bind.
		this.active = true;
		// stopServer clears the flag and closes the socket, so a waiting accept fails and the loop
		// ends.
		while(this.active)
		{
			try
			{
				Socket s = gameServer.accept();
				PlayerProxy p = game.buildPlayerProxy(s);
				// A connection whose proxy could not be set up gives null and is closed.
				if (p == null)
				{
					s.close();
					continue;
				}
				gameRef.addPlayer(p);
				game.playerAdded(p.getToken());
				// This needs the proxy's token, which is set during its setup.
				debugging.addEntry(p.getToken().getName()+" connected",s.getInetAddress().toString());
				// Waits 100 ms between accepted connections.
				Thread.sleep(100);
			}
			catch (InterruptedException ie)
			{
				// An interrupted pause or a failed accept is logged, and the loop goes on while
				// active.
				debugging.addUrgentEntry("Server Interrupted",ie.getLocalizedMessage(),1);
			}
			catch (IOException e) 
			{
				debugging.addUrgentEntry("Server Accept",e.getLocalizedMessage(),1);
			}
		}
	}
	
	/**
	* Rearranges the order of the players.
	* @param newOrder an array of PlayerToken objects which indicates the new order
	*/
	public void reorderPlayers(PlayerToken[] newOrder)
	{
		game.reorderPlayers(newOrder);
	}
	
	/**
	* Resets the game.
	*/
	public void reset()
	{
		gameRef.rejectAllPlayers("Game Reset");		
	}
	
	/**
	* Makes a new HuClient.
	* @param name the name of the new HuClient
	*/
	public void makeHuClient(String name)
	{
		game.buildHumanClient(name);
	}

	/**
	* Returns the minimum number of players needed for the game.
	* @return the minimum number of players needed for the game.
	*/
	public int getMinimumPlayers()
	{
		return this.game.getMinimumPlayers();
	}
		
	/**
	* Returns the server address.
	* @return the server address.
	*/
	public String getServerAddress()
	{
		return serverAddress;
	}

	/**
	* Gets the name of the game.
	* @return the name of the game.
	*/
	public String getGameName()
	{
		return game.getName();
	}
	
	/**
	* Says whether the server is active or not.
	* @return true if the server is active, false otherwise.
	*/
	public boolean isActive()
	{
		return this.active;
	}
	
	/**
	* Stops the server.
	*/
	public void stopServer()
	{
		debugging.addEntry("Server Shutdown","Shutdown explicitly called.");
		this.active = false;
		try
		{
			gameServer.close();
		}
		catch (IOException e)
		{
			debugging.addUrgentEntry("Server Shutdown",e.getLocalizedMessage(),1);
		}
	}
}
