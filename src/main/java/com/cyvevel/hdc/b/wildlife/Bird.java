/*
 * Animal that flies along one of five fixed flight paths and plays a bird sound when tapped. Each
 * constructor takes its path from the static table by layoutIndex and keeps it in points, which
 * getPoints hands to Animal. Taps are answered through the AudioPlayer passed as the tap data.
 */
package com.cyvevel.hdc.b.wildlife;

import com.cyvevel.common.engine.scene.Scene;
import com.cyvevel.common.util.MathUtils;
import com.cyvevel.hdc.audio.AudioPlayer;
import motion.core.MotionManager;

public class Bird extends Animal {
    
    // Flight paths, one {x, y} point per step
    public static final int[][][] layouts = new int[][][] {
    	
    	{{-300, 1800}, {-300, 100}, {200, 400}, {250, 450}, {300, 400}, {400, 600},
    	 {700, 800}, {1100, 700}, {1500, 800}, {1900, 700}, {2100, 600}, {2300, 500},
    	 {2500, 400}, {2700, 500}, {2900, 400}, {3100, 1800}},
    	
    	{{-300, 1800}, {-300, 1000}, {200, 800}, {250, 700}, {300, 500}, {400, 400},
    	 {700, 450}, {1100, 500}, {1500, 600}, {1900, 700}, {2100, 600}, {2300, 500},
    	 {2500, 400}, {2700, 500}, {2900, 1000}, {3100, 1800}},
    	
    	{{-300, 1800}, {-300, 1500}, {200, 1500}, {250, 1300}, {300, 1000}, {400, 800},
    	 {700, 900}, {1100, 700}, {1500, 1100}, {1900, 1200}, {2100, 1500}, {2300, 1000},
    	 {2500, 500}, {2700, 600}, {2900, 1000}, {3100, 1800}},
    	
    	{{-300, 1800}, {-300, 1500}, {200, 1300}, {250, 1300}, {300, 1200}, {400, 1000},
    	 {700, 700}, {1100, 700}, {1500, 900}, {1900, 800}, {2100, 1000}, {2300, 1100},
    	 {2500, 1200}, {2700, 1300}, {2900, 1000}, {3100, 1800}},
    	
    	{{-300, 1800}, {-300, 1500}, {200, 1500}, {250, 1600}, {300, 1200}, {400, 1000},
    	 {700, 500}, {1100, 400}, {1500, 500}, {1900, 700}, {2100, 500}, {2300, 900},
    	 {2500, 1100}, {2700, 1500}, {2900, 1000}, {3100, 1800}}
    };
    
    private int[][] points;
    
    public Bird(float x, float y, int width, int height, String textureName, MotionManager manager, int layoutIndex, float duration) {
        super(x, y, width, height, textureName, manager, duration);
        // A layoutIndex outside 0 to 4 throws ArrayIndexOutOfBoundsException here.
        points = MathUtils.copy2DArray(layouts[layoutIndex]);
    }
    
    public Bird(int x, int y, int width, int height, String textureName, String flippedTextureName, boolean mirrored, MotionManager manager, int layoutIndex, float duration) {
    	super(x, y, width, height, textureName, flippedTextureName, mirrored, manager, duration);
    	// Same path choice as the other constructor, plus the flipped texture and mirrored flag
    	// that are passed to Animal.
    	points = MathUtils.copy2DArray(layouts[layoutIndex]);
    }
    
    @Override
    protected int[][] getPoints() {
        return points;
    }
    
    @Override
    public boolean isHit(Scene stage, float x, float y) {
        return hitTest(stage, x, y);
    }
    
    @Override
    public void onTap(float x, float y, Object data) {
        // data must be an AudioPlayer; any other type throws ClassCastException, and null throws
        // NullPointerException on the next line.
        AudioPlayer player = (AudioPlayer) data;
        player.playSound("data/bird.ogg");
    }

}
