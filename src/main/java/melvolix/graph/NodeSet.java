/*
 * Holds a set of Node objects, edges kept as pairs of node ids, and the NanoBots that act on them,
 * and runs the simulation over them. runSim first resets, then repeats rounds while run is set and
 * any bot is alive. Each round glides every started bot toward its node, then has each one eat,
 * then has each one move, then settles bots that share a node, and finally advances time. A bot
 * counts as started once time reaches its start time. end clears run, which stops the loop at its
 * next check.
 */
package melvolix.graph;

import java.awt.Color;
import java.awt.Point;
import java.util.Random;
import java.util.Vector;

import melvolix.bot.NanoBot;

/**
 * A node set is a collection of nodes, edges and bots.
 */
public class NodeSet {
    public static final int MAX_EDGES = 4;

    Vector nodes = new Vector();
    private Vector edges = new Vector();
    Vector bots = new Vector();
    /**
     * Starts null, so getLeaf and getLeafSize need it assigned before they are called.
     */
    Node leafs[] = null;
    Color color = null;

    public static int count = 0;
    /**
     * Taken from the static counter, which rises by one per construction, so sets are numbered 0,
     * 1, 2 in creation order.
     */
    public int id = 0;

    //* for simulation *//
    public int MIN_BOTS = -1;

    /**
     * Round counter that runSim starts at zero and raises once per round, and that bots' start
     * times are compared against.
     */
    public int time = 0;
    public int OFFICIAL_START_TIME = 0;
    public boolean solved = false;
    public boolean run = true;

    /**
     * Milliseconds that runSim sleeps after each round.
     */
    public int SLEEP = 1;

    /**
     * Milliseconds that animate sleeps after each sub-step.
     */
    public int ANI_SLEEP = 5;

    public NodeSet() {
        id = count++;
        System.out.println("nodeset: finished");
    }

    public void addBot(NanoBot bot) {
        bots.addElement(bot);
    }

    public NanoBot getBot(int b){
        return (NanoBot) bots.elementAt(b);
    }

    public int getBotSize() {
        return bots.size();
    }

    public void unmarkNodes() {
        for (int i = 0; i < nodes.size(); i++) {
            getNode(i).unMark();
        }
    }

    public String toString() {// only exports the node information, no bots
        String node = "node(id,xloc,yloc)\n";

        for (int i = 0; i < nodes.size(); i++) {
            node += getNode(i).toString() + "\n";
        }

        // Each edge is stored as a Point whose x is the first node id and whose y is the second.
        String edge = "\nedge(nodeid1,nodeid2)\n";
        for (int i = 0; i < edges.size(); i++) {
            Point p = (Point) edges.elementAt(i);
            edge += p.x + "," + p.y + "\n";
        }

        return node + edge;
    }

    public void clearBots() {
        for (int i = 0; i < getNodeSize(); i++) {
            // Detaching bots from their nodes first leaves no node holding a bot that is no longer
            // in the list.
            getNode(i).setBot(null);
        }
        bots.removeAllElements();
    }

    public void reset() {
        System.out.println("resetting");
        unmarkNodes();
        run = true;
        time = 0;
        // With no bot list, the nodes are still unmarked and time is still zeroed, but node bot
        // references are left as they are.
        if (bots == null)
            return;

        int c = getNodeSize();
        for (int i = 0; i < c; i++) {
            Node n = getNode(i);
            n.setBot(null);
        }

        int c1 = bots.size();
        for (int i = 0; i < c1; i++) {
            ((NanoBot) bots.elementAt(i)).reset();
        }
        System.out.println("end resetting");
    }

    public void unmarkNodes(Node[] nodes) {
        for (int i = 0; i < nodes.length; i++) {
            nodes[i].unMark();
        }
    }

    public void unmarkNodes(Vector nodes) {
        for (int i = 0; i < nodes.size(); i++) {
            ((Node) nodes.elementAt(i)).unMark();
        }
    }

    public Node[] toArray(Vector v) {
        Node nodes[] = new Node[v.size()];
        int c = v.size();
        for (int i = 0; i < c; i++) {
            nodes[i] = (Node) v.elementAt(i);
        }

        return nodes;
    }

    public int liveCount() {
        int count = 0;

        for (int i = 0; i < bots.size(); i++) {
            NanoBot one = (NanoBot) bots.elementAt(i);
            if (one.isAlive())
                count++;
        }

        return count;
    }

    public void animate(double step) {
        for (int i = 0; i < bots.size(); i++) {
            NanoBot bot = getBot(i);
            if (bot.isAlive() && time >= bot.getStartTime()) {
                // The first pass records each bot's straight-line distance from its drawn position
                // to its node, and every sub-step below reuses that distance.
                double x = bot.x - bot.getNode().getLoc().x;
                double y = bot.y - bot.getNode().getLoc().y;
                bot.distance = Math.sqrt(x * x + y * y);
            }
        }

        for (int s = 0; s < step; s++) {
            for (int i = 0; i < bots.size(); i++) {
                NanoBot bot = getBot(i);
                if (bot.isAlive() && time >= bot.getStartTime()) {
                    double x = bot.x - bot.getNode().getLoc().x;//x diff
                    double y = bot.y - bot.getNode().getLoc().y;
                    // A bot already on its node has no offset to divide, and stays put.
                    if (x == 0 && y == 0)
                        continue;

                    // The offset is divided by its L1 length, so |x2|+|y2| is 1. For an offset of
                    // (3,4) the distance is 5 and the direction is (3/7,4/7), so one of 150
                    // sub-steps moves x by 5/150·3/7 and y by 5/150·4/7.
                    double x2 = x / (Math.abs(x) + Math.abs(y));
                    double y2 = y / (Math.abs(x) + Math.abs(y));

                    bot.x -= ((bot.distance / step) * x2);
                    bot.y -= ((bot.distance / step) * y2);
                }
            }
            try {
                // Sleeping after every sub-step means runSim's 150 sub-steps at 5 ms take at least
                // 750 ms per round.
                Thread.sleep(ANI_SLEEP);
            }
            catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public void end() {
        run = false;
    }

    public Vector runSim() {
        System.out.println(" running simulation");

        //* reset */
        reset();
        Vector v = new Vector();

        // liveCount is recounted on each check, so the loop ends once the last bot dies.
        while (run && liveCount() > 0) {
            System.out.println("time:= " + time + " alive " + liveCount());

            /////// animate //////////
            animate(150);

            /////// eat //////////
            for (int i = 0; i < bots.size(); i++) {
                // Every started bot eats before any bot moves, so eating happens at the nodes the
                // bots held at the start of the round.
                NanoBot bot = getBot(i);
                if (bot.isAlive() && time >= bot.getStartTime())
                    bot.eat();
            }

            /////// move //////////
            for (int i = 0; i < bots.size(); i++) {
                NanoBot bot = getBot(i);
                if (bot.isAlive() && time >= bot.getStartTime()) {
                    // A false result from move means the bot cannot go on, and it is killed.
                    boolean lives = bot.move();
                    if (!lives)
                        bot.die();
                }
            }

            ////death//////
            for (int i = 0; i < bots.size(); i++) {
                NanoBot one = (NanoBot) bots.elementAt(i);
                if (one.isAlive()) {
                    int k = bots.size();
                    for (int j = 0; j < k; j++) {
                        NanoBot check = (NanoBot) bots.elementAt(j);
                        // When two bots share a node, the one with the larger lastMove dies; with
                        // A at 5 and B at 3, A dies and B lives, and on a tie both live. Check's
                        // liveness is not tested, so a bot that is already dead can still cause
                        // another bot to die.
                        if (one != check && one.getNode() == check.getNode()) {
                            if (one.lastMove > check.lastMove) {
                                one.die();
                            }
                        }
                    }
                }
            }

            time++;

            try {
                Thread.sleep(SLEEP);
            }
            catch (InterruptedException e) {
                e.printStackTrace();
            }
        }//end while

        System.out.println(" ending simulation ");
        return v;
    }



    public void setColor(Color c) {
        color = c;
    }

    public Color getColor() {
        return color;
    }

    public void addNode(Node node) {
        nodes.addElement(node);
    }

    public void addEdge(int id, int id2) {
        // Neither id is checked, and a repeated pair is stored a second time.
        edges.addElement(new Point(id, id2));
    }

    public int getEdgeCount() {
        return edges.size();
    }

    public Node getNode(int i) {
        return (Node) nodes.elementAt(i);
    }

    public Node getNode(int x, int y) {
        for (int i = 0; i < getNodeSize(); i++) {
            Node n = getNode(i);
            // This is a linear scan that returns the first node at (x,y), or null if none is
            // there.
            if (n.p.x == x && n.p.y == y) {
                return n;
            }
        }
        return null;
    }

    public int getNodeSize() {
        return nodes.size();
    }

    /**
     * Gets the leaf at i.
     * @param i the index of the leaf to get
     * @return the node at index i
     */
    public Node getLeaf(int i) {
        return leafs[i];
    }

    /**
     * Get the amount of leafs this set has.
     * @return the amount of leafs this set has
     */
    public int getLeafSize() {
        return leafs.length;
    }

    public static void main(String[] args) {
    }

    /**
     * A fixed seed of 1 gives the same sequence of values on every run.
     */
    Random r = new Random(1);

}//end class
