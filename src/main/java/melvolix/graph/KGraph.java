package melvolix.graph;

/**
 * A graph of nodes and edges.
 */
public interface KGraph {

    public KNode[] getNodes();
    public KEdge[] getUniqueEdges();
    public KGraph[] getConnectedComponents();
    public int getWidth();
    public int getHeight();
    /**
     * getConnectedComponents relies on this to wipe node marks.
     */
    public void clear();
    public KEdge[] getNeighbors(KNode n);
}
