/*
 * Drives the sky's day cycle from the world clock into one SkyState. The constructor scatters the
 * stars, sets the shared orbit radius and may disable the sun and moon for heavy weather. Each
 * update splits the hour into a three-hour step and the fraction through it. From those it derives
 * the cloud and glow colours, the sun and moon positions, tints and scales, the night flag and the
 * period.
 */
package com.cyvevel.hdc.spawn.sky;

import com.badlogic.gdx.graphics.Color;
import com.cyvevel.common.util.MathUtils;
import com.cyvevel.common.weather.data.WeatherCondition;
import com.cyvevel.common.weather.data.WeatherData;
import com.cyvevel.hdc.spawn.World;

import java.util.Map;

public class SkyWeatherRenderer {

    private static final int[] SKY_COLORS_A = new int[] {0x15092AFF,0x6C64680F,0x89B9D0FF}; 
    private static final int[] SKY_COLORS_B = new int[] {0x303E57FF,0xAC7963FF,0xCAD7DBFF}; 
    /**
     * Maps the nine three-hour steps onto the colour tables. Steps 0, 1, 7 and 8 use entry 0,
     * steps 2 and 6 use entry 1, and steps 3 to 5 use entry 2.
     */
    private static final int[] CLOUD_STEPS = new int[] {0,0,1,2,2,2,1,0,0};

    private float time;
    private SkyState skyState;

    //Sky and star parameters
    public static int skyHeight = 3000;
    public static int starSize = 190;
    /**
     * Computed once at class load from the default 3000, giving 450.
     */
    public static float maxStarY = skyHeight*0.15f;

    /**
     * Static, so every renderer shares one radius, and each new constructor call overwrites it for
     * all instances.
     */
    private static int ORBIT_RADIUS = 0;
    public static float MAX_STAR_COUNT = 100;
    public static float MIN_STAR_COUNT = 10;
    public static float SUN_OFFSET_X = 0;
    public static float SUN_OFFSET_Y = -250;
    public static float MOON_OFFSET_X = 0;
    public static float MOON_OFFSET_Y = -250;


    private Color colorA;
    private Color colorB;
    private Color cloudColor;
    private Color glowColor;
    private Color sunColor;
    private Color sunGlowColor;
    private Color moonColor;
    private Color moonGlowColor;
    private Color colorI;
    
    public SkyWeatherRenderer(Map settings, int viewWidth, int viewHeight, float zoom, WeatherData weatherData)
    {
        // The setting is cast to Integer, so it must be stored as one. The lerp result is
        // truncated to int and becomes the fixed star count.
        int starAmount = (int)MathUtils.lerp(MIN_STAR_COUNT,MAX_STAR_COUNT,
                (Integer)settings.get("star_count_pref"),10);
        
        skyState = new SkyState(starAmount);
        skyState.setViewWidth(viewWidth);  
        skyState.setViewHeight(viewHeight);
        skyState.setZoom(zoom);
        
        // Example: viewWidth 400, viewHeight 1000 passes 400*0.5 = 200 to MathUtils.round.
        ORBIT_RADIUS = MathUtils.round(viewWidth<viewHeight?viewWidth*0.5f:viewHeight*0.38f);
        
        // Scratch colours, allocated once and mutated in place on every update.
        colorA = new Color();
        colorB = new Color();
        cloudColor = new Color();
        glowColor = new Color();
        sunColor = new Color();
        sunGlowColor = new Color();
        moonColor = new Color();
        moonGlowColor = new Color();
        colorI = new Color();
        
        for(int i=0;i<starAmount;i++)
        {
            // viewWidth/2 is integer division, so viewWidth 401 gives bounds -200 and 200.
            skyState.getStarXs()[i] =  MathUtils.random(-viewWidth/2,viewWidth/2);
            skyState.getStarYs()[i] =  MathUtils.random(0, SkyWeatherRenderer.maxStarY);
            skyState.getStarScales()[i] = MathUtils.random(0.2f,0.5f);
            skyState.getStarAlphas()[i] = 1f;
        }
        
        // Runs after the arrays are filled; null or empty weather data leaves sun and moon
        // enabled.
        applyWeatherState(weatherData);
        
    }

    private void applyWeatherState(WeatherData weatherData)
    {
        // Only clears the flags. Nothing in this class sets them back, so a renderer built under
        // one of these conditions keeps the sun and moon off.
        if(weatherData!=null 
                && !weatherData.isEmpty())
            {
            WeatherCondition condition = weatherData.getCondition();
            // Any of these five conditions turns sun and moon off together.
            if(condition.equals(WeatherCondition.HEAVY_CLOUDY)
                    || condition.equals(WeatherCondition.HEAVY_RAIN)
                    || condition.equals(WeatherCondition.HEAVY_SNOW)
                    || condition.equals(WeatherCondition.FOGGY)
                    || condition.equals(WeatherCondition.THUNDERSTORM))
            {
                skyState.setHasMoon(false);
                skyState.setHasSun(false);
            }
        }
    }
    
    public SkyState getSkyState()
    {
        return skyState;
    }

    /**
     * Expects time in hours, from 0 up to but not including 24. colorIndex+1 indexes the
     * nine-entry step table, so colorIndex may be at most 7. Example: time 7.5 gives colorIndex 2,
     * alpha 0.5 and rotMultiplier 7.5/12·π − π/2 = π/8.
     */
    public void update(World world,float delta)
    {
        //Update parameters
        this.time = world.getState().getTime();

        int colorIndex = (int)(time/3);
        float alpha = (time/3-colorIndex);
        float rotMultiplier=time/12*(float)Math.PI-(float)Math.PI/2;

        this.updateCloudColors(colorIndex,alpha);

        // The sun's flag gates updateSun, the moon's gates updateMoon and the night flag;
        // applyWeatherState clears both together. While skipped, nightMode keeps its last value.
        if(skyState.hasSunEnabled())
            updateSun(colorIndex,alpha,rotMultiplier);
        
        if(skyState.hasMoonEnabled())
        {
            updateMoon(colorIndex,rotMultiplier);
            this.updateNightFlag(colorIndex);
        }
        
        // Uses fixed hour cut-offs that are independent of the night flag. At hour 18.5 the night
        // flag can already be true while the period is still DAY. Hour 22 exactly falls into
        // EVENING and hour 5 exactly into MORNING.
        if(this.time>22||this.time<5)
        	skyState.setPeriod(SkyPeriod.NIGHT);
        else if(this.time<8)
        	skyState.setPeriod(SkyPeriod.MORNING);
        else if(this.time<19)
        	skyState.setPeriod(SkyPeriod.DAY);
        else
        	skyState.setPeriod(SkyPeriod.EVENING);
    }

    /**
     * Each colour is next·alpha + current·(1−alpha), built in place with libGDX's mutating mul and
     * add. The blend also mixes the alpha channel, so both alphas are forced to 1 afterward.
     */
    private void updateCloudColors(int colorIndex, float alpha)
    {
        Color.rgba8888ToColor(colorA, SKY_COLORS_A[CLOUD_STEPS[colorIndex]]);
        Color.rgba8888ToColor(colorB, SKY_COLORS_A[CLOUD_STEPS[colorIndex+1]]);
        cloudColor.set(colorB);
        this.skyState.setCloudColor(cloudColor.mul(alpha).add(colorA.mul(1-alpha)));
        
        Color.rgba8888ToColor(colorA, SKY_COLORS_B[CLOUD_STEPS[colorIndex]]);
        Color.rgba8888ToColor(colorB, SKY_COLORS_B[CLOUD_STEPS[colorIndex+1]]);
        glowColor.set(colorB);
        this.skyState.setGlowColor(glowColor.mul(alpha).add(colorA.mul(1-alpha)));
        
        this.skyState.getGlowColor().a=1f;
        this.skyState.getCloudColor().a=1f;
    }
    
    /**
     * sunAlpha rises as a sine over step 2 (hours 6–9), stays 1 over steps 3–4, falls as a cosine
     * over step 5 and is 0 otherwise. At hour 7.5 it is sin(π/4) ≈ 0.71, so the tint is about 71%
     * white.
     */
    private void updateSun(int colorIndex, float alpha, float rotMultiplier)
    {
        float sunAlpha=0f;
        if(colorIndex==2)
            sunAlpha = MathUtils.sin(alpha * (float) Math.PI / 2);
        else if (colorIndex == 5)
            sunAlpha = MathUtils.cos(alpha * (float) Math.PI / 2);
        else if (colorIndex > 2 && colorIndex < 5)
            sunAlpha = 1f;
        else
            sunAlpha = 0f;

        Color.rgba8888ToColor(sunColor, -354304257);
        colorA.set(Color.WHITE);
        this.skyState.setSunColor(sunColor.mul(1-sunAlpha).add(colorA.mul(sunAlpha)));
        this.skyState.getSunColor().a=1f;

        // flash is 1 at hours 0 and 12 and 0 at hours 6 and 18. The glow scale below therefore
        // swings between 2 and 2.8.
        float flash = (MathUtils.cos(time/6*(float)Math.PI)+1)/2;
        sunGlowColor.set(Color.WHITE);
        sunGlowColor.a=1f;
        sunGlowColor.a=1f;
        this.skyState.setSunGlowColor(sunGlowColor);
        
        // Both offsets are divided by the zoom; a zero zoom makes these infinite or NaN.
        float sunX = MathUtils.cos(rotMultiplier)*ORBIT_RADIUS+this.SUN_OFFSET_X/skyState.getZoom();
        float sunY = MathUtils.sin(rotMultiplier)*ORBIT_RADIUS*1.5f + this.SUN_OFFSET_Y/skyState.getZoom();

        // At hour 6 the angle is 0, giving x = ORBIT_RADIUS plus the offset and y = the offset. At
        // hour 12 it is π/2, giving y = 1.5·ORBIT_RADIUS plus the offset.
        skyState.setSunX(sunX);
        skyState.setSunY(sunY);
        
        // The angle is π/2 at hour 12, so sun scale and cloud alpha dip to 0.7 then.
        float sunScale = 1-MathUtils.sin(((time-6)/12)*(float)Math.PI)*0.3f;
        skyState.setSunScale(sunScale);
        skyState.setCloudAlpha(1-MathUtils.sin(((time-6)/12)*(float)Math.PI)*0.3f);

        float glowScale = (1-flash)*0.8f+2f;
        this.skyState.setSunGlowScale(glowScale);
        this.skyState.setGlowAlpha(this.skyState.getGlowAlpha()+3f);

    }

    /**
     * skyVisibilityLevel is 1 at hour 0, 0 at hour 6 and −1 at hour 12, then returns to near 0 by
     * hour 18 and climbs back to 1 by hour 24. The moon glow scale 0.5 + 0.4·level therefore spans
     * 0.1 to 0.9.
     */
    private void updateMoon(int colorIndex, float rotMultiplier)
    {
        float skyVisibilityLevel = 0;
        if(colorIndex>=6)
        {
            skyVisibilityLevel = MathUtils.sin(((time-18)/6)*(float)Math.PI/2);
        }
        else
        {
            skyVisibilityLevel = MathUtils.sin((1-(time/6))*(float)Math.PI/2);
        }

        
        float horizonLevel;
        // During steps 1–5 (hours 3–18) the moon gets a 30% white tint and a glow alpha of 0.
        // Outside them it is pure white with a glow alpha of 0.5.
        if(colorIndex<6&&colorIndex>=1)
        {
            horizonLevel = 0.3f;
        }
        else
        {
            horizonLevel = 1f;
        }

        Color.rgba8888ToColor(moonColor, -224);
        colorA.set(Color.WHITE);
        skyState.setMoonColor(moonColor.mul(1-horizonLevel).add(colorA.mul(horizonLevel)));
        
        float horizonAlpha;
        if(colorIndex<6&&colorIndex>=1)
        {
            horizonAlpha = 0f;
        }
        else
        {
            horizonAlpha = 1f;
        }
        moonGlowColor.set(Color.WHITE);
        moonGlowColor.a=horizonAlpha*0.5f;
        skyState.setMoonGlowColor(moonGlowColor);


        // The moon path is the sun path shifted by π, so it sits on the opposite side.
        float moonX = MathUtils.cos(rotMultiplier-(float)Math.PI)*ORBIT_RADIUS+this.MOON_OFFSET_X/skyState.getZoom();
        float moonY = MathUtils.sin(rotMultiplier-(float)Math.PI)*ORBIT_RADIUS*1.5f+this.MOON_OFFSET_Y/skyState.getZoom();

        // The angle is the sun's minus π. At hour 0 it is −3π/2, so the moon takes the top
        // position the sun reaches at hour 12.
        skyState.setMoonX(moonX);
        skyState.setMoonY(moonY);

        // The moon scale stays within 1 ± 0.05.
        skyState.setMoonScale(1-MathUtils.sin(((time+6)/12)*(float)Math.PI)*0.05f);
        this.skyState.setMoonGlowScale(0.5f+0.4f*skyVisibilityLevel);
    }


    /**
     * Night means hours below 6 or from 18 on.
     */
    private void updateNightFlag(int colorIndex)
    {
        skyState.setNightMode(!(colorIndex<6&&colorIndex>=2));
    }


}
