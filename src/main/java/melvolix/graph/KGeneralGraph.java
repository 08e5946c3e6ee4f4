package melvolix.graph;

import java.util.Vector;

class KGeneralGraph implements KGraph {
	private KNode[] nodes;
	private KEdge[] edges;
	private int width, height;
	
	/**
	 * Nodes are rebuilt from edge endpoints only, so a node of inNodes that no edge touches is
	 * dropped.
	 */
	protected KGeneralGraph(KNode[] inNodes, KEdge[] inEdges) {
		reassignNodes(inEdges);
	}
	
	/**
	 * Renumbers nodes 0..n-1 in order of first appearance and creates new KNode objects owned by
	 * this graph. For example, edges (7,3),(3,9) map 7 to 0, 3 to 1 and 9 to 2.
	 */
	private void reassignNodes(KEdge[] inEdges) {
		Vector knownInformation = new Vector();
		Vector knownNodes = new Vector();
		int width = 0, height = 0;
		for(int i = 0; i < inEdges.length; i++) {
			KNode[] ends = inEdges[i].getNodes();
			Integer firstId = new Integer(ends[0].getId());
			Integer secondId = new Integer(ends[1].getId());
			if(!knownNodes.contains(firstId)) {
				knownNodes.add(firstId);
				knownInformation.add(ends[0]);
				if(ends[0].getX() > width) width = ends[0].getX();
				if(ends[0].getY() > height) height = ends[0].getY();
			}
			if(!knownNodes.contains(secondId)) {
				knownNodes.add(secondId);
				knownInformation.add(ends[1]);
				if(ends[1].getX() > width) width = ends[1].getX();
				if(ends[1].getY() > height) height = ends[1].getY();
			}
		}
		nodes = new KNode[knownNodes.size()];
		for(int i = 0; i < nodes.length; i++) {
			KNode basis = (KNode)knownInformation.get(i);
			nodes[i] = new KNode(this, i, basis.getX(), basis.getY());
		}
		edges = new KEdge[inEdges.length];
		for(int e = 0; e < edges.length; e++) {
			KEdge en = inEdges[e];
			//Get each node
			KNode[] nodeRef = en.getNodes();
			//Get the old indices
			int idOldOne = nodeRef[0].getId();
			int idOldTwo = nodeRef[1].getId();
			//Get the new indices
			int newIdOne = knownNodes.indexOf(new Integer(idOldOne));
			int newIdTwo = knownNodes.indexOf(new Integer(idOldTwo));
			edges[e] = new KEdge(nodes[newIdOne], nodes[newIdTwo]);
 		}
 		// Size is the largest coordinate plus one: x values 0..4 give width 5. With no edges the
 		// size is 1 by 1.
 		this.width = width+1;
 		this.height = height+1;
	}
	
	public KNode[] getNodes() { 
		return nodes; 
	}
	
	public KEdge[] getUniqueEdges() {
		return edges;
	}
	
	/**
	 * Divide the graph into connected component (returned as subgraphs)
	 * @return subgraph of each connected component
	 */
	public KGraph[] getConnectedComponents() {
		// Node marks serve as visit flags, so any existing marks are wiped before and after the
		// split.
		clear();
		boolean allSeen = false;
		Vector graphs = new Vector();
		while(!allSeen) { //ie. there is another connected component to cull
			/*
			 * First step, find first node in a connected graph not seen
			 * Second step, explore the graph, adding nodes visited to vector
			 * Third step, construct the subgraph and add it to graphs
			 * Repeat
			 */
			allSeen = true; //ie. keep constructing until we hit all nodes
			int index = 0;
			// The loop stops at the first unmarked node, and index is left pointing at it.
			for(index = 0; index < nodes.length; index++) {
				allSeen = allSeen && nodes[index].isMarked();
				if(!allSeen) { break;  }
			}
			if(allSeen) { break; }
			Vector ccNodes = new Vector(), ccEdges = new Vector();
			connectedComponentBuilder(nodes[index], ccNodes, ccEdges);
			//Construct the subgraph
			KNode[] newNodes = new KNode[ccNodes.size()];
			KEdge[] newEdges = new KEdge[ccEdges.size()];
			for(int i = 0; i < newNodes.length; i++) {
				newNodes[i] = (KNode)ccNodes.get(i);
			}
			for(int j = 0; j < newEdges.length; j++) {
				newEdges[j] = (KEdge)ccEdges.get(j);
			}
			graphs.add(KGraphFactory.buildFromParts(newNodes, newEdges));
		}
		KGraph[] cc = new KGraph[graphs.size()];
		for(int i = 0; i < graphs.size(); i++) {
			cc[i] = (KGraph)graphs.get(i);
		}
		clear();
		return cc;
	}
	
	/**
	 * Depth-first recursion, whose depth grows with the component's size. An edge is kept only if
	 * its far end was unmarked when start's edges were scanned.
	 */
	private void connectedComponentBuilder(KNode start, Vector vnodes, Vector vedges) {
		vnodes.add(start);
		start.mark();
		KEdge[] neighbors = getNeighbors(start);
		Vector otherlist = new Vector();
		for(int n = 0; n < neighbors.length; n++) {
			KNode other = neighbors[n].getOther(start);
			if(!other.isMarked()) {
				otherlist.add(other);
				vedges.add(neighbors[n]);
			}
		}
		for(int i = 0; i < otherlist.size(); i++) {
			KNode next = (KNode)otherlist.get(i);
			// An earlier neighbour's recursion may have reached it already.
			if(!next.isMarked()) connectedComponentBuilder(next, vnodes, vedges);
		}
	}
	
	public void clear() {
		for(int i = 0; i < nodes.length; i++) {
			nodes[i].clear();
		}
	}
	
	/**
	 * Scans every edge on each call.
	 */
	public KEdge[] getNeighbors(KNode n) {
		Vector neighbors = new Vector();
		for(int i = 0; i < edges.length; i++) {
			KEdge test = edges[i];
			if(test.doesContain(n)) {
				neighbors.add(test);
			}
		}
		KEdge[] ret = new KEdge[neighbors.size()];
		for(int i = 0; i < ret.length; i++) {
			ret[i] = (KEdge)neighbors.get(i);
		}
		return ret;
	}
	
	public int getWidth() {
		return width;
	}
	
	public int getHeight() {
		return height;
	}
}
