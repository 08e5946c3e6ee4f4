package elsara;

import elsara.event.GameEvent;
import elsara.logging.LogBox;

import java.util.Hashtable;
import java.util.Vector;

/**The DefaultReferee keeps the players' proxies and clocks, and reaches each player through its proxy and the game through its announce methods.*/
public abstract class DefaultReferee extends Referee
{
	protected Game game;	//the game being refereed, taken from the GameEvent
	protected Vector playerProxies = new Vector();	//the proxies of the players still in play
	protected Hashtable playerMap = new Hashtable();	//PlayerToken to PlayerProxy
	/** PlayerToken to TimeKeeper; public, as the game's own move threads read it. */
	public Hashtable timeMap = new Hashtable();
	public LogBox debugging = new LogBox("Referee");
	
	/**
	* Takes the game from the event and gives each player a fresh TimeKeeper.
	* @param e the GameEvent
	*/
	protected void setup(GameEvent e)
	{
		this.game = e.context;
		for (int i = 0; i < playerProxies.size(); i++)
		{
			PlayerToken token = ((PlayerProxy)playerProxies.get(i)).getToken();
			timeMap.put(token, new TimeKeeper(this, token, game));
		}
	}
	
	public void addPlayer(PlayerProxy proxy)
	{
		playerProxies.add(proxy);
		playerMap.put(proxy.getToken(), proxy);
		debugging.addEntry("Player Added",proxy.getToken().getName()+" from "+proxy.getToken().getOrigin());
	}
	
	public void warnPlayer(PlayerToken token, String reason)
	{
		((PlayerProxy)playerMap.get(token)).sendWarning(reason);
	}
	
	/**
	* Tells the player, drops it from the proxy list, then tells the game.
	*/
	public void disqualifyPlayer(PlayerToken token, String reason)
	{
		PlayerProxy proxy = (PlayerProxy)playerMap.get(token);
		proxy.sendDisqualify(reason);
		playerProxies.remove(proxy);
		game.announceDisqualification(token);
		debugging.addEntry("Disqualify",token.getName()+" from "+token.getOrigin()+": "+reason);
	}
	
	/**
	* Tells the player, drops it altogether, then tells the game that it left.
	*/
	public void rejectPlayer(PlayerToken token, String reason)
	{
		PlayerProxy proxy = (PlayerProxy)playerMap.remove(token);
		proxy.sendDisqualify(reason);
		playerProxies.remove(proxy);
		timeMap.remove(token);
		game.announcePlayerLeft(token);
		debugging.addEntry("Reject",token.getName()+" from "+token.getOrigin()+": "+reason);
	}
	
	public void rejectAllPlayers(String reason)
	{
		Object[] tokens = playerMap.keySet().toArray();
		for (int i = 0; i < tokens.length; i++)
		{
			rejectPlayer((PlayerToken)tokens[i], reason);
		}
	}
	
	public void reportStatus(PlayerToken token)
	{
		((PlayerProxy)playerMap.get(token)).sendStatus(game.getState());
	}
	
	public void reportIncrementalStatus()
	{
		for (int i = 0; i < playerProxies.size(); i++)
		{
			((PlayerProxy)playerProxies.get(i)).sendIncrementalStatus(game.getIncrementalState());
		}
	}
}
