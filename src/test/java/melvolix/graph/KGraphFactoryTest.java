/*
 * Checks KGraphFactory's grid and part-based builders, the text state NanoGame gives for a
 * randomized board, and the split of a graph into connected components. The helper at finds a node
 * by its point and points gathers an array's points into a set, so neighbour lists compare without
 * regard to order.
 */
package melvolix.graph;

import static org.junit.Assert.*;

import java.awt.Point;
import java.util.HashSet;

import melvolix.NanoGame;

import org.junit.Test;

public class KGraphFactoryTest {

	private static KNode at(KGraph g, int x, int y) {
		KNode[] nodes = g.getNodes();
		for(int i = 0; i < nodes.length; i++) {
			if(nodes[i].getPoint().equals(new Point(x, y))) return nodes[i];
		}
		return null;
	}

	private static HashSet points(KNode[] nodes) {
		HashSet ret = new HashSet();
		for(int i = 0; i < nodes.length; i++) ret.add(nodes[i].getPoint());
		return ret;
	}

	@Test
	public void aGridJoinsEachNodeToItsRightAndLowerNeighbour() {
		KGraph g = KGraphFactory.buildGridGraph(3, 2);

		assertEquals(6, g.getNodes().length);
		// A 3 by 2 grid has 2 horizontal edges in each of 2 rows plus 3 vertical edges: 4 + 3 = 7.
		assertEquals(7, g.getUniqueEdges().length);
		assertEquals(3, g.getWidth());
		assertEquals(2, g.getHeight());
		HashSet expected = new HashSet();
		expected.add(new Point(0, 0));
		expected.add(new Point(2, 0));
		expected.add(new Point(1, 1));
		// Top-row (1,0) has left, right and lower neighbours; corner (2,1) has only left and upper
		// ones, so edges are joined in both directions.
		assertEquals(expected, points(at(g, 1, 0).getNeighbors()));
		expected.clear();
		expected.add(new Point(1, 1));
		expected.add(new Point(2, 0));
		assertEquals(expected, points(at(g, 2, 1).getNeighbors()));
	}

	@Test
	public void thePartialGridStateListsJustTheNodesAndEdgesOfARandomizedBoard() {
		NanoGame game = new NanoGame();
		game.newGame(1, false, 8, 8);
		// With false the state is PARTIALGRID: a header with node count n, n lines of index and x,
		// y, an EDGES header with count m, then m lines of two node indices.
		String[] lines = game.getState().split("\n");

		String[] head = lines[0].split(" ");
		assertEquals("PARTIALGRID", head[0]);
		int n = Integer.parseInt(head[1]);
		Point[] nodes = new Point[n];
		HashSet touched = new HashSet();
		for(int i = 0; i < n; i++) {
			String[] parts = lines[1 + i].split(" ");
			// Indices run 0 to n-1 in order, every point lies inside the 8 by 8 area, and the
			// check after the loop shows no point repeats.
			assertEquals(i, Integer.parseInt(parts[0]));
			nodes[i] = new Point(Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
			assertTrue(nodes[i].x < 8 && nodes[i].y < 8);
		}
		assertEquals(n, new HashSet(java.util.Arrays.asList(nodes)).size());
		String[] edgeHead = lines[1 + n].split(" ");
		assertEquals("EDGES", edgeHead[0]);
		int m = Integer.parseInt(edgeHead[1]);
		// A full 8 by 8 grid has 2 * 8 * 7 = 112 edges; the partial board has fewer but at least
		// one.
		assertTrue(m > 0 && m < 2 * 8 * 7);
		assertEquals(2 + n + m, lines.length);
		for(int i = 0; i < m; i++) {
			String[] parts = lines[2 + n + i].split(" ");
			Point a = nodes[Integer.parseInt(parts[0])];
			Point b = nodes[Integer.parseInt(parts[1])];
			// Each edge joins grid neighbours at Manhattan distance 1, and every listed node
			// touches some edge.
			assertEquals(1, Math.abs(a.x - b.x) + Math.abs(a.y - b.y));
			touched.add(a);
			touched.add(b);
		}
		assertEquals(n, touched.size());
	}

	@Test
	public void connectedComponentsSplitAGraphOfTwoPartsInTwo() {
		KNode a = new KNode(null, 0, 0, 0), b = new KNode(null, 1, 1, 0);
		KNode c = new KNode(null, 2, 5, 5), d = new KNode(null, 3, 5, 6), e = new KNode(null, 4, 6, 6);
		// a and b form one part and c, d, e a chain forming the other; components come back in
		// that order, each with its own edges.
		KGraph g = KGraphFactory.buildFromParts(new KNode[] { a, b, c, d, e },
				new KEdge[] { new KEdge(a, b), new KEdge(c, d), new KEdge(d, e) });

		KGraph[] parts = g.getConnectedComponents();

		assertEquals(2, parts.length);
		assertEquals(2, parts[0].getNodes().length);
		assertEquals(1, parts[0].getUniqueEdges().length);
		assertEquals(3, parts[1].getNodes().length);
		assertEquals(2, parts[1].getUniqueEdges().length);
	}
}
