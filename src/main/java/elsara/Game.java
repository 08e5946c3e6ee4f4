package elsara;

import elsara.analysis.SystemAnalyzer;
import elsara.event.GameBroadcaster;
import elsara.event.PlayerBroadcaster;
import elsara.event.TimeBroadcaster;

import java.net.Socket;

/**The Game interface defines the behavior required for a game engine to work with the GameServer.*/
public interface Game
{
	/* Basic Access Methods. */
	public String getName();
	/**
	 * GameServer.getMinimumPlayers returns this value unchanged.
	 */
	public int getMinimumPlayers();
	public long getMaximumNormalTime();
	public long getMaximumWarningTime();
	/**
	 * Sent to every player proxy as its initial status when the game starts.
	 */
	public String getGreeting();
	
	/* Passive Access by Other Objects. */
	public SystemAnalyzer getSystemAnalyzer();	//These methods return a reference that can be notified of the game state.
	public TimeBroadcaster getTimeBroadcaster(); //This is used to build the TimeKeepers for each player.
	
	/* Network creation methods. */
	public PlayerProxy buildPlayerProxy(Socket s);
	/**
	 * GameServer.makeHuClient passes its name here unchanged.
	 */
	public void buildHumanClient(String name);
	public HuClient[] getHumanClients();
	
	/** Methods for Requesting Data from the Game*/
	public String getState();//a String giving the state of the game
	public String getIncrementalState();//a String giving the last state of the game
	
	/** Game Control Methods.  The GameServer will call these methods to move the game along. */
	public void endTurn();
	/**
	 * Called by GameServer after each accepted connection's proxy has been handed to the Referee.
	 */
	public void playerAdded(PlayerToken newPlayer);//tells the game about the new player
	public void start();
	public boolean undoLastMove();//returns true if successful
	/**
	 * TurnBasedReferee calls this only after the player was told and removed from its proxy list.
	 */
	public void announceDisqualification(PlayerToken player);//tells the game that a player was disqualified
	public void announcePlayerLeft(PlayerToken player);//tells the game that a player left
	public void announcePlayerStatus();
	/**
	 * GameServer forwards its array here unchanged.
	 */
	public void reorderPlayers(PlayerToken[] newOrder);
	
	/** Objects that the Game is announced to.*/
	public void setReferee(Referee official);
	public void setGameBroadcaster(GameBroadcaster gb);
	public void setTimeBroadcaster(TimeBroadcaster tb);
	public void setPlayerBroadcaster(PlayerBroadcaster tb);
			
}
