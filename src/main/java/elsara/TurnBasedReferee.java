package elsara;

import elsara.analysis.MoveAnalyzer;
import elsara.analysis.SystemAnalyzer;
import elsara.event.GameEvent;
import elsara.event.TurnEvent;
import elsara.event.TurnListener;

import java.util.ListIterator;
import java.util.Vector;

/**Referee for a turn based game.  The TurnBasedReferee maintains play-proxies.
  * For each player, it then gets information from each player and sends it back to the game.
  * Ideally, it mediates communication between the player-proxy and the game server.*/
public class TurnBasedReferee extends DefaultReferee implements TurnListener 
{	
	/**
	 * Both analyzers are null until gameStarted runs; gameEnded and turnChanged depend on them.
	 */
	protected SystemAnalyzer finalJudge;
	protected MoveAnalyzer moveJudge;
	
	/**
	* Called when the game has been setup.
	* @param e the GameEvent
	*/
	public synchronized void gameSetup(GameEvent e)
	{
		super.setup(e);
		System.out.println(timeMap.size());
	}

	/**
	* Called when the game has started.
	* @param e the GameEvent
	*/
	public synchronized void gameStarted(GameEvent e)
	{
		super.setup(e);
		this.finalJudge = game.getSystemAnalyzer();
		this.moveJudge = this.finalJudge.getMoveAnalyzer();
		
		/** Send a message indicating the Game has started. */
		ListIterator p = this.playerProxies.listIterator();
		this.debugging.addEntry("Sending Initial Status",game.getGreeting());
		while (p.hasNext())
		{
			PlayerProxy proxy = (PlayerProxy)p.next();
			proxy.sendInitialStatus(game.getGreeting());
		}
	}
	
	/**
	* Called when the game has ended.
	* @param e the GameEvent
	*/
	public synchronized void gameEnded(GameEvent e)
	{
		// In a tie every winning player gets "TIE"; otherwise only one player gets "WIN". Everyone
		// left over gets "LOSE".
		String goodString = "TIE";
		String badString = "LOSE";
		Vector loosers = new Vector();
		// A copy, so removing winners here leaves playerProxies unchanged.
		loosers.addAll(this.playerProxies);
		
		if (!finalJudge.isDecisive())
		{		
			PlayerToken[] pts = finalJudge.getWinningPlayers();
			for (int i=0; i<pts.length; i++)
			{
				PlayerToken tieToken = pts[i];
				// Every token returned must map to a proxy in playerMap, or this call throws
				// NullPointerException.
				PlayerProxy tied = (PlayerProxy)playerMap.get(tieToken);
				tied.sendFinalStatus(goodString);
				this.debugging.addEntry("TIE ANNOUNCED",tieToken.getName()+" of "+tieToken.getOrigin());
				loosers.remove(tied);
			}
		}
		else
		{
			goodString = "WIN";
			PlayerToken winToken = finalJudge.getWinningPlayer();
			PlayerProxy winner = (PlayerProxy)playerMap.get(winToken);
			winner.sendFinalStatus(goodString);
			this.debugging.addEntry("WINNER ANNOUNCED",winToken.getName()+" of "+winToken.getOrigin());
			loosers.remove(winner);
		}
		
		// Proxies already removed through disqualification are not in the copy and get no final
		// status.
		for (int i=0; i<loosers.size(); i++)
		{
			PlayerProxy lost  = (PlayerProxy)loosers.get(i);
			lost.sendFinalStatus(badString);
			this.debugging.addEntry("Loser ANNOUNCED",lost.getToken().getName()+" of "+lost.getToken().getOrigin());
		}
	}
	
	/**
	* Called when the turn has changed.
	* @param e the TurnEvent
	*/
	public synchronized void turnChanged(TurnEvent e) 
	{		
		PlayerProxy chosen = (PlayerProxy)playerMap.get(e.player);
		PlayerToken tok = e.player;
		TimeKeeper timeKeeper = (TimeKeeper)this.timeMap.get(e.player);
	
		debugging.addEntry("Turn Change","Now at Round : "+e.roundNumber+" of "+e.totalRounds+" Player: "+tok.getName());
		// The measured time covers getState as well as the wait for the move, in milliseconds.
		long then = System.currentTimeMillis();
		String gameState = game.getState();
		// The TimeKeeper runs only while the player is being asked for a move.
		timeKeeper.unPause();
		String playerMove = chosen.getMove(gameState);
		timeKeeper.pause();
		long diff = System.currentTimeMillis() - then;
		String response = moveJudge.evaluateMove(playerMove,tok,diff);
	
		String information= null;
		//Decide what to do based on the returned information.
		while (response.startsWith("INVALID ") && !timeKeeper.expired)
		{
			debugging.addEntry("INVALID MOVE","Player: "+tok.getName()+playerMove);
			information = response.substring("INVALID ".length(),response.length());
			then = System.currentTimeMillis();
			timeKeeper.unPause();
			playerMove = chosen.sendInvalidMove(information);
			timeKeeper.pause();
			diff = System.currentTimeMillis() - then;
			response = moveJudge.evaluateMove(playerMove,tok,diff);
		}
		
		// Only this prefix, with its trailing space, removes the player; any other response leaves
		// the player in play.
		if (response.startsWith("DISQUALIFIED "))
		{
			information = response.substring("DISQUALIFIED ".length(),response.length());
			disqualifyPlayer(information, e, chosen);
		}
	}
	
	//Tells the player it is disqualified and takes it out of the game.
	private void disqualifyPlayer(String reason, TurnEvent timeDisqualified, PlayerProxy toRemove)
	{		
		// The player is told first, then dropped from the proxy list so gameEnded skips it, and
		// only then is the game told.
		toRemove.sendDisqualify(reason);
		this.playerProxies.remove(toRemove);
		game.announceDisqualification(toRemove.getToken());
		debugging.addEntry("Disqualify",toRemove.getToken().getName()+" from "+toRemove.getToken().getOrigin()+" has been taken out of the game.");
	}
}
