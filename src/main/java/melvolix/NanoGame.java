/*
 * Sets up and runs a Melvolix match. newGame builds the grid graph, optionally passed through
 * KGraphFactory.buildRandomized, and a fresh NanoSystemAnalyzer. start hands the graph to the UI
 * and analyzer, announces the setup and two start states, runs the whole simulation on the calling
 * thread, then announces the end. setupUI, newGame, reorderPlayers and the broadcaster setters
 * must all come before start, because start reads each of them. getState sends the board to
 * players, and player changes are announced as PlayerEvents.
 */
package melvolix;

import elsara.Game;
import elsara.HuClient;
import elsara.PlayerProxy;
import elsara.PlayerToken;
import elsara.Referee;
import elsara.analysis.SystemAnalyzer;
import elsara.event.GameBroadcaster;
import elsara.event.GameEvent;
import elsara.event.PlayerBroadcaster;
import elsara.event.PlayerEvent;
import elsara.event.TimeBroadcaster;
import elsara.logging.LogBox;
import elsara.ui.GraphicalLogInterface;

import java.io.IOException;
import java.net.Socket;
import java.util.Vector;

import melvolix.graph.KEdge;
import melvolix.graph.KGraph;
import melvolix.graph.KGraphFactory;
import melvolix.graph.KNode;
import melvolix.ui.NanoSimulation;

/**
 * Game for Melvolix. It builds the board graph, hands moves to a NanoSystemAnalyzer and
 * announces lifecycle events. The broadcasters must be injected through the setters before
 * newGame, start, buildPlayerProxy or setReferee are used.
 */
public class NanoGame implements Game {
    private Vector huClients=new Vector();
    private int height;
    private int numMunchers;
    private int width;
    private long normalTime;
    private long extraTime;
    private Vector gamelisteners;
    private Referee official;
    private boolean complete_grid;
    private KGraph graph;
    private PlayerBroadcaster playerBroadcaster;
    private GameBroadcaster gameBroadcaster;
    private TimeBroadcaster timeBroadcaster;
    private NanoSystemAnalyzer systemAnalyzer;
    /**
     * Set only by reorderPlayers, and start copies it in this order, so a null array there throws
     * before the simulation runs.
     */
    private PlayerToken[] players;
    private NanoSimulation nanoUI;
    
    public String getName() {
        return "Melvolix 1.5.0 [ALPHA]";
    }
    
    public void setupUI(NanoSimulation ns) {
        nanoUI=ns;
    }

    public void setupTime(long maximumNormal, long extra) {
        normalTime=maximumNormal;
        extraTime=extra;
    }
    
    /**
     * A second call replaces both the graph and the analyzer, so the previous board and its
     * analyzer state are no longer reachable from this game.
     */
    public void newGame(int munchers, boolean complete, int width, int height) {
        numMunchers=munchers;
        complete_grid=complete;
        this.width=width;
        this.height=height;
        
        graph=KGraphFactory.buildGridGraph(width, height);
        if (!complete_grid) {
            graph=KGraphFactory.buildRandomized(graph, 0.75);
        }
        
        systemAnalyzer=new NanoSystemAnalyzer();
    }
    
    public int getMinimumPlayers() {
        return 2;
    }

    /**
     * Width 10, height 8 and 3 munchers give "10 8 3".
     */
    public String getGreeting() {
        return width + " " + height + " " + numMunchers;
    }
    
    public SystemAnalyzer getSystemAnalyzer() {
        return systemAnalyzer;
    }
    
    public PlayerProxy buildPlayerProxy(Socket connection) {
        PlayerProxy proxy=new NanoPlayerProxy();
        try {
            proxy.setup(proxy, connection.getInetAddress().toString() + ":" + connection.getPort(), connection);
            // Each proxy gets its own LogBox named after its token. GraphicalLogInterface keeps
            // its list in a static field, so the entries of all proxies appear in the one log
            // window.
            proxy.setupLogging(new LogBox("PlayerProxy-" + proxy.getToken().getName() + "@" + proxy.getToken().getOrigin(), new GraphicalLogInterface()));
        } catch (IOException e) {
            // The trace is printed and no proxy is returned, so the connection is not taken on.
            e.printStackTrace();
            proxy=null;
        }
        
        return proxy;
    }
    
    public void buildHumanClient(String name) {
        ;
    }

    /**
     * The result is a new array with the Vector's current contents, so an empty Vector gives an
     * empty array and never null.
     */
    public HuClient[] getHumanClients() {
        HuClient[] ret=new HuClient[huClients.size()];
        for (int i = 0; i < ret.length; i++) {
            ret[i]=(HuClient)huClients.get(i);
        }
        
        return ret;
    }
    
    
    /**
     * A complete grid needs only a keyword because the greeting already carries the width and
     * height. A partial grid lists its nodes by array position with their coordinates, then each
     * unique edge as the getId values of its two ends. With nodes at (0,0) and (1,0) it begins
     * "PARTIALGRID 2", "0 0 0", "1 1 0", then "EDGES" with the edge count.
     */
    public String getState() {
        if (complete_grid)
            return "WHOLEGRID";
        else {
            StringBuffer out=new StringBuffer();
            out.append("PARTIALGRID ").append(graph.getNodes().length).append("\n");
            for (int i = 0; i < graph.getNodes().length; i++) {
                KNode n=graph.getNodes()[i];
                out.append(i).append(" ").append(n.getX()).append(" ").append(n.getY()).append("\n");
            }
            out.append("EDGES ").append(graph.getUniqueEdges().length).append("\n");
            for (int i = 0; i < graph.getUniqueEdges().length; i++) {
                KEdge e=graph.getUniqueEdges()[i];
                KNode[] nodes=e.getNodes();
                
                out.append(nodes[0].getId()).append(" ").append(nodes[1].getId()).append("\n");
            }
            
            return out.toString();
        }
    }
    
    public String getIncrementalState() {
        return "";
    }
    
    public void endTurn() {
    }
    
    public void playerAdded(PlayerToken token) {
        PlayerEvent e=new PlayerEvent();
        e.disqualified=false;
        e.leader=false;
        e.player=token;
        
        playerBroadcaster.announcePlayerJoined(e);
    }

    /**
     * This blocks until runSimulation returns, and only then is END announced. Every event reports
     * numberOfPlayers as -1.
     */
    public void start() {
        nanoUI.setup(graph);
        systemAnalyzer.setup(numMunchers, graph, nanoUI);
        
        GameEvent setup=new GameEvent();
        setup.context=this;
        setup.currentState="STARTING UP";
        setup.gameName=getName();
        setup.numberOfPlayers=-1;
        gameBroadcaster.announceSetup(setup);
        
        GameEvent setup1=new GameEvent();
        setup1.context=this;
        setup1.currentState="SETUP";
        setup1.gameName=getName();
        setup1.numberOfPlayers=-1;
        // announceStart is called twice, first with state SETUP and then with MOVE, so start
        // listeners see both states in that order.
        gameBroadcaster.announceStart(setup1);
        
        GameEvent setup2=new GameEvent();
        setup2.context=this;
        setup2.currentState="MOVE";
        setup2.gameName=getName();
        setup2.numberOfPlayers=-1;
        gameBroadcaster.announceStart(setup2);
        
        Vector validPlayers=new Vector();
        for (int i = 0; i < players.length; i++) {
            validPlayers.add(players[i]);
        }

        System.out.println("Running Simulation");
        systemAnalyzer.runSimulation(validPlayers);
        System.out.println("Ended Running Simulation");
        
        GameEvent end=new GameEvent();
        end.context=this;
        end.currentState="END";
        end.gameName=getName();
        end.numberOfPlayers=-1;
        gameBroadcaster.announceEnd(end);
        
    }
    
    public boolean undoLastMove() {
        return false;
    }
    
    /**
     * A disqualification goes out as a player-left event with the disqualified flag set.
     * PlayerColors drops the player's colour on any player-left event, whatever the flag.
     */
    public void announceDisqualification(PlayerToken disqualified) {
        PlayerEvent e=new PlayerEvent();
        e.disqualified=true;
        e.leader=false;
        e.player=disqualified;
        
        playerBroadcaster.announcePlayerLeft(e);
    }

    public void announcePlayerLeft(PlayerToken gone) {
        PlayerEvent e=new PlayerEvent();
        e.disqualified=false;
        e.leader=false;
        e.player=gone;
        
        playerBroadcaster.announcePlayerLeft(e);
    }
    
    public void announcePlayerStatus() {
        ;
    }
    
    public void reorderPlayers(PlayerToken[] tokens) {
        players=tokens;
    }

    /**
     * gameBroadcaster must already be set, or this throws a NullPointerException. Once registered,
     * the referee receives the setup, start and end events that start announces.
     */
    public void setReferee(Referee ref) {
        official=ref;
        gameBroadcaster.addGameListener(official);
    }
    
    /** The normal time allowed. */
    public long getMaximumNormalTime() {
        // Zero until setupTime is called, because the field keeps its default value.
        return normalTime;
    }
    
    /** The extra time allowed after the normal time. */
    public long getMaximumWarningTime() {
        return extraTime;
    }
    
    public TimeBroadcaster getTimeBroadcaster() {
        return timeBroadcaster;
    }
    
    public void setGameBroadcaster(GameBroadcaster b) {
        gameBroadcaster=b;
    }
    
    public void setTimeBroadcaster(TimeBroadcaster t) {
        timeBroadcaster=t;
    }
    
    public void setPlayerBroadcaster(PlayerBroadcaster p) {
        playerBroadcaster=p;
    }
}
