package melvolix.graph;

import java.util.Vector;

/**
 * KGraphFactory - builds the graphs of the game.
 */
public class KGraphFactory {
	
	/**
	 * A width by height grid, each node joined to its right and lower neighbour; x grows
	 * rightward and y downward.
	 */
	public static KGraph buildGridGraph(int width, int height) {
		KNode[] nodes = new KNode[width * height];
		for(int y = 0; y < height; y++) {
			for(int x = 0; x < width; x++) {
				nodes[y * width + x] = new KNode(null, y * width + x, x, y);
			}
		}
		Vector edges = new Vector();
		for(int y = 0; y < height; y++) {
			for(int x = 0; x < width; x++) {
				if(x + 1 < width) edges.add(new KEdge(nodes[y * width + x], nodes[y * width + x + 1]));
				if(y + 1 < height) edges.add(new KEdge(nodes[y * width + x], nodes[(y + 1) * width + x]));
			}
		}
		return buildFromParts(nodes, (KEdge[])edges.toArray(new KEdge[edges.size()]));
	}
	
	/**
	 * The graph with each of its edges kept at the given chance; a node left with no edge drops
	 * out.
	 */
	public static KGraph buildRandomized(KGraph graph, double keep) {
		KEdge[] all = graph.getUniqueEdges();
		Vector edges = new Vector();
		for(int i = 0; i < all.length; i++) {
			if(Math.random() < keep) edges.add(all[i]);
		}
		return buildFromParts(graph.getNodes(), (KEdge[])edges.toArray(new KEdge[edges.size()]));
	}
	
	public static KGraph buildFromParts(KNode[] nodes, KEdge[] edges) {
		return new KGeneralGraph(nodes, edges);
	}
}
