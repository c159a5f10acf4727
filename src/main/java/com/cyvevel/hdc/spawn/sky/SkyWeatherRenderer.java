package com.cyvevel.hdc.spawn.sky;

import com.badlogic.gdx.graphics.Color;
import com.cyvevel.common.util.MathUtils;
import com.cyvevel.common.weather.data.WeatherCondition;
import com.cyvevel.common.weather.data.WeatherData;
import com.cyvevel.hdc.spawn.World;

import java.util.Map;

/**
 * Rebuilds one SkyState from the state's hour each update; periods switch at hours 5, 8, 19 and
 * 22.
 */
public class SkyWeatherRenderer {

    private static final int[] SKY_COLORS_A = new int[] {0x15092AFF,0x6C64680F,0x89B9D0FF}; 
    private static final int[] SKY_COLORS_B = new int[] {0x303E57FF,0xAC7963FF,0xCAD7DBFF}; 
    private static final int[] CLOUD_STEPS = new int[] {0,0,1,2,2,2,1,0,0};

    private float time;
    private SkyState colors;

    //Star parameters
    public static int starCount = 3000;
    public static int starSize = 190;
    /**
     * Computed once at class load from the default 3000, giving 450; the constructor's starCount
     * does not change it.
     */
    public static float maxStarX = starCount*0.15f;

    /**
     * Static and rewritten by every constructor, so all instances use the radius from the last one
     * built.
     */
    private static int STAR_MOTION_RADIUS = 0;
    public static float STAR_RANDOMNESS = 100;
    public static float STAR_BASE_SPEED = 10;
    public static float SUN_MOON_OFFSET_X = 0;
    public static float SUN_MOON_OFFSET_Y = -250;
    public static float STAR_MOTION_RADIUS_X_OFFSET = 0;
    public static float STAR_MOTION_RADIUS_Y_OFFSET = -250;


    private Color colorA;
    private Color colorB;
    private Color colorC;
    private Color colorD;
    private Color colorE;
    private Color colorF;
    private Color colorG;
    private Color colorH;
    private Color colorI;
    
    public SkyWeatherRenderer(Map settings, int cloudCount, int starCount, float weatherStarMultiplier, WeatherData weatherData)
    {
        // The star_count_pref value must be an Integer, or the cast fails; a missing key throws on
        // unboxing. The result sizes the SkyState arrays.
        int starAmount = (int)MathUtils.lerp(STAR_BASE_SPEED,STAR_RANDOMNESS,
                (Integer)settings.get("star_count_pref"),10);
        
        colors = new SkyState(starAmount);
        colors.setCloudCount(cloudCount);  
        colors.setStarCount(starCount);
        colors.setStarDensity(weatherStarMultiplier);
        
        // Example: cloudCount 400, starCount 1000 passes 400*0.5 = 200 to MathUtils.e.
        STAR_MOTION_RADIUS = (int)MathUtils.round(cloudCount<starCount?cloudCount*0.5f:starCount*0.38f);
        
        colorA = new Color();
        colorB = new Color();
        colorC = new Color();
        colorD = new Color();
        colorE = new Color();
        colorF = new Color();
        colorG = new Color();
        colorH = new Color();
        colorI = new Color();
        
        for(int i=0;i<starAmount;i++)
        {
            // cloudCount/2 is integer division, so cloudCount 401 gives bounds -200 and 200.
            colors.getStarXs()[i] =  MathUtils.random(-cloudCount/2,cloudCount/2);
            colors.getStarYs()[i] =  MathUtils.random(0, SkyWeatherRenderer.maxStarX);
            colors.getStarSpeeds()[i] = MathUtils.random(0.2f,0.5f);
            colors.getStarAlphas()[i] = 1f;
        }
        
        // Runs after the arrays are filled; null or empty weather data leaves stars and clouds
        // enabled.
        applyWeatherState(weatherData);
        
    }

    private void applyWeatherState(WeatherData weatherData)
    {
        if(weatherData!=null 
                && !weatherData.isEmpty())
            {
            WeatherCondition condition = weatherData.getCondition();
            // Any of these five conditions turns stars and clouds off together.
            if(condition.equals(WeatherCondition.HEAVY_CLOUDY)
                    || condition.equals(WeatherCondition.HEAVY_RAIN)
                    || condition.equals(WeatherCondition.HEAVY_SNOW)
                    || condition.equals(WeatherCondition.FOGGY)
                    || condition.equals(WeatherCondition.THUNDERSTORM))
            {
                colors.setHasClouds(false);
                colors.setHasStars(false);
            }
        }
    }
    
    public SkyState getSkyState()
    {
        return colors;
    }

    public void update(World manager,float delta)
    {
        //Update parameters
        this.time = manager.getState().getDayLength();

        // Same index rule as SunGlowAnimator: time must lie in [0, 24). rotMultiplier is 0 at hour
        // 6 and π at hour 18.
        int colorIndex = (int)(time/3);
        float alpha = (time/3-colorIndex);
        float rotMultiplier=time/12*(float)Math.PI-(float)Math.PI/2;

        this.updateSunColors(colorIndex,alpha);

        // Stars enabled gate updateClouds, clouds enabled gate updateStars and the night flag;
        // applyWeatherState clears both together. While skipped, nightMode keeps its last value.
        if(colors.hasStarsEnabled())
            updateClouds(colorIndex,alpha,rotMultiplier);
        
        if(colors.hasCloudsEnabled())
        {
            updateStars(colorIndex,rotMultiplier);
            this.updateNightFlag(colorIndex);
        }
        
        // Night is after 22 or before 5, morning 5 to before 8, day 8 to before 19, evening 19
        // through 22.
        if(this.time>22||this.time<5)
        	colors.setPeriod(SkyPeriod.NIGHT);
        else if(this.time<8)
        	colors.setPeriod(SkyPeriod.MORNING);
        else if(this.time<19)
        	colors.setPeriod(SkyPeriod.DAY);
        else
        	colors.setPeriod(SkyPeriod.EVENING);
    }

    private void updateSunColors(int colorIndex, float alpha)
    {
        // Cloud colour blends palette A and glow colour palette B between neighbouring CLOUD_STEPS
        // entries.
        Color.rgba8888ToColor(colorA, SKY_COLORS_A[CLOUD_STEPS[colorIndex]]);
        Color.rgba8888ToColor(colorB, SKY_COLORS_A[CLOUD_STEPS[colorIndex+1]]);
        colorC.set(colorB);
        this.colors.setCloudColor(colorC.mul(alpha).add(colorA.mul(1-alpha)));
        
        Color.rgba8888ToColor(colorA, SKY_COLORS_B[CLOUD_STEPS[colorIndex]]);
        Color.rgba8888ToColor(colorB, SKY_COLORS_B[CLOUD_STEPS[colorIndex+1]]);
        colorD.set(colorB);
        this.colors.setGlowColor(colorD.mul(alpha).add(colorA.mul(1-alpha)));
        
        this.colors.getGlowColor().a=1f;
        this.colors.getCloudColor().a=1f;
    }
    
    private void updateClouds(int colorIndex, float alpha, float rotMultiplier)
    {
        float sunAlpha=0f;
        // Index 2 (hours 6 to 9) and index 5 (hours 15 to 18) ramp sunAlpha over alpha·π/2;
        // indices 3 and 4 hold 1, all others 0.
        if(colorIndex==2)
            sunAlpha = MathUtils.sin(alpha * (float) Math.PI / 2);
        else if (colorIndex == 5)
            sunAlpha = MathUtils.cos(alpha * (float) Math.PI / 2);
        else if (colorIndex > 2 && colorIndex < 5)
            sunAlpha = 1f;
        else
            sunAlpha = 0f;

        Color.rgba8888ToColor(colorE, -354304257);
        colorA.set(Color.WHITE);
        this.colors.setSunColor(colorE.mul(1-sunAlpha).add(colorA.mul(sunAlpha)));
        this.colors.getSunColor().a=1f;

        float flash = (MathUtils.cos(time/6*(float)Math.PI)+1)/2;
        colorF.set(Color.WHITE);
        colorF.a=1f;
        colorF.a=1f;
        this.colors.setMoonColor(colorF);
        
        // Both offsets are divided by star density; a zero weatherStarMultiplier makes these
        // infinite or NaN.
        float radScale = MathUtils.cos(rotMultiplier)*STAR_MOTION_RADIUS+this.SUN_MOON_OFFSET_X/colors.getStarDensity();
        float upDownScale = MathUtils.sin(rotMultiplier)*STAR_MOTION_RADIUS*1.5f + this.SUN_MOON_OFFSET_Y/colors.getStarDensity();

        colors.setSunScale(radScale);
        colors.setMoonScale(upDownScale);
        
        // The angle is π/2 at hour 12, so cloud scale and alpha dip to 0.7 then.
        float cloudProportion = 1-MathUtils.sin(((time-6)/12)*(float)Math.PI)*0.3f;
        colors.setCloudScale(cloudProportion);
        colors.setCloudAlpha(1-MathUtils.sin(((time-6)/12)*(float)Math.PI)*0.3f);

        float glowChange = (1-flash)*0.8f+2f;
        this.colors.setGlowScale(glowChange);
        // Adds 3 to the stored glow alpha on every call, so its value depends on how many updates
        // have run.
        this.colors.setGlowAlpha(this.colors.getGlowAlpha()+3f);

    }

    private void updateStars(int colorIndex, float rotMultiplier)
    {
        float skyVisibilityLevel = 0;
        // From index 6 (hour 18) the angle starts at 0 and grows with time.
        if(colorIndex>=6)
        {
            skyVisibilityLevel = MathUtils.sin(((time-18)/6)*(float)Math.PI/2);
        }
        else
        {
            skyVisibilityLevel = MathUtils.sin((1-(time/6))*(float)Math.PI/2);
        }

        
        float horizonLevel;
        // Horizon level is 0.3 for index 1..5 (hours 3 to before 18), otherwise 1.
        if(colorIndex<6&&colorIndex>=1)
        {
            horizonLevel = 0.3f;
        }
        else
        {
            horizonLevel = 1f;
        }

        Color.rgba8888ToColor(colorG, -224);
        colorA.set(Color.WHITE);
        colors.setSkyColor(colorG.mul(1-horizonLevel).add(colorA.mul(horizonLevel)));
        
        float horizonAlpha;
        if(colorIndex<6&&colorIndex>=1)
        {
            horizonAlpha = 0f;
        }
        else
        {
            horizonAlpha = 1f;
        }
        colorH.set(Color.WHITE);
        colorH.a=horizonAlpha*0.5f;
        colors.setHorizonColor(colorH);


        // The star path is the sun path shifted by π, so it sits on the opposite side.
        float radScale = MathUtils.cos(rotMultiplier-(float)Math.PI)*STAR_MOTION_RADIUS+this.STAR_MOTION_RADIUS_X_OFFSET/colors.getStarDensity();
        float radScaleY = MathUtils.sin(rotMultiplier-(float)Math.PI)*STAR_MOTION_RADIUS*1.5f+this.STAR_MOTION_RADIUS_Y_OFFSET/colors.getStarDensity();

        colors.setSunY(radScale);
        colors.setMoonY(radScaleY);

        // Cloud Y stays within 1 ± 0.05.
        colors.setCloudY(1-MathUtils.sin(((time+6)/12)*(float)Math.PI)*0.05f);
        this.colors.setGlowY(0.5f+0.4f*skyVisibilityLevel);
    }


    private void updateNightFlag(int colorIndex)
    {
        colors.setNightMode(!(colorIndex<6&&colorIndex>=2));
    }


}
