/*
 * Judges one move string against the board held by NanoSystemAnalyzer and returns a verdict of an
 * action word, a space and information, which MoveRequestThread splits apart. A null move, or one
 * shorter than five characters, gives DISQUALIFIED Null Move. Fewer than six tokens or non-integer
 * coordinates give DISQUALIFIED Malformed Move, and a point matching no node gives INVALID
 * OUTSIDE. Otherwise the parent's response decides between INVALID and OK.
 */
package melvolix;

import elsara.PlayerToken;
import elsara.analysis.MoveAnalyzer;

import java.awt.Point;

import melvolix.bot.KNanoBot;
import melvolix.graph.KGraph;
import melvolix.graph.KNode;

public class NanoMoveAnalyzer extends MoveAnalyzer {
    private KGraph bounds;
    private NanoSystemAnalyzer parent;
    
    public NanoMoveAnalyzer(NanoSystemAnalyzer parent) {
        this.parent=parent;
    }

    public String evaluateMove(String move, PlayerToken senderToken, long timeTaken) {
        if (move != null&&move.length() >= 5) {
            // The board is fetched again on every call, so a board replaced in the parent is used
            // at once.
            bounds=parent.getBoard();
            // Splitting on single spaces turns a double space into an empty token, which fails
            // parseInt and gives Malformed Move. Tokens after the sixth are dropped, so "2 5 w x y
            // z q" uses point (2,5) and rest "w x y z".
            String[] parts=move.split(" ");
            if (parts.length < 6)
                return "DISQUALIFIED Malformed Move";
            Point p;
            try {
                p=new Point(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
            } catch (NumberFormatException e) {
                return "DISQUALIFIED Malformed Move";
            }
            String rest=parts[2] + " " + parts[3] + " " + parts[4] + " " + parts[5];
            
            KNode[] validPoints=bounds.getNodes();
            KNode actualStartPoint=null;
            
            for (int i=0; i<validPoints.length; i++) {
                KNode thisPoint = validPoints[i];
                
                if (thisPoint.getPoint().equals(p)) {
                    actualStartPoint=thisPoint;
                    break;
                }
            }
            
            if (actualStartPoint==null)
                return "INVALID OUTSIDE";
            
            KNanoBot bot=new KNanoBot(rest, actualStartPoint);
            System.out.println("Bot created: " + bot.getDirection());
            String systemResponse=parent.getResponse(senderToken, bot);
            
            // Only these two exact responses are rejected. Any other response, including NEXT, is
            // passed on after "OK ".
            if (systemResponse.equals("DUPLICATE") || (systemResponse.equals("Too many bots")))
                return "INVALID " + systemResponse;
            else
                return "OK " + systemResponse;
        } else {
            return "DISQUALIFIED Null Move";
        }
    }
}
