/*
 * Runs NodeSet's own simulation on a five-node row with two NanoBots heading toward each other,
 * then checks which bot each node records, where the bots end, the elapsed time and that reset
 * restores the start.
 */
package melvolix.graph;

import static org.junit.Assert.*;

import melvolix.bot.NanoBot;

import org.junit.Test;

public class NodeSetTest {

    @Test
    public void runSimLetsEachBotMunchUntilBoxedInAndTheLaterComerToANodeDiesThenResetRestoresTheStart() {
        NodeSet set = new NodeSet();
        set.ANI_SLEEP = 0;
        set.SLEEP = 0;
        for (int x = 0; x < 5; x++) {
            set.addNode(new Node(x, x, 0));
        }
        NanoBot left = new NanoBot(set, set.getNode(0, 0), "R R R R", 0);
        NanoBot right = new NanoBot(set, set.getNode(4, 0), "L L L L", 0);
        set.addBot(left);
        set.addBot(right);

        set.runSim();

        // Both reach (2,0) on the same tick; right moves after left and dies there.
        assertSame(left, set.getNode(0, 0).bot);
        assertSame(left, set.getNode(1, 0).bot);
        assertSame(left, set.getNode(2, 0).bot);
        assertSame(right, set.getNode(3, 0).bot);
        assertSame(right, set.getNode(4, 0).bot);
        // No bot is left alive: right died on (2,0), which it still reports as its node, and left
        // could not move on to (3,0), which right holds.
        assertEquals(0, set.liveCount());
        assertSame(set.getNode(2, 0), right.getNode());
        assertEquals(3, set.time);
        // Each live bot slid onto its node, from the first tick on, when it already stood there.
        assertEquals(2, left.x, 1e-9);
        assertEquals(0, left.y, 1e-9);

        set.reset();

        assertEquals(2, set.liveCount());
        assertSame(set.getNode(0, 0), left.getNode());
        assertSame(set.getNode(4, 0), right.getNode());
        // After reset every node is unmarked and holds no bot again.
        for (int i = 0; i < set.getNodeSize(); i++) {
            assertFalse(set.getNode(i).isMarked());
            assertNull(set.getNode(i).bot);
        }
        // toString begins with a header line, then one id,x,y line per node in index order.
        assertTrue(set.toString().startsWith("node(id,xloc,yloc)\n0,0,0\n1,1,0\n"));
    }
}
