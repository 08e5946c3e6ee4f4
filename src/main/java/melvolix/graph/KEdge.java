package melvolix.graph;

/**
 * KEdge - joins two nodes of a graph.
 */
public class KEdge {
	private KNode a, b;
	
	public KEdge(KNode a, KNode b) {
		this.a = a;
		this.b = b;
	}
	
	public KNode[] getNodes() {
		return new KNode[] { a, b };
	}
	
	/**
	 * The end that is not n.
	 */
	public KNode getOther(KNode n) {
		return (n == a) ? b : a;
	}
	
	public boolean doesContain(KNode n) {
		return n == a || n == b;
	}
}
