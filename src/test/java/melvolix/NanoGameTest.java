/*
 * Tests NanoSystemAnalyzer's move checks and simulation directly, without a server. Each test
 * calls board to build a grid with a NanoSimulation view, give the analyzer its bots per player
 * and register ann then bob. Bots are placed by handing a KNanoBot to getResponse; runSimulation
 * then runs them to the end and the analyzer reports the winner or a tie.
 */
package melvolix;

import static org.junit.Assert.*;

import elsara.PlayerToken;
import elsara.ui.PlayerColors;

import java.awt.Point;
import java.util.Vector;

import melvolix.bot.KNanoBot;
import melvolix.graph.KGraph;
import melvolix.graph.KGraphFactory;
import melvolix.graph.KNode;
import melvolix.ui.NanoSimulation;

import org.junit.Test;

public class NanoGameTest {
    private PlayerToken ann = new PlayerToken(null, "here", "ann") {};
    private PlayerToken bob = new PlayerToken(null, "here", "bob") {};
    private NanoSystemAnalyzer judge = new NanoSystemAnalyzer();
    /**
     * JUnit makes a new instance for each test, so players starts empty and board must be called
     * once per test.
     */
    private Vector players = new Vector();
    private KGraph board;

    private void board(int width, int height, int munchers) {
        board = KGraphFactory.buildGridGraph(width, height);
        NanoSimulation ui = new NanoSimulation(new PlayerColors());
        ui.setup(board);
        judge.setup(munchers, board, ui);
        players.add(ann);
        players.add(bob);
    }

    /**
     * Linear search by coordinates; null when no node has that point.
     */
    private KNode at(int x, int y) {
        KNode[] nodes = board.getNodes();
        for (int i = 0; i < nodes.length; i++) {
            if (nodes[i].getPoint().equals(new Point(x, y)))
                return nodes[i];
        }
        return null;
    }

    private KNanoBot place(PlayerToken owner, int x, int y, String directions) {
        KNanoBot bot = new KNanoBot(directions, at(x, y));
        judge.getResponse(owner, bot);
        return bot;
    }

    @Test
    public void aMoveIsPlacedRefusedOrDisqualified() {
        board(3, 3, 2);
        NanoMoveAnalyzer moves = (NanoMoveAnalyzer) judge.getMoveAnalyzer();

        assertEquals("OK NEXT", moves.evaluateMove("0 0 R D L U", ann, 0));
        // A start ann already used is a DUPLICATE, yet bob may use the same start, so duplicates
        // are judged per player.
        assertEquals("INVALID DUPLICATE", moves.evaluateMove("0 0 U L D R", ann, 0));
        assertEquals("OK NEXT", moves.evaluateMove("0 0 R D L U", bob, 0));
        // x = 3 is off a board whose x runs 0 to 2 and is only refused; a short direction list, a
        // non-numeric coordinate or null disqualify.
        assertEquals("INVALID OUTSIDE", moves.evaluateMove("3 0 R D L U", ann, 0));
        assertEquals("DISQUALIFIED Malformed Move", moves.evaluateMove("0 0 R D L", ann, 0));
        assertEquals("DISQUALIFIED Malformed Move", moves.evaluateMove("a 0 R D L U", ann, 0));
        assertEquals("DISQUALIFIED Null Move", moves.evaluateMove(null, ann, 0));
        // With 2 bots, ann's second accepted move answers DONE instead of NEXT, and a third is
        // refused.
        assertEquals("OK DONE", moves.evaluateMove("1 1 R D L U", ann, 0));
        assertEquals("INVALID Too many bots", moves.evaluateMove("2 2 R D L U", ann, 0));
    }

    @Test
    public void botsMunchUnmunchedNodesInTheirOrderOfDirectionsUntilBoxedInAndTheMostMunchedWins() {
        board(3, 3, 1);
        KNanoBot annBot = place(ann, 0, 0, "R D L U");
        KNanoBot bobBot = place(bob, 2, 2, "L U R D");

        judge.runSimulation(players);

        // ann: (0,0) (1,0) (1,1) (0,1); bob: (2,2) (1,2), then (1,1) is taken and it turns to (0,2).
        assertEquals(4, annBot.getNodesMunched());
        assertEquals(3, bobBot.getNodesMunched());
        assertFalse(annBot.isAlive());
        assertFalse(bobBot.isAlive());
        assertSame(at(0, 2), bobBot.getCurrentLocation());
        assertFalse(at(2, 0).isMarked());
        assertFalse(at(2, 1).isMarked());
        // Both bots boxed in ends the game; ann's 4 munched beats bob's 3, so there is a single
        // winner.
        assertTrue(judge.isGameOver());
        assertTrue(judge.isDecisive());
        assertSame(ann, judge.getWinningPlayer());
    }

    @Test
    public void equalBestCountsAreATie() {
        // The bots start at opposite ends of a four-node row and head toward each other, ending
        // with equal counts.
        board(4, 1, 1);
        place(ann, 0, 0, "R R R R");
        place(bob, 3, 0, "L L L L");

        judge.runSimulation(players);

        assertFalse(judge.isDecisive());
        assertNull(judge.getWinningPlayer());
        // On a tie there is no single winning player, but both appear among the winning players.
        assertEquals(2, judge.getWinningPlayers().length);
    }
}
