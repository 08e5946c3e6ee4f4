package melvolix.bot;

import melvolix.graph.KNode;

/**
 * KNanoBot - represents nanobot instances that traverse the nodes of a set.
 */
public class KNanoBot {

    /**
     * Direction codes 0 to 3 double as indices: nextMove adds an offset to a code and wraps it
     * modulo the instruction count to pick the fallback direction.
     */
    final protected static int UP = 3;
    final protected static int LEFT = 2;
    final protected static int DOWN = 1;
    final protected static int RIGHT = 0;
	
	protected int nodesMunched;
	protected boolean alive;
	protected int cycle;
	protected int deltaPosition;
	protected int[] instructionOrder;
	protected KNode startPosition, location;

	/**
	 * instOrder holds space-separated letters U, D, L, R in any case. Any other token keeps the
	 * default 0, which is RIGHT.
	 */
	public KNanoBot(String instOrder, KNode start) {
		location = start;
		startPosition = start;
		
		String[] parts = instOrder.split(" ");
		instructionOrder = new int[parts.length];
		alive = true;
		nodesMunched = 0;
		for(int i = 0; i < parts.length; i++) {
			parts[i] = parts[i].toUpperCase();
			if(parts[i].equals("U")) {
				instructionOrder[i] = UP;
			} else if(parts[i].equals("D")) {
				instructionOrder[i] = DOWN;
			} else if(parts[i].equals("L")) {
				instructionOrder[i] = LEFT;
			} else if(parts[i].equals("R")) {
				instructionOrder[i] = RIGHT;
			} 
		}
	}
	
	/**
	 * Given the current position of the bot and its neighbors, return
	 * where the bot is moving.
	 * @return - where did the bot move? null if it is boxed in
	 */
	public synchronized KNode nextMove() {
		int position = instructionOrder[cycle % instructionOrder.length];
		KNode[] others = location.getNeighbors();
		if(!location.isMarked()) nodesMunched++;
		location.mark();
		boolean shouldDie = true;
		//Check to see if we're totally boxed in
		for(int i = 0; i < others.length; i++) {
			// Death needs every neighbour marked; an empty neighbour list leaves shouldDie true.
			shouldDie = shouldDie && others[i].isMarked();
		}
		if(shouldDie || others.length == 0) {
			System.out.println("DEAD Boxed in");
			alive = false;
			return null;
		}
		int destX = location.getX(), destY = location.getY();
		switch (position) {
			case RIGHT: { destX++; break; }	
			case DOWN: { destY++; break; }
			case LEFT: { destX--; break; }
			case UP: { destY-=1; break; }
			default: break;
		}
		//Check each item in instructionOrder until 
		//(1) we find an unmarked node to traverse to 
		//(2) we find that there are no unmarked nodes
		int chosen = -1;
		deltaPosition = 0;
		// Tries directions from the current instruction onward, wrapping around. With four
		// instructions and position LEFT (2), the order is LEFT, UP, RIGHT, DOWN. deltaPosition
		// counts the directions skipped.
		while(deltaPosition < instructionOrder.length) {
			destX = location.getX();
			destY = location.getY();
			switch((position+deltaPosition)%instructionOrder.length) {
				case RIGHT: { destX++; break; }	
				case DOWN: { destY++; break; }
				case LEFT: { destX--; break; }
				case UP: { destY-=1; break; }
				default: break;
			}
			for(int i = 0; i < others.length; i++) {
				// Neighbours match by exact coordinates, so only a neighbour one grid step away
				// can be picked. y grows downward, so UP decreases y.
				if(!others[i].isMarked() && others[i].getX() == destX && others[i].getY() == destY) {
					chosen = i;
					break;
				}  
			}
			if(chosen != -1) {
				break;
			}
			deltaPosition++;
		}
		if(chosen != -1) {
System.out.println("Picked "+others[chosen]+" "+others[chosen].isMarked());
			return others[chosen];
		} else {
			System.out.println("DEAD Boxed in");
			alive = false;
			return null;
		}
	}
	
	/** Advance the bot... Calculate if this bot dies */
	public void move() {
		KNode home = nextMove();
		if(alive && home != null) {
			home.mark();
			nodesMunched++;
			location = home;
		}
		// Skipped directions count as used. For example, cycle 5 with deltaPosition 2 becomes 8.
		// This also runs when the bot died.
		cycle += 1+deltaPosition;
	}
	
	public int getDirection() {
		return instructionOrder[cycle%instructionOrder.length];
	}
	
	public int getNodesMunched() {
		return nodesMunched;
	}
	
	public boolean isAlive() {
		return alive;
	}
	
	public void kill() {
		alive = false;
	}
	
	/**
	 * Back to the start of its run; node marks are left as they are.
	 */
	public void clear() {
		location = startPosition;
		cycle = 0;
		nodesMunched = 0;
		alive = true;
	}
	
	public KNode getCurrentLocation() {
		return location;
	}

}
