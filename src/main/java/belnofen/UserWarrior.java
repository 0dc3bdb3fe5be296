/*
 * Holds the player as a list of squares that all move by the same step each tick, so the body
 * keeps its shape; MainWindow adds and removes squares and sets the step.
 */
package belnofen;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;

public class UserWarrior {
    
    ArrayList<Rectangle> rects = new ArrayList<Rectangle>();
    public int xShift=0;
    public int yShift=0;
    
    public UserWarrior(Point startPoint){
        rects.add(new Rectangle(startPoint.x-5,startPoint.y-5, 10, 10));
    }

    public ArrayList<Rectangle> getRects() {
        return rects;
    }
    
    public void add() {
        
    }
    
    public void shift(){
        for (int i=0; i< getRects().size(); i++){
            // The step is shared by all segments, set from key presses, and zeroed below once a
            // segment is outside the field.
            getRects().get(i).translate(xShift, yShift);
            // When any segment leaves 0..790, both horizontal and vertical motion stop.
            if (getRects().get(i).x>790 || getRects().get(i).x<0 ||getRects().get(i).y<0 ||getRects().get(i).y>790){
                xShift=0;
                yShift=0;
            }
            
        }
    }
     
   
    
    
}
