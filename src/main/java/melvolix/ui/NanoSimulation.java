/*
 * Records bot moves into frames and replays them on an AWT canvas, animating each bot from its
 * start node to its end node on the graph. Callers run setup with the graph, then register each
 * bot to get its id, then for each turn call nextMove once per bot and nextFrame to close the
 * turn. play clears the graph and bots, then applies each frame to fill nanoPlacesStart,
 * nanoPlacesEnd and eaten, and raises currentPosition from 0 in steps of interpolation every 100
 * ms until it reaches 1. A thread started by the constructor calls repaint every 50 ms, and update
 * reads that shared state to draw the edges coloured by node owner and the bots at their
 * interpolated positions.
 */
package melvolix.ui;

import elsara.PlayerToken;
import elsara.ui.PlayerColors;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Hashtable;
import java.util.Vector;

import melvolix.bot.KNanoBot;
import melvolix.graph.KEdge;
import melvolix.graph.KGraph;
import melvolix.graph.KNode;

public class NanoSimulation extends Canvas {

    private KGraph graph;

    Graphics bufferGraphics = null;

    Image offscreen = null;

    int hoffset = 0;

    int woffset = 0;

    int lastWidth = -1;

    int lastHeight = -1;

    private PlayerColors playerColors;

    /**
     * Holds, for each node in graph order, the owner of the bot that last stood on it; update
     * compares these entries to colour edges.
     */
    private PlayerToken[] eaten;

    /**
     * Nodes in getNodes order, so indexOf turns a node into its index in eaten.
     */
    private Vector nodeLookup;

    /**
     * Collects the NanoBits of the turn in progress until nextFrame moves it into allFrames.
     */
    private Vector currentFrame;

    private Vector allFrames;

    /**
     * Keys are consecutive Integers from 0, because register uses the current size as the id, so
     * loops over 0 to size minus 1 reach every bot.
     */
    private Hashtable nanoLookup;

    private Hashtable playerLookup;

    double interpolation = 0.1;

    /**
     * 0 draws a bot at its start node and 1 at its end node; update scales each bot's path by this
     * value.
     */
    double currentPosition = 0.0;

    private Hashtable nanoPlacesStart;

    /**
     * Unlike nanoPlacesStart, this table is not cleared between frames, but update skips any bot
     * with no start entry.
     */
    private Hashtable nanoPlacesEnd;

    public void setup(KGraph g) {
        graph = g;

        eaten = new PlayerToken[graph.getNodes().length];
        nodeLookup = new Vector();

        //initialize the nodes so we can later get them
        for (int i = 0; i < graph.getNodes().length; i++) {
            nodeLookup.add(graph.getNodes()[i]);
        }

        // lookup by id
        nanoLookup = new Hashtable();

        //track ownership
        playerLookup = new Hashtable();

        nanoPlacesStart = new Hashtable();
        nanoPlacesEnd = new Hashtable();

        currentFrame = new Vector();

        allFrames = new Vector();

    }

    /**
     * Ids follow call order: the first bot registered gets 0 and the second gets 1, and the same
     * id keys the bot and its owner.
     */
    public Integer register(PlayerToken owner, KNanoBot nb) {
        Integer id = new Integer(nanoLookup.size());
        nanoLookup.put(id, nb);
        playerLookup.put(id, owner);
        return id;
    }

    public void nextMove(Integer nanoId, KNode place, boolean dead) {
        NanoBit bit = new NanoBit();
        bit.id = nanoId;
        bit.spot = place;
        bit.dead = dead;
        // Switches to the graph the node belongs to, so play and update use the graph the moves
        // were recorded on.
        graph = place.getGraph();
        currentFrame.add(bit);
    }

    public void nextFrame() {
        System.out.println("Next Frame called " + allFrames.size());
        allFrames.add(currentFrame);
        currentFrame = new Vector();
    }

    public void play() {
        // Replay starts by clearing the graph and every registered bot, so the recorded moves are
        // applied again from there.
        graph.clear();
        for (int i = 0; i < nanoLookup.size(); i++) {
            KNanoBot bot = (KNanoBot) nanoLookup.get(new Integer(i));
            bot.clear();
        }

        System.out.println("Bots cleared");

        for (int i = 0; i < allFrames.size(); i++) {
            System.out.println("Frame " + i);
            Vector thisFrame = (Vector) allFrames.get(i);
            // The frame's updates and its whole animation wait run while holding the lock on
            // nanoLookup; update does not take this lock.
            synchronized (nanoLookup) {
                nanoPlacesStart.clear();
                for (int j = 0; j < thisFrame.size(); j++) {
                    NanoBit bit = (NanoBit) thisFrame.get(j);
                    KNanoBot bot = (KNanoBot) nanoLookup.get(bit.id);

                    nanoPlacesStart.put(bit.id, bit.spot);

                    int spotIndex = nodeLookup.indexOf(bit.spot);
                    // The node's owner becomes this bot's player and replaces any earlier owner.
                    eaten[spotIndex] = (PlayerToken) playerLookup.get(bit.id);

                    // A dead bot is killed where it stands, so its start and end are the same
                    // node. A live bot's destination is read from nextMove before move applies it.
                    if (bit.dead) {
                        bot.kill();
                        nanoPlacesEnd.put(bit.id, bit.spot);
                    } else {
                        KNode next = bot.nextMove();
                        bot.move();
                        nanoPlacesEnd.put(bit.id, next);
                    }
                }

                // Sleeps while the paint thread redraws; an interrupt is ignored and the loop goes
                // on until the position reaches 1.
                while (currentPosition < 1.0) {
                    try {
                        Thread.sleep(100);
                        currentPosition += interpolation;
                    } catch (InterruptedException e) {
                    }

                }
            }
            // Reset after each frame so the next frame's bots are drawn from their start nodes.
            currentPosition = 0.0;
        }
    }

    public NanoSimulation(PlayerColors pc) {
        playerColors = pc;
        // Repaints every 50 ms, about twice per 100 ms animation step, and never stops.
        Thread paintThread = new Thread() {
            public void run() {
                while (true) {
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                    }
                    repaint();
                }
            }
        };
        paintThread.start();
    }

    /**
     * Overrides update so AWT does not clear the canvas first; each drawing is built offscreen and
     * then copied in one step.
     */
    public void update(Graphics g) {
        if (graph == null) return;
        int width = getWidth();
        int height = getHeight();
 
        // The buffer is rebuilt only on the first paint or after a size change.
        if (offscreen == null || width != lastWidth || height != lastHeight) {
            offscreen = createImage(width, height);
            bufferGraphics = offscreen.getGraphics();
        }

        lastWidth = width;
        lastHeight = height;
        bufferGraphics.setColor(Color.white);
        bufferGraphics.fillRect(0, 0, width, height);

        // Splits the canvas into graph width plus 1 columns: with width 500 and graph width 9,
        // woffset is 50, and a node at x 3 sits at 50 + 50*3 = 200.
        woffset = width / (graph.getWidth() + 1);
        hoffset = height / (graph.getHeight() + 1);

        bufferGraphics.setColor(new Color(0, 0, 0));

        //draw edges
        if (width + 1 > graph.getWidth() && height + 1 > graph.getHeight()) {

            KEdge[] edges = graph.getUniqueEdges();
            for (int i = 0; i < edges.length; i++) {

                //logic: if both ends of an edge were eaten by the same player, draw the line in that player's color
                // if the ends were eaten by different players (or only one end was eaten), draw the line in pink
                // if neither end is marked, draw a thick black line.
                boolean a = edges[i].getNodes()[0].isMarked();
                boolean b = edges[i].getNodes()[1].isMarked();

                if (a || b) {  //at least one node is marked.
                    int aindex = nodeLookup.indexOf(edges[i].getNodes()[0]);
                    int bindex = nodeLookup.indexOf(edges[i].getNodes()[1]);

                    // The owner entries are compared by reference, so an edge gets a player colour
                    // only when both ends hold the same owner.
                    if (eaten[aindex] == eaten[bindex]) {
                        bufferGraphics.setColor(playerColors.getColor(eaten[aindex]));
                    } else {
                        bufferGraphics.setColor(new Color(254, 100, 250));
                    }
                } else {
                    bufferGraphics.setColor(new Color(0, 0, 0));
                }

                int sx = woffset + ((woffset) * edges[i].getNodes()[0].getX());
                int dx = woffset + ((woffset) * edges[i].getNodes()[1].getX());
                int sy = hoffset + ((hoffset) * edges[i].getNodes()[0].getY());
                int dy = hoffset + ((hoffset) * edges[i].getNodes()[1].getY());

                bufferGraphics.drawLine(sx, sy, dx, dy);

                // Edges with neither end marked are drawn five lines thick, with a circle at each
                // end.
                if (!a && !b) {
                    bufferGraphics.drawLine(sx, sy + 1, dx, dy + 1);
                    bufferGraphics.drawLine(sx + 1, sy, dx + 1, dy);
                    bufferGraphics.drawLine(sx, sy - 1, dx, dy - 1);
                    bufferGraphics.drawLine(sx - 1, sy, dx - 1, dy);
                    bufferGraphics.drawOval(sx - 5, sy - 5, 10, 10);
                    bufferGraphics.drawOval(dx - 5, dy - 5, 10, 10);
                }
            }

            for (int i = 0; i < nanoLookup.size(); i++) {
                Integer id = new Integer(i);
                KNode start = (KNode) nanoPlacesStart.get(id);
                KNode end = (KNode) nanoPlacesEnd.get(id);

                // Bots absent from the current frame have no start entry and are not drawn, nor is
                // one whose end play has not stored yet.
                if (start == null || end == null) continue;

                int sx = woffset + ((woffset) * start.getX());
                int dx = woffset + ((woffset) * end.getX());
                int sy = hoffset + ((hoffset) * start.getY());
                int dy = hoffset + ((hoffset) * end.getY());

                // With sx 100, dx 200 and currentPosition 0.3, ix is 100 + 100*0.3 = 130.
                int ix = (int) (sx + ((dx - sx) * currentPosition));
                int iy = (int) (sy + ((dy - sy) * currentPosition));

                bufferGraphics.setColor(playerColors.getColor((PlayerToken) playerLookup.get(id)));

                KNanoBot bot = (KNanoBot) nanoLookup.get(id);

                // Live bots are drawn as raised squares and dead ones as flat squares, both in the
                // owner's colour.
                if (bot.isAlive()) {
                    bufferGraphics.fill3DRect(ix - 10, iy - 10, 20, 20, true);
                } else {
                    bufferGraphics.fillRect(ix - 10, iy - 10, 20, 20);
                }
            }
        }

        g.drawImage(offscreen, 0, 0, this);
    }

    /**
     * Opens a frame holding a GraphEditPanel, not this canvas; closing the window exits with
     * status 1.
     */
    public static void main(String[] args) {
        Frame f = new Frame("NanoSimulation");
        f.setLayout(new BorderLayout());
        GraphEditPanel gep = new GraphEditPanel();
        gep.setSize(500, 350);
        f.add(gep);
        f.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                    f.dispose();
                    System.exit(1);
            }
        });

        f.pack();
        f.show();
    }

    /**
     * One bot's record within a frame: its id, the node it is on, and whether it dies in that
     * turn.
     */
    class NanoBit {
        public Integer id;
        public KNode spot;
        public boolean dead;
    }
}
