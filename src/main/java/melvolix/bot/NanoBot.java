package melvolix.bot;

import melvolix.graph.Node;
import melvolix.graph.NodeSet;

/**
 * A bot of a NodeSet's own simulation. It munches the node it stands on, then steps to a
 * neighbouring node of the set not yet munched, trying its directions in order as KNanoBot does.
 */
public class NanoBot {
    /** The x and y steps of KNanoBot's RIGHT, DOWN, LEFT and UP. */
    private static final int[] STEP_X = {1, 0, -1, 0};
    private static final int[] STEP_Y = {0, 1, 0, -1};

    /** Counts the moves of all bots. */
    private static int moves = 0;

    /** Where the bot is drawn; NodeSet.animate slides it toward its node. */
    public double x, y;
    public double distance;
    /** The count of all bots' moves at this bot's last move: of two bots on one node, the later comer dies. */
    public int lastMove;

    private NodeSet set;
    private Node start, node;
    private int[] instructionOrder;
    private int startTime;
    private int cycle;
    private boolean alive;

    /**
     * instOrder holds up to four space-separated letters U, D, L, R, as a move gives them to
     * KNanoBot.
     */
    public NanoBot(NodeSet set, Node start, String instOrder, int startTime) {
        this.set = set;
        this.start = start;
        this.startTime = startTime;
        String[] parts = instOrder.split(" ");
        instructionOrder = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            instructionOrder[i] = Math.max(0, "RDLU".indexOf(parts[i].toUpperCase()));
        }
        reset();
    }

    public Node getNode() {
        return node;
    }

    public int getStartTime() {
        return startTime;
    }

    public boolean isAlive() {
        return alive;
    }

    /** Munches the node it stands on. */
    public void eat() {
        node.mark();
        node.setBot(this);
    }

    /**
     * Steps to a neighbouring node not yet munched.
     * @return false if it is boxed in
     */
    public boolean move() {
        int position = instructionOrder[cycle % instructionOrder.length];
        for (int delta = 0; delta < instructionOrder.length; delta++) {
            int d = (position + delta) % instructionOrder.length;
            Node next = set.getNode(node.p.x + STEP_X[d], node.p.y + STEP_Y[d]);
            if (next != null && !next.isMarked()) {
                node = next;
                cycle += 1 + delta;
                lastMove = ++moves;
                return true;
            }
        }
        return false;
    }

    public void die() {
        alive = false;
    }

    /** Back to its start, alive. */
    public void reset() {
        node = start;
        alive = true;
        cycle = 0;
        lastMove = 0;
        distance = 0;
        x = start.getLoc().x;
        y = start.getLoc().y;
    }
}
