package melvolix.graph;

import java.awt.Point;

/**
 * KNode - a point of a graph, which a nanobot marks when it munches it.
 */
public class KNode {
	private KGraph graph;
	private int id, x, y;
	private boolean marked;
	
	public KNode(KGraph graph, int id, int x, int y) {
		this.graph = graph;
		this.id = id;
		this.x = x;
		this.y = y;
	}
	
	public int getId() {
		return id;
	}
	
	public int getX() {
		return x;
	}
	
	public int getY() {
		return y;
	}
	
	public Point getPoint() {
		return new Point(x, y);
	}
	
	public KGraph getGraph() {
		return graph;
	}
	
	/**
	 * The nodes joined to this one by an edge of its graph.
	 */
	public KNode[] getNeighbors() {
		KEdge[] edges = graph.getNeighbors(this);
		KNode[] ret = new KNode[edges.length];
		for(int i = 0; i < ret.length; i++) {
			ret[i] = edges[i].getOther(this);
		}
		return ret;
	}
	
	public void mark() {
		marked = true;
	}
	
	public boolean isMarked() {
		return marked;
	}
	
	public void clear() {
		marked = false;
	}
}
