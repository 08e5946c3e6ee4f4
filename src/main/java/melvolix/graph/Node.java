package melvolix.graph;

import java.awt.Point;

import melvolix.bot.NanoBot;

/**
 * A node of a NodeSet: its place on the grid, whether a bot has munched it, and the bot that did.
 */
public class Node {
    int id;
    public Point p;
    NanoBot bot = null;
    private boolean marked = false;

    public Node(int id, int x, int y) {
        this.id = id;
        p = new Point(x, y);
    }

    /**
     * The place a bot on this node slides to.
     */
    public Point getLoc() {
        return p;
    }

    public void mark() {
        marked = true;
    }

    public void unMark() {
        marked = false;
    }

    public boolean isMarked() {
        return marked;
    }

    public void setBot(NanoBot bot) {
        this.bot = bot;
    }

    /**
     * "id,xloc,yloc", one line of NodeSet.toString.
     */
    public String toString() {
        return id + "," + p.x + "," + p.y;
    }
}
