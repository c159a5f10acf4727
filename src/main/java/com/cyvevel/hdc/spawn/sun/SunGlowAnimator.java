/*
 * Blends three colour tables from the world clock into one GlowColors. Each update splits the hour
 * into a three-hour step and its fraction, then mixes the current and next table entries into the
 * sun, moon and sky colours. About every 0.1 s it also re-rolls the sky colour's alpha, and it
 * sets the night flag. The same GlowColors is updated in place each time.
 */
package com.cyvevel.hdc.spawn.sun;

import com.badlogic.gdx.graphics.Color;
import com.cyvevel.common.util.MathUtils;
import com.cyvevel.hdc.spawn.World;

public class SunGlowAnimator {

    private static final int[] SUN_COLORS_A = new int[] {0x15092AFF,0x6C64680F,0x89B9D0FF}; 
    private static final int[] SUN_COLORS_B = new int[] {0x15092AFF,0x6C64680F,0x89B9D0FF}; 
    private static final int[] SUN_COLORS_C = new int[] {0x303E57FF,0xAC7963FF,0xCAD7DBFF}; 
    /**
     * Maps the nine three-hour steps onto three table entries: 0, 0, 1, 2, 2, 2, 1, 0, 0.
     */
    private static final int[] COLOR_INDEX = new int[] {0,0,1,2,2,2,1,0,0};

    private float time;
    private float elapsed;

    private float minAlpha = 0.8f;
    private float maxAlpha = 0.9f;

    private GlowColors colors = new GlowColors();
    private Color colorA = new Color();
    private Color colorB = new Color();
    private Color colorC = new Color();
    private Color colorD = new Color();
    private Color colorE = new Color();
    
    /**
     * This getter and the two below all return the same instance, which update mutates in place.
     */
    public GlowColors getColors()
    {
        return colors;
    }

    /**
     * The blended colours; their sun colour tints the scene.
     */
    public GlowColors getAmbient()
    {
        return colors;
    }

    /**
     * The blended colours; their night flag turns lamps and windows on.
     */
    public GlowColors getGlow()
    {
        return colors;
    }

    /**
     * Time must stay below 24 because COLOR_INDEX is read at colorIndex+1. Example: time 16.5
     * gives colorIndex 5 and alpha 0.5, an even blend of entries 2 and 1.
     */
    public void update(World world,float delta)
    {
        //Update parameters
        this.time = world.getState().getTime();

        int colorIndex = (int)(time/3);
        float alpha = (time/3-colorIndex);
        float rotMultiplier=time/12*(float)Math.PI-(float)Math.PI/2;

        Color.rgba8888ToColor(colorA, SUN_COLORS_A[COLOR_INDEX[colorIndex]]);
        Color.rgba8888ToColor(colorB, SUN_COLORS_A[COLOR_INDEX[colorIndex+1]]);
        colorC.set(colorB);
        this.colors.setSunColor(colorC.mul(alpha).add(colorA.mul(1-alpha)));
        colorC.mul(1.1f);
        colorC.a=1f;
        
        Color.rgba8888ToColor(colorA, SUN_COLORS_B[COLOR_INDEX[colorIndex]]);
        Color.rgba8888ToColor(colorB, SUN_COLORS_B[COLOR_INDEX[colorIndex+1]]);
        colorD.set(colorB);
        this.colors.setMoonColor(colorD.mul(alpha).add(colorA.mul(1-alpha)));
        colorD.mul(1.2f);
        colorD.a=1f;
        
        Color.rgba8888ToColor(colorA, SUN_COLORS_C[COLOR_INDEX[colorIndex]]);
        Color.rgba8888ToColor(colorB, SUN_COLORS_C[COLOR_INDEX[colorIndex+1]]);
        colorE.set(colorB);
        this.colors.setSkyColor(colorE.mul(alpha).add(colorA.mul(1-alpha)));
        colorE.mul(1.3f);
        colorE.a=1f;
        
        // The counter resets to 0 instead of subtracting 0.1. A 0.15 s frame triggers one roll and
        // drops the extra 0.05 s.
        elapsed+=delta;
        if(elapsed>=0.1)
        {
            elapsed=0;
            this.colors.getSkyColor().a = MathUtils.random(minAlpha, maxAlpha);
        }
        
        this.colors.setNightMode(!(colorIndex<6&&colorIndex>=2));
    }
    
}
