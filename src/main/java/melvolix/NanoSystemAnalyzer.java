package melvolix;

import elsara.PlayerToken;
import elsara.analysis.MoveAnalyzer;
import elsara.analysis.SystemAnalyzer;

import java.util.Vector;

import melvolix.bot.KNanoBot;
import melvolix.bot.KNanoBotWrangler;
import melvolix.graph.KGraph;
import melvolix.graph.KNode;
import melvolix.ui.NanoSimulation;

/**
 * Judges a Melvolix game: keeps each player's bots, runs them on the board until none is alive
 * and names the players whose bots munched most nodes.
 */
public class NanoSystemAnalyzer extends SystemAnalyzer {
    private int munchers;
    private KGraph board;
    private NanoSimulation nanoUI;
    private KNanoBotWrangler wrangler = new KNanoBotWrangler();
    private PlayerToken[] winners;

    public void setup(int munchers, KGraph graph, NanoSimulation ui) {
        this.munchers=munchers;
        board=graph;
        nanoUI=ui;
    }

    public KGraph getBoard() {
        return board;
    }

    /**
     * Keeps the bot for its owner. The answer is NEXT while the owner may place more bots and
     * DONE for its last one.
     */
    public synchronized String getResponse(PlayerToken owner, KNanoBot bot) {
        Vector bots=wrangler.getNanoBots(owner);
        if (bots.size() >= munchers)
            return "Too many bots";
        if (!wrangler.addNanoBot(owner, bot))
            return "DUPLICATE";
        return (bots.size() < munchers) ? "NEXT" : "DONE";
    }

    /**
     * Moves all live bots a step at a time, in the players' order, until none is alive. Each step
     * is recorded as a frame: where every bot stood before the step, and whether it is dead after
     * it. The winners are counted before the record is played.
     */
    public void runSimulation(Vector players) {
        Vector bots=new Vector();
        Vector ids=new Vector();
        for (int p = 0; p < players.size(); p++) {
            PlayerToken owner=(PlayerToken)players.get(p);
            Vector own=wrangler.getNanoBots(owner);
            for (int b = 0; b < own.size(); b++) {
                bots.add(own.get(b));
                ids.add(nanoUI.register(owner, (KNanoBot)own.get(b)));
            }
        }

        KNode[] before=new KNode[bots.size()];
        boolean anyAlive=true;
        while (anyAlive) {
            anyAlive=false;
            for (int i = 0; i < bots.size(); i++) {
                KNanoBot bot=(KNanoBot)bots.get(i);
                before[i]=bot.getCurrentLocation();
                if (bot.isAlive())
                    bot.move();
                anyAlive=anyAlive || bot.isAlive();
            }
            for (int i = 0; i < bots.size(); i++) {
                nanoUI.nextMove((Integer)ids.get(i), before[i], !((KNanoBot)bots.get(i)).isAlive());
            }
            nanoUI.nextFrame();
        }

        Vector best=new Vector();
        int bestCount=-1;
        for (int p = 0; p < players.size(); p++) {
            Vector own=wrangler.getNanoBots((PlayerToken)players.get(p));
            int count=0;
            for (int b = 0; b < own.size(); b++) {
                count+=((KNanoBot)own.get(b)).getNodesMunched();
            }
            if (count > bestCount) {
                bestCount=count;
                best.clear();
            }
            if (count == bestCount)
                best.add(players.get(p));
        }
        winners=(PlayerToken[])best.toArray(new PlayerToken[best.size()]);

        nanoUI.play();
    }

    public boolean isGameOver() {
        return winners != null;
    }

    /** Equal best counts are a tie, which is not decisive. */
    public boolean isDecisive() {
        return isGameOver() && winners.length == 1;
    }

    public PlayerToken getWinningPlayer() {
        return isDecisive() ? winners[0] : null;
    }

    public PlayerToken[] getWinningPlayers() {
        return winners;
    }

    public void newGame() {
        wrangler=new KNanoBotWrangler();
        winners=null;
    }

    public MoveAnalyzer getMoveAnalyzer() {
        return new NanoMoveAnalyzer(this);
    }
}
