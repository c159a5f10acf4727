/*
 * Draws a weather board with temperature in a small layout, or temperature, humidity and pressure
 * in a big layout. The layout comes from the "weather_board_mode_pref" preference at construction
 * and on reloadMode. A tap switches a small board to big, and update returns it to small after 3
 * units of accumulated time. Every layout number is stored at the current scale and multiplied in
 * place on resize. Nothing is drawn unless the World scene has weather data.
 */
package com.cyvevel.hdc.b.weather;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.cyvevel.common.drawing.SpriteHolder;
import com.cyvevel.common.engine.scene.Scene;
import com.cyvevel.common.weather.data.WeatherData;
import com.cyvevel.hdc.TextLength;
import com.cyvevel.hdc.assets.Assets;
import com.cyvevel.hdc.entities.WeatherLayer;
import com.cyvevel.hdc.spawn.World;

import java.util.Map;

public class WeatherBoard extends WeatherLayer {
    
    /**
     * Offsets are relative to anchor and sizes are in view units; resize scales every one of these
     * fields, so a new layout field must be added there too.
     */
    private float bigBoardWidth = 150, bigBoardHeight = 165;
    private float bigBoardX = 0, bigBoardY = 50;
    private float smallBoardWidth = 138, smallBoardHeight = 89;
    private float smallBoardX = 22, smallBoardY = 122;
    private float smallTextOffsetX = 35, smallTextY = 175;
    private float textPaddingX = 20, tempTextY = 170, humTextY = 130, pressureTextY = 95;
    private float tempIconX = 10, tempIconY = 140, tempIconWidth = 20, tempIconHeight = 34;
    private float humIconWidth = 20, humIconHeight = 32, humIconX = 10, humIconY = 105;
    private float pressureIconWidth = 26, pressureIconHeight = 26, pressureIconX = 10, pressureIconY = 75;
    private float smallTempIconX = 30, smallTempIconY = 150;
    private float smallTextScale = 0.9f, bigTextScale = 0.8f;
    private float timer;
    private boolean bigMode = false;
    private boolean showing = false;
    /**
     * Raw map read only by reloadMode, under the key "weather_board_mode_pref".
     */
    private Map prefs;

    public WeatherBoard(float x, float y, int width, int height, String textureName, Map prefs) {
        super(x, y, width, height, textureName);
    	// prefs must be set before reloadMode, which reads it.
    	this.prefs = prefs;
    	reloadMode();
    }
    
    @Override
    public void draw(SpriteHolder holder, Scene stage) {
        if(((World) stage).hasWeatherData()) {
            super.draw(holder, stage);
            WeatherData weather = ((World) stage).getWeather();
            BitmapFont font = ((Assets) holder.getModel()).getFont("data/fonts/pixel font-7.ttf");
            
            int temp = weather.getTemperature();
            StringBuilder tempLabel = new StringBuilder();
            // Only positive values get a plus sign: 5 gives "+5", -3 keeps its own minus, and 0
            // gets no sign; the unit symbol follows.
            if(temp > 0) {
                tempLabel.append("+");
            }
            tempLabel.append(temp).append(weather.getTemperatureUnit().getSymbol());
            
            if(bigMode) {
                TextureRegion bigBoard = holder.getModel().getRegion("big-board");
                // With parallax the scroll is subtracted from every x, so the board follows the
                // view.
                holder.getBatch().draw(bigBoard, bigBoardX + anchor.x - (parallax ? stage.getScrollX() : 0), anchor.y + bigBoardY,
                        bigBoardWidth, bigBoardHeight);
                weather.getCityName();
                String humidityLabel = weather.getHumidity();
                // The pressure value and the unit name are joined with no space between them.
                String pressureLabel = weather.getPressure() + (weather.getPressureUnit().getName());
                
                // Both layouts draw with one font object, so colour and scale are set in each
                // branch before any text.
                font.setColor(Color.RED);
                font.setScale(bigTextScale);
                // Temperature
                TextureRegion tempIcon = holder.getModel().getRegion("temp-icon");
                holder.getBatch().draw(tempIcon, tempIconX + anchor.x - (parallax ? stage.getScrollX() : 0), anchor.y + tempIconY,
                        this.tempIconWidth, tempIconHeight);
                // Text x is measured from anchor, past the icon width plus padding, not from the
                // icon's own x.
                font.draw(holder.getBatch(), tempLabel, anchor.x + this.tempIconWidth + textPaddingX - (parallax ? stage.getScrollX() : 0), anchor.y + tempTextY);
                // Humidity
                TextureRegion humIcon = holder.getModel().getRegion("hum-icon");
                holder.getBatch().draw(humIcon, humIconX + anchor.x - (parallax ? stage.getScrollX() : 0), anchor.y + humIconY, humIconWidth, humIconHeight);
                font.draw(holder.getBatch(), humidityLabel, anchor.x + humIconWidth + textPaddingX - (parallax ? stage.getScrollX() : 0), anchor.y + humTextY);
                // Pressure
                TextureRegion pressureIcon = holder.getModel().getRegion("pressure-icon");
                holder.getBatch().draw(pressureIcon, pressureIconX + anchor.x - (parallax ? stage.getScrollX() : 0), anchor.y + pressureIconY,
                        pressureIconWidth, pressureIconHeight);
                font.draw(holder.getBatch(), pressureLabel, anchor.x + this.pressureIconWidth + textPaddingX - (parallax ? stage.getScrollX() : 0), anchor.y + pressureTextY);
                
            } else {
                TextureRegion smallBoard = holder.getModel().getRegion("small-board");
                holder.getBatch().draw(smallBoard, smallBoardX + anchor.x - (parallax ? stage.getScrollX() : 0), anchor.y + smallBoardY,
                        smallBoardWidth, smallBoardHeight);
                // Font.
                font.setColor(Color.RED);
                // The small layout uses its own text scale, so it does not pick up bigTextScale
                // from a previous big draw.
                font.setScale(smallTextScale);
                TextureRegion tempIcon = holder.getModel().getRegion("temp-icon");
                holder.getBatch().draw(tempIcon, smallTempIconX + anchor.x - (parallax ? stage.getScrollX() : 0), anchor.y + smallTempIconY,
                        tempIconWidth, tempIconHeight);
                // The small label sits past the icon width plus smallTextOffsetX, measured from
                // anchor.
                font.draw(holder.getBatch(), tempLabel, anchor.x + tempIconWidth + smallTextOffsetX - (parallax ? stage.getScrollX() : 0), anchor.y + smallTextY);
            }
        }
    }
    
    @Override
    public void update(float delta) {
        super.update(delta);
        // With the preference BIG, bigMode starts true, onTap does nothing and showing stays
        // false, so this timer never runs and the board stays big.
        if(showing) {
            timer += delta;
            if(timer >= 3) {
                timer = 0;
                // The board returns to small whatever the preference says.
                bigMode = false;
                showing = false;
            }
        }
    }
    
    @Override
    public boolean isHit(Scene stage, float x, float y) {
        return hitTest(stage, x, y);
    }
    
    @Override
    public void onTap(float x, float y, Object data) {
        // A tap while the board is big is ignored, so it neither restarts nor extends the 3-unit
        // display.
        if(!bigMode) {
            bigMode = true;
            showing = true;
        }
    }
    
    @Override
    public void reloadMode() {
    	// A missing key gives null, the equals check is false, and the board starts small.
    	bigMode = TextLength.BIG.getLabel().equals(this.prefs.get("weather_board_mode_pref"));
    }
    
    @Override
    public void resize(float scale) {
    	// From scale 1 to scale 2 the factor is 0.5, so bigBoardWidth goes from 150 to 75.
    	float factor = currentScale / scale;
    	bigBoardWidth *= factor;
        bigBoardHeight *= factor;
        bigBoardX *= factor;
        bigBoardY *= factor;
        smallBoardWidth *= factor;
        smallBoardHeight *= factor;
        smallBoardX *= factor;
        smallBoardY *= factor;
        smallTextOffsetX *= factor;
        smallTextY *= factor;
        textPaddingX *= factor;
        tempTextY *= factor;
        humTextY *= factor;
        pressureTextY *= factor;
        smallTextScale *= factor;
        bigTextScale *= factor;
        tempIconWidth *= factor;
        tempIconHeight *= factor;
        tempIconX *= factor;
        tempIconY *= factor;
        humIconX *= factor;
        humIconY *= factor;
        humIconWidth *= factor;
        humIconHeight *= factor;
        pressureIconX *= factor;
        pressureIconY *= factor;
        pressureIconWidth *= factor;
        pressureIconHeight *= factor;
        smallTempIconX *= factor;
        smallTempIconY *= factor;
    	// super.resize comes last, after every field has been multiplied by the factor computed
    	// above.
    	super.resize(scale);
    }

}
