/*
 * Keeps a Vector of KNanoBot instances for each PlayerToken owner, and refuses a second bot for
 * one owner at a location that one of that owner's bots already holds; a lookup for an unseen
 * owner stores and returns an empty list.
 */
package melvolix.bot;

import elsara.PlayerToken;

import java.util.Hashtable;
import java.util.Vector;

public class KNanoBotWrangler {
	
	private int botLimit;
	private Hashtable playerToBots;
	
	public KNanoBotWrangler() {
		playerToBots = new Hashtable();
	}
	
	public synchronized boolean addNanoBot(PlayerToken owner, KNanoBot newBot) {
		synchronized(playerToBots) {
			if(playerToBots.get(owner) == null) {
				playerToBots.put(owner, new Vector());
			}
			Vector botVector = (Vector)playerToBots.get(owner);
			// Locations are compared with equals against this owner's bots only, so bots of
			// different owners may share a location.
			boolean dupes = false;
			for(int i = 0; i < botVector.size(); i++) {
				KNanoBot n = (KNanoBot)botVector.get(i);
				dupes = dupes || n.location.equals(newBot.location);
			}
			if(!dupes) {
				botVector.add(newBot);
				playerToBots.put(owner, botVector);
			}
			return !dupes;
		}
	}
	
	public synchronized Vector getNanoBots(PlayerToken owner) {
		synchronized(playerToBots) {
			Vector ret = (Vector)playerToBots.get(owner);
			if(ret == null && playerToBots.get(owner) == null) {
				playerToBots.put(owner, new Vector());
			}
			ret = (Vector)playerToBots.get(owner);
			return ret;
		}
	}
	
	
}
