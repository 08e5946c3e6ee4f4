/*
 * Builds the operator's window for one Melvolix server and game: the constructor ties the game to
 * its referee, its three broadcasters and the views, then lays out the settings, the buttons and
 * the replay canvas. Every button goes through actionPerformed, where Start Server must come
 * first, because the other game buttons need the server it creates. The join order kept by
 * playerJoined and playerLeft is handed to the server before each game, and the game runs on a
 * thread of its own so that actionPerformed returns at once.
 */
package melvolix.ui;

import elsara.GameServer;
import elsara.PlayerToken;
import elsara.Referee;
import elsara.event.GameBroadcaster;
import elsara.event.PlayerBroadcaster;
import elsara.event.PlayerEvent;
import elsara.event.PlayerListener;
import elsara.event.TimeBroadcaster;
import elsara.ui.EstimatedTime;
import elsara.ui.GraphicalLogInterface;
import elsara.ui.PlayerColors;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import melvolix.NanoGame;
import melvolix.NanoRef;

/**
 * The panel in which the operator sets up the game's graph and runs a game. It joins the game,
 * its referee and broadcasters, the server and the views, and shows the canvas that replays the
 * run.
 */
public class GraphEditPanel extends Panel implements ActionListener, PlayerListener {

    /**
     * These fields are read only when a button is pressed: host and port by Start Server, the rest
     * by Start Game, so editing them during a game changes nothing until the next press.
     */
    TextField width = new TextField("6");
    TextField height = new TextField("6");
    TextField munchers = new TextField("3");
    Checkbox completeGrid = new Checkbox("complete grid", true);
    TextField normalTime = new TextField("30000");
    TextField extraTime = new TextField("10000");
    TextField host = new TextField("localhost");
    TextField port = new TextField("4040");

    Button startServer = new Button("Start Server");
    Button startGame = new Button("Start Game");
    Button reset = new Button("Reset");
    Button stopServer = new Button("Stop Server");
    Button showLog = new Button("Show Log");
    Label status = new Label("Server not started");

    private PlayerColors playerColors = new PlayerColors();
    private NanoSimulation simulation = new NanoSimulation(playerColors);
    private EstimatedTime estimatedTime = new EstimatedTime();
    private NanoGame game = new NanoGame();
    /**
     * The referee gets the game here, before any server exists, so players can already be rejected
     * before a game is set up.
     */
    private Referee official = new NanoRef(game);
    private GameServer server;

    /** The players in the order they joined. */
    private Vector joined = new Vector();

    public GraphEditPanel() {
        GameBroadcaster gameBroadcaster = new GameBroadcaster();
        PlayerBroadcaster playerBroadcaster = new PlayerBroadcaster();
        TimeBroadcaster timeBroadcaster = new TimeBroadcaster();
        game.setGameBroadcaster(gameBroadcaster);
        game.setPlayerBroadcaster(playerBroadcaster);
        game.setTimeBroadcaster(timeBroadcaster);
        game.setupUI(simulation);
        game.setReferee(official);
        // EstimatedTime hears both game and time events, while PlayerColors and this panel both
        // hear joins and leaves, so the colours and the joined list follow the same announcements.
        gameBroadcaster.addGameListener(estimatedTime);
        timeBroadcaster.addTimeListener(estimatedTime);
        playerBroadcaster.addPlayerListener(playerColors);
        playerBroadcaster.addPlayerListener(this);

        // Four rows of four cells hold eight label and field pairs; the empty Label fills the cell
        // beside the checkbox so that the later pairs stay aligned.
        Panel settings = new Panel(new GridLayout(4, 4));
        settings.add(new Label("width"));
        settings.add(width);
        settings.add(new Label("height"));
        settings.add(height);
        settings.add(new Label("munchers"));
        settings.add(munchers);
        settings.add(completeGrid);
        settings.add(new Label());
        settings.add(new Label("normal time (ms)"));
        settings.add(normalTime);
        settings.add(new Label("extra time (ms)"));
        settings.add(extraTime);
        settings.add(new Label("host"));
        settings.add(host);
        settings.add(new Label("port"));
        settings.add(port);

        Panel buttons = new Panel();
        Button[] all = { startServer, startGame, reset, stopServer, showLog };
        for (int i = 0; i < all.length; i++) {
            all[i].addActionListener(this);
            buttons.add(all[i]);
        }
        Panel south = new Panel(new GridLayout(3, 1));
        south.add(buttons);
        south.add(status);
        south.add(estimatedTime.getEstimatedTime());

        setLayout(new BorderLayout());
        add(settings, BorderLayout.NORTH);
        simulation.setSize(500, 400);
        add(simulation, BorderLayout.CENTER);
        add(south, BorderLayout.SOUTH);
    }

    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        if (source == showLog) {
            GraphicalLogInterface.getLogWindow().show();
            return;
        }
        if (source == startServer) {
            // The port text must parse as an int, or Integer.parseInt throws NumberFormatException
            // out of this handler and no server is made.
            server = new GameServer(host.getText(), Integer.parseInt(port.getText()), game, official);
            // The server runs on its own thread; the loop below polls isActive at most twenty
            // times, 50 ms apart, which is about one second, and the status is shown afterwards
            // whether or not the server became active.
            new Thread(server).start();
            // Binding happens on the server's thread; give it a moment before showing its address.
            for (int i = 0; i < 20 && !server.isActive(); i++) {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException ie) {
                }
            }
        } else if (server == null) {
            // Until a server exists, every button but Show Log and Start Server ends here with
            // this message.
            status.setText("Start the server first");
            return;
        } else if (source == startGame) {
            // When fewer players have joined than the server's minimum, no game is built and
            // nothing else is changed.
            if (joined.size() < server.getMinimumPlayers()) {
                status.setText("A game needs " + server.getMinimumPlayers() + " players; " + joined.size() + " have joined");
                return;
            }
            // With the default fields this asks for 3 bots per player on a complete 6 by 6 grid.
            game.newGame(Integer.parseInt(munchers.getText()), completeGrid.getState(), Integer.parseInt(width.getText()), Integer.parseInt(height.getText()));
            // The two times are passed in milliseconds, as the labels say; the defaults are 30000
            // normal and 10000 extra.
            game.setupTime(Long.parseLong(normalTime.getText()), Long.parseLong(extraTime.getText()));
            // The server receives the players in the order they joined, as the joined list keeps
            // it.
            server.reorderPlayers((PlayerToken[]) joined.toArray(new PlayerToken[joined.size()]));
            // start returns only after the replay.
            new Thread() {
                public void run() {
                    game.start();
                }
            }.start();
        } else if (source == reset) {
            server.reset();
        } else if (source == stopServer) {
            server.stopServer();
        }
        // After starting, resetting or stopping, the status line shows the server's address, its
        // game name and the join count.
        showStatus();
    }

    private void showStatus() {
        status.setText(server.getServerAddress() + "  " + server.getGameName() + "  players joined: " + joined.size());
    }

    /**
     * Joins and leaves keep joined in join order, which Start Game checks against the minimum and
     * passes to the server.
     */
    public void playerJoined(PlayerEvent e) {
        joined.add(e.player);
        showStatus();
    }

    public void playerLeft(PlayerEvent e) {
        joined.remove(e.player);
        showStatus();
    }

    /**
     * Moves and status changes reach this listener too, but they need nothing here.
     */
    public void playerMoved(PlayerEvent e) {
    }

    public void playerStatusChanged(PlayerEvent e) {
    }
}
