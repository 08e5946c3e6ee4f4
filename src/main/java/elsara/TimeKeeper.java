package elsara;

import elsara.event.TimeBroadcaster;
import elsara.event.TimeEvent;

/**The TimeKeeper counts one player's time while it is unpaused: first the Game's normal time, then its warning time.
  * When the normal time is gone the Referee warns the player; when the warning time is gone too, the player has
  * expired and the Referee disqualifies it.*/
public class TimeKeeper implements Runnable
{
	private static final long TICK = 100;	//ms between two counts, each announced as a TimeEvent
	
	public volatile boolean expired;
	private Referee official;
	private PlayerToken player;
	private TimeBroadcaster broadcaster;
	private long normalLeft;
	private long totalLeft;
	private volatile Thread clock;	//the thread counting now, null while paused
	
	/**Constructor*/
	public TimeKeeper(Referee official, PlayerToken player, Game game)
	{
		this.official = official;
		this.player = player;
		this.broadcaster = game.getTimeBroadcaster();
		this.normalLeft = game.getMaximumNormalTime();
		this.totalLeft = normalLeft + game.getMaximumWarningTime();
	}
	
	/**Starts counting, unless it counts already or the player has expired.*/
	public synchronized void unPause()
	{
		if (clock == null && !expired)
		{
			clock = new Thread(this);
			clock.start();
		}
	}
	
	/**Stops counting; the time since the last count is counted as the clock stops.*/
	public synchronized void pause()
	{
		if (clock != null)
		{
			clock.interrupt();
			clock = null;
		}
	}
	
	public void run()
	{
		Thread me = Thread.currentThread();
		long last = System.currentTimeMillis();
		while (clock == me)
		{
			try
			{
				Thread.sleep(TICK);
			}
			catch (InterruptedException e)
			{
				// pause() wakes the clock so that the part of a tick already spent is counted.
			}
			long now = System.currentTimeMillis();
			count(now - last);
			last = now;
		}
	}
	
	//Takes the time spent off, announces what is left, and has the referee act on it.
	private void count(long spent)
	{
		boolean warn, expire;
		TimeEvent e = new TimeEvent();
		synchronized (this)
		{
			warn = normalLeft > 0 && normalLeft <= spent;
			normalLeft = Math.max(0, normalLeft - spent);
			totalLeft -= spent;
			expire = !expired && totalLeft <= 0;
			if (expire)
			{
				expired = true;
				clock = null;
			}
			e.who = player;
			e.normalTimeRemaining = normalLeft;
			e.totalTimeRemaining = totalLeft;
		}
		broadcaster.announceTimeChanged(e);
		if (warn)
			official.warnPlayer(player, "Normal time is up");
		if (expire)
			official.disqualifyPlayer(player, "Out of time");
	}
}
