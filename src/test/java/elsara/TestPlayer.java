package elsara;

import elsara.event.GameBroadcaster;
import elsara.event.PlayerBroadcaster;
import elsara.event.PlayerEvent;
import elsara.event.PlayerListener;
import elsara.event.TimeBroadcaster;
import elsara.event.TimeEvent;
import elsara.event.TimeListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.Vector;

import melvolix.NanoGame;

/** A player program for the tests, speaking in lines to a GameServer on this machine. */
public class TestPlayer
{
	private BufferedReader in;
	private PrintWriter out;
	
	/** Connects and, unless name is null, sends the name. */
	public TestPlayer(GameServer server, String name) throws IOException
	{
		this(new Socket("localhost", port(server)), name);
	}
	
	public TestPlayer(Socket socket, String name) throws IOException
	{
		socket.setSoTimeout(20000);
		in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
		out = new PrintWriter(new OutputStreamWriter(socket.getOutputStream()), true);
		if (name != null)
			send(name);
	}
	
	public void send(String line)
	{
		out.println(line);
	}
	
	public String line() throws IOException
	{
		return in.readLine();
	}
	
	/** A Melvolix game with its broadcasters, its players and times reported to events. */
	public static NanoGame game(Recorder events)
	{
		NanoGame game = new NanoGame();
		GameBroadcaster gb = new GameBroadcaster();
		PlayerBroadcaster pb = new PlayerBroadcaster();
		TimeBroadcaster tb = new TimeBroadcaster();
		pb.addPlayerListener(events);
		tb.addTimeListener(events);
		game.setGameBroadcaster(gb);
		game.setPlayerBroadcaster(pb);
		game.setTimeBroadcaster(tb);
		return game;
	}
	
	/** A server for the game on a free port of this machine, running once this returns. */
	public static GameServer serve(Game game, Referee official) throws Exception
	{
		java.net.ServerSocket probe = new java.net.ServerSocket(0);
		int port = probe.getLocalPort();
		probe.close();
		GameServer server = new GameServer("localhost", port, game, official);
		new Thread(server).start();
		for (int i = 0; i < 100 && !server.isActive(); i++)
			Thread.sleep(20);
		return server;
	}
	
	public static int port(GameServer server)
	{
		String address = server.getServerAddress();
		return Integer.parseInt(address.substring(address.indexOf(':') + 1));
	}
	
	/** Waits until the referee holds count players. */
	public static void await(DefaultReferee official, int count) throws InterruptedException
	{
		for (int i = 0; i < 250 && official.playerProxies.size() < count; i++)
			Thread.sleep(20);
	}
	
	/** Keeps every PlayerEvent and TimeEvent it hears. */
	public static class Recorder implements PlayerListener, TimeListener
	{
		public Vector joined = new Vector();
		public Vector left = new Vector();
		public Vector times = new Vector();
		
		public void playerJoined(PlayerEvent e) { joined.add(e); }
		public void playerLeft(PlayerEvent e) { left.add(e); }
		public void playerMoved(PlayerEvent e) { }
		public void playerStatusChanged(PlayerEvent e) { }
		public void timeChanged(TimeEvent e) { times.add(e); }
	}
}
