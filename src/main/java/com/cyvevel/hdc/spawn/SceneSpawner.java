/*
 * Keeps a fixed set of integer-keyed scene sprites, each paired with a SpawnRule, and once per
 * accumulated second decides which to retire and which to bring in. The constructor fills emitters
 * with one rule per key in ALL_KEYS, then pools one sprite per registered key in the scene's
 * object map; addPooledSprite skips keys without a rule, so rules must come first. update retires
 * active sprites whose rules ask for it, waiting out exit animations, then calls spawn for each
 * key missing from the active map from scene.getState().getListeners(). releaseEmitters calls
 * reset on each stored rule.
 */
package com.cyvevel.hdc.spawn;

import com.cyvevel.common.scene.entity.SceneObject;
import com.cyvevel.common.state.SharedState;
import com.cyvevel.common.weather.data.WeatherCondition;
import com.cyvevel.hdc.spawn.rules.CarSpawnRule;
import com.cyvevel.hdc.spawn.rules.CloudSpawnRule;
import com.cyvevel.hdc.spawn.rules.CompositeSpawnRule;
import com.cyvevel.hdc.spawn.rule.LampLightRule;
import com.cyvevel.hdc.spawn.rules.NotSpawnRule;
import com.cyvevel.hdc.spawn.rules.PlaneSpawnRule;
import com.cyvevel.hdc.spawn.rules.SpawnRule;
import com.cyvevel.hdc.spawn.rules.StringMatchRule;
import com.cyvevel.hdc.spawn.rules.WindowLightRule;
import com.cyvevel.hdc.spawn.rules.bonus.BonusCheckRule;
import com.cyvevel.hdc.spawn.rules.weather.FlagAwareRule;
import com.cyvevel.hdc.spawn.rules.weather.InverseFlagRule;
import com.cyvevel.hdc.spawn.rules.weather.ListedItemRule;
import com.cyvevel.hdc.spawn.rules.weather.TypeFilterRule;
import com.cyvevel.hdc.sprite.Cloud;
import com.cyvevel.hdc.sprite.Marker;
import com.cyvevel.hdc.entities.Overlay;
import com.cyvevel.hdc.sprite.Plane;
import com.cyvevel.hdc.entities.WeatherLayer;
import com.cyvevel.hdc.sprite.Window;
import com.cyvevel.hdc.sprite.car.Flare;
import com.cyvevel.hdc.sprite.car.Glint;
import com.cyvevel.hdc.sprite.car.Haze;
import com.cyvevel.hdc.sprite.car.Mist;
import com.cyvevel.hdc.sprite.car.Puff;
import com.cyvevel.hdc.sprite.car.Shimmer;
import com.cyvevel.hdc.b.wildlife.Bird;
import com.cyvevel.hdc.b.wildlife.Blinker;
import com.cyvevel.hdc.b.wildlife.CarModel;
import com.cyvevel.hdc.b.weather.Lightning;
import com.cyvevel.hdc.b.weather.RainLayer;
import com.cyvevel.hdc.b.weather.SnowLayer;
import com.cyvevel.hdc.b.weather.SpeechBubble;
import com.cyvevel.hdc.b.weather.WeatherBoard;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

/**
 * Active sprites are not held in this class: they live in the listener map of the World's state,
 * keyed by the same Integer values as emitters and the pooled object map, so a key has at most one
 * active sprite at a time. The state kept between calls is the two float clocks, the rule map and
 * the scene reference.
 */
public class SceneSpawner {
    /**
     * Each KEY_ constant is boxed in the static block to the number in its name, with two
     * exceptions: KEY_4028_2 holds 4028 and KEY_4029_2 holds 4029, so they equal KEY_4028 and
     * KEY_4029 in every HashMap lookup and intValue comparison in this class.
     */
    private static final Integer KEY_3000;
    private static final Integer KEY_3001;
    private static final Integer KEY_3002;
    private static final Integer KEY_3003;
    private static final Integer KEY_3004;
    private static final Integer KEY_3005;
    private static final Integer KEY_3006;
    private static final Integer KEY_3401;
    private static final Integer KEY_3402;
    private static final Integer KEY_3403;
    private static final Integer KEY_3404;
    private static final Integer KEY_3405;
    private static final Integer KEY_3406;
    private static final Integer KEY_3407;
    private static final Integer KEY_3408;
    private static final Integer KEY_3409;
    private static final Integer KEY_3410;
    private static final Integer KEY_3411;
    private static final Integer KEY_3412;
    private static final Integer KEY_3413;
    private static final Integer KEY_3414;
    private static final Integer KEY_3415;
    private static final Integer KEY_3416;
    private static final Integer KEY_3417;
    private static final Integer KEY_3418;
    private static final Integer KEY_3419;
    private static final Integer KEY_3500;
    private static final Integer KEY_4000;
    private static final Integer KEY_4001;
    private static final Integer KEY_4002;
    private static final Integer KEY_4003;
    private static final Integer KEY_4005;
    private static final Integer KEY_4006;
    private static final Integer KEY_4007;
    private static final Integer KEY_4008;
    private static final Integer KEY_4009;
    private static final Integer KEY_4010;
    private static final Integer KEY_4020;
    private static final Integer KEY_4021;
    private static final Integer KEY_4025;
    private static final Integer KEY_4024;
    private static final Integer KEY_4026;
    private static final Integer KEY_4027;
    private static final Integer KEY_4028;
    private static final Integer KEY_4029;
    private static final Integer KEY_4028_2;
    private static final Integer KEY_4029_2;
    private static final Integer KEY_4300;
    private static final Integer KEY_4301;
    private static final Integer KEY_4350;
    private static final Integer KEY_4351;
    private static final Integer KEY_4352;
    private static final Integer KEY_4353;
    private static final Integer KEY_4400;
    private static final Integer KEY_4425;
    private static final Integer KEY_4450;
    private static final Integer KEY_4451;
    private static final Integer KEY_4452;
    private static final Integer KEY_4453;
    private static final Integer KEY_4454;
    private static final Integer KEY_4455;
    private static final Integer KEY_4456;
    private static final Integer KEY_4457;
    private static final Integer KEY_4458;
    private static final Integer KEY_4459;
    private static final Integer KEY_4460;
    private static final Integer KEY_4461;
    private static final Integer KEY_4462;
    private static final Integer KEY_4463;
    private static final Integer KEY_4464;
    private static final Integer KEY_4465;
    private static final Integer KEY_4466;
    private static final Integer KEY_4467;
    private static final Integer KEY_4468;
    private static final Integer KEY_4469;
    private static final Integer KEY_4470;
    private static final Integer KEY_4471;
    private static final Integer KEY_4472;
    private static final Integer KEY_4473;
    private static final Integer KEY_4474;
    private static final Integer KEY_4475;
    private static final Integer KEY_4476;
    private static final Integer KEY_4477;
    private static final Integer KEY_4478;
    private static final Integer KEY_4479;
    private static final Integer KEY_4480;
    private static final Integer KEY_4481;
    private static final Integer KEY_4482;
    private static final Integer KEY_4483;
    private static final Integer KEY_4500;
    private static final Integer KEY_4501;
    private static final Integer KEY_4502;
    private static final Integer KEY_4503;
    private static final Integer KEY_4504;
    private static final Integer KEY_4505;
    private static final Integer KEY_5000;
    private static final Integer KEY_5001;
    private static final Integer KEY_5002;
    private static final Integer KEY_5003;
    private static final Integer KEY_5004;
    private static final Integer KEY_5007;
    private static final Integer KEY_5008;
    private static final Integer KEY_5009;
    private static final Integer KEY_5010;
    private static final Integer KEY_5011;
    private static final Integer KEY_5012;
    private static final Integer KEY_5013;
    private static final Integer KEY_5424;
    private static final Integer KEY_5425;
    private static final Integer KEY_5426;
    private static final Integer KEY_5500;
    private static final Integer KEY_5501;
    private static final Integer KEY_5502;
    private static final Integer KEY_5503;
    private static final Integer KEY_5504;
    private static final Integer KEY_5507;
    private static final Integer KEY_5508;
    private static final Integer KEY_5509;
    private static final Integer KEY_5510;
    private static final Integer KEY_5511;
    private static final Integer KEY_5512;
    private static final Integer KEY_5513;
    private static final Integer KEY_5514;
    private static final Integer KEY_5515;
    private static final Integer KEY_5516;
    private static final Integer KEY_5517;
    private static final Integer KEY_5518;
    private static final Integer KEY_5519;
    private static final Integer KEY_5520;
    private static final Integer KEY_5521;
    private static final Integer KEY_5522;
    private static final Integer KEY_5523;
    private static final Integer KEY_5550;
    private static final Integer KEY_5551;
    private static final Integer KEY_5552;
    private static final Integer KEY_5553;
    private static final Integer KEY_5554;
    private static final Integer KEY_5555;
    private static final Integer KEY_5556;
    private static final Integer KEY_5557;
    private static final Integer KEY_6000;
    private static final Integer KEY_6001;
    private static final Integer KEY_6002;
    private static final Integer KEY_6003;
    private static final Integer KEY_6004;
    private static final Integer KEY_6005;
    private static final Integer KEY_6006;
    private static final Integer KEY_6007;
    private static final Integer KEY_7000;
    private static final Integer KEY_7001;
    private static final Integer KEY_7002;
    private static final Integer KEY_7003;
    private static final Integer KEY_7004;
    private static final Integer KEY_7005;
    private static final Integer KEY_7500;
    /**
     * Union of the six group arrays, built through a HashSet in the static block, so it has no
     * repeated values and its order is the set's iteration order, not the order of the arrays.
     * update walks it to find spawn candidates and registerEmitter uses it as a filter, so a key
     * missing from it gets neither a rule nor a pooled sprite.
     */
    private static final Integer[] ALL_KEYS;
    /**
     * 53 keys, 3401 to 3419 and 4450 to 4483; each is registered with its own WindowLightRule
     * instance and pooled with a Window sprite.
     */
    private static final Integer[] WINDOW_KEYS;
    /**
     * 13 lamp keys, all registered with the one shared LampLightRule; ten are pooled with Marker
     * sprites and three (3002, 3004, 4503) with WeatherLayer sprites.
     */
    private static final Integer[] LAMP_KEYS;
    /**
     * 19 entries but 18 distinct values, since KEY_4028 and KEY_4028_2 are both 4028; KEY_4029_2
     * is not listed, yet it still passes the registerEmitter check because 4029 arrives through
     * KEY_4029.
     */
    private static final Integer[] CAR_KEYS;
    /**
     * 27 keys: the twelve Cloud keys, 6000 to 6007, the six plane keys 7000 to 7005, and 7500.
     */
    private static final Integer[] SKY_KEYS;
    /**
     * 3500 plus the two background layers 4300 and 4301.
     */
    private static final Integer[] SCENERY_KEYS;
    /**
     * 36 keys, all registered in initWeatherEmitters and pooled in initWeatherSprites.
     */
    private static final Integer[] WEATHER_KEYS;
    /**
     * Seconds accumulated since the last pass of update; set back to 0 when it reaches 1, so the
     * remove-and-spawn work runs at most once per update call.
     */
    private float spawnTimer;
    /**
     * Sum of every delta passed to update since construction, never reset in this class; it is the
     * time handed to shouldRemoveTimed, canSpawn, setLastSpawnTime and setLastRunTime.
     */
    private float totalTime;
    /**
     * Raw map from Integer key to SpawnRule. Several keys may point to one rule object, as the
     * lamp keys do, and registering an equal key again replaces the earlier rule.
     */
    private Map emitters;
    /**
     * The World passed to the constructor; spawn and addPooledSprite read this field, while update
     * works on its own scene argument.
     */
    World scene;

    /**
     * Builds the whole pool at once: every rule and every pooled sprite exists after construction,
     * and nothing is active until an update pass spawns it.
     */
    public SceneSpawner(World scene) {
        // initEmitters assigns emitters a new map again before registering anything, so the rules
        // end up in that second map.
        this.emitters = new HashMap(20);
        this.scene = scene;
        // Must run before initSprites: addPooledSprite stores a sprite only if emitters already
        // holds its key, so swapping these two calls would leave the object map without pooled
        // sprites and spawn would throw on the first key whose rule allows a spawn.
        this.initEmitters(scene.getSettings());
        this.initSprites(scene);
    }

    /**
     * Registers one rule per key, grouped as CloudSpawnRule, BonusCheckRule, CarSpawnRule,
     * FlagAwareRule, PlaneSpawnRule, LampLightRule and WindowLightRule keys, with the
     * weather-dependent keys added last by initWeatherEmitters. The settings map goes to the rules
     * that need it, and StringMatchRule instances test it against fixed strings such as IS_PRO and
     * weather_enabled_checkbox_pref.
     */
    private void initEmitters(Map settings) {
        // One instance serves all thirteen lamp keys registered further down, which are the keys
        // of LAMP_KEYS. Every setLastSpawnTime and setLastRunTime call from any of those keys reaches
        // this single object, and releaseEmitters calls reset() on it once per key.
        LampLightRule lampRule = new LampLightRule();
        // Entries are added one key at a time; since the HashMap compares keys with equals, the
        // only keys here that collide are the 4028 and 4029 pairs, where the later registration
        // wins.
        this.emitters = new HashMap(20);
        // Keys 5000 to 5003 get a bare CloudSpawnRule with no settings check, while 5004 to 5013
        // wrap one in a CompositeSpawnRule after two StringMatchRule checks. The boolean is true
        // for 5000 to 5004 and 5012 and false for the other six.
        this.registerEmitter(KEY_5000, new CloudSpawnRule(settings, true));
        this.registerEmitter(KEY_5001, new CloudSpawnRule(settings, true));
        this.registerEmitter(KEY_5002, new CloudSpawnRule(settings, true));
        this.registerEmitter(KEY_5003, new CloudSpawnRule(settings, true));
        // These clouds compare weather_enabled_checkbox_pref to the string "false", whereas the
        // keys in initWeatherEmitters compare the same setting to "true"; each StringMatchRule
        // gets a settings key and an expected string, so the two groups are tied to opposite
        // values of one setting.
        this.registerEmitter(KEY_5004, new CompositeSpawnRule(new SpawnRule[]{new StringMatchRule(settings, "weather_enabled_checkbox_pref", "false"), new StringMatchRule(settings, "IS_PRO", "true"), new CloudSpawnRule(settings, true)}));
        this.registerEmitter(KEY_5007, new CompositeSpawnRule(new SpawnRule[]{new StringMatchRule(settings, "weather_enabled_checkbox_pref", "false"), new StringMatchRule(settings, "IS_PRO", "true"), new CloudSpawnRule(settings, false)}));
        this.registerEmitter(KEY_5008, new CompositeSpawnRule(new SpawnRule[]{new StringMatchRule(settings, "weather_enabled_checkbox_pref", "false"), new StringMatchRule(settings, "IS_PRO", "true"), new CloudSpawnRule(settings, false)}));
        this.registerEmitter(KEY_5009, new CompositeSpawnRule(new SpawnRule[]{new StringMatchRule(settings, "weather_enabled_checkbox_pref", "false"), new StringMatchRule(settings, "IS_PRO", "true"), new CloudSpawnRule(settings, false)}));
        this.registerEmitter(KEY_5010, new CompositeSpawnRule(new SpawnRule[]{new StringMatchRule(settings, "weather_enabled_checkbox_pref", "false"), new StringMatchRule(settings, "IS_PRO", "true"), new CloudSpawnRule(settings, false)}));
        this.registerEmitter(KEY_5011, new CompositeSpawnRule(new SpawnRule[]{new StringMatchRule(settings, "weather_enabled_checkbox_pref", "false"), new StringMatchRule(settings, "IS_PRO", "true"), new CloudSpawnRule(settings, false)}));
        this.registerEmitter(KEY_5012, new CompositeSpawnRule(new SpawnRule[]{new StringMatchRule(settings, "weather_enabled_checkbox_pref", "false"), new StringMatchRule(settings, "IS_PRO", "true"), new CloudSpawnRule(settings, true)}));
        this.registerEmitter(KEY_5013, new CompositeSpawnRule(new SpawnRule[]{new StringMatchRule(settings, "weather_enabled_checkbox_pref", "false"), new StringMatchRule(settings, "IS_PRO", "true"), new CloudSpawnRule(settings, false)}));
        // Bird keys: the first float differs per key (5, 18, 27, 30, 23) and the second is 30 for
        // all five, the same 30.0F passed last to each of their Bird sprites in initSprites. Only
        // 6003 has no IS_PRO check.
        this.registerEmitter(KEY_6003, new BonusCheckRule(5.0F, 30.0F));
        this.registerEmitter(KEY_6004, new CompositeSpawnRule(new SpawnRule[]{new StringMatchRule(settings, "IS_PRO", "true"), new BonusCheckRule(18.0F, 30.0F)}));
        this.registerEmitter(KEY_6005, new CompositeSpawnRule(new SpawnRule[]{new StringMatchRule(settings, "IS_PRO", "true"), new BonusCheckRule(27.0F, 30.0F)}));
        this.registerEmitter(KEY_6006, new CompositeSpawnRule(new SpawnRule[]{new StringMatchRule(settings, "IS_PRO", "true"), new BonusCheckRule(30.0F, 30.0F)}));
        this.registerEmitter(KEY_6007, new CompositeSpawnRule(new SpawnRule[]{new StringMatchRule(settings, "IS_PRO", "true"), new BonusCheckRule(23.0F, 30.0F)}));
        // Car-effect keys use CarSpawnRule with a float of 0.1 or 0.05 and a flag. In initSprites
        // each of these keys gets a sprite whose boolean is the opposite of this flag: 4005 has
        // false here and its Haze gets true, 4026 has true here and its Haze gets false.
        this.registerEmitter(KEY_4005, new CarSpawnRule(settings, 0.1F, false));
        this.registerEmitter(KEY_4006, new CompositeSpawnRule(new SpawnRule[]{new StringMatchRule(settings, "IS_PRO", "true"), new CarSpawnRule(settings, 0.05F, false)}));
        this.registerEmitter(KEY_4026, new CompositeSpawnRule(new SpawnRule[]{new StringMatchRule(settings, "IS_PRO", "true"), new CarSpawnRule(settings, 0.1F, true)}));
        this.registerEmitter(KEY_4027, new CompositeSpawnRule(new SpawnRule[]{new StringMatchRule(settings, "IS_PRO", "true"), new CarSpawnRule(settings, 0.05F, true)}));
        this.registerEmitter(KEY_4007, new CompositeSpawnRule(new SpawnRule[]{new StringMatchRule(settings, "IS_PRO", "true"), new CarSpawnRule(settings, 0.1F, false)}));
        this.registerEmitter(KEY_4008, new CompositeSpawnRule(new SpawnRule[]{new StringMatchRule(settings, "IS_PRO", "true"), new CarSpawnRule(settings, 0.05F, false)}));
        // This rule is stored under 4028 and then replaced by the KEY_4028_2 registration below,
        // since both constants equal 4028.
        this.registerEmitter(KEY_4028, new CarSpawnRule(settings, 0.1F, true));
        // Likewise replaced by the KEY_4029_2 registration, which uses an equal key and builds an
        // identical composite.
        this.registerEmitter(KEY_4029, new CompositeSpawnRule(new SpawnRule[]{new StringMatchRule(settings, "IS_PRO", "true"), new CarSpawnRule(settings, 0.05F, true)}));
        this.registerEmitter(KEY_4009, new CompositeSpawnRule(new SpawnRule[]{new StringMatchRule(settings, "IS_PRO", "true"), new CarSpawnRule(settings, 0.1F, false)}));
        this.registerEmitter(KEY_4010, new CompositeSpawnRule(new SpawnRule[]{new StringMatchRule(settings, "IS_PRO", "true"), new CarSpawnRule(settings, 0.05F, false)}));
        // KEY_4028_2 passes the ALL_KEYS check through 4028 and overwrites the bare CarSpawnRule
        // stored for KEY_4028; this composite, which adds the IS_PRO check, is the rule spawn and
        // update see for 4028.
        this.registerEmitter(KEY_4028_2, new CompositeSpawnRule(new SpawnRule[]{new StringMatchRule(settings, "IS_PRO", "true"), new CarSpawnRule(settings, 0.1F, true)}));
        this.registerEmitter(KEY_4029_2, new CompositeSpawnRule(new SpawnRule[]{new StringMatchRule(settings, "IS_PRO", "true"), new CarSpawnRule(settings, 0.05F, true)}));
        // Apart from 4028, whose rule without an IS_PRO check is replaced, the car keys with no
        // IS_PRO check are 4005, 4000, 4025 and 4003, all with 0.1.
        this.registerEmitter(KEY_4000, new CarSpawnRule(settings, 0.1F, false));
        this.registerEmitter(KEY_4001, new CompositeSpawnRule(new SpawnRule[]{new StringMatchRule(settings, "IS_PRO", "true"), new CarSpawnRule(settings, 0.05F, false)}));
        this.registerEmitter(KEY_4020, new CompositeSpawnRule(new SpawnRule[]{new StringMatchRule(settings, "IS_PRO", "true"), new CarSpawnRule(settings, 0.1F, true)}));
        this.registerEmitter(KEY_4021, new CompositeSpawnRule(new SpawnRule[]{new StringMatchRule(settings, "IS_PRO", "true"), new CarSpawnRule(settings, 0.05F, true)}));
        this.registerEmitter(KEY_4002, new CompositeSpawnRule(new SpawnRule[]{new StringMatchRule(settings, "IS_PRO", "true"), new CarSpawnRule(settings, 0.1F, false)}));
        this.registerEmitter(KEY_4025, new CarSpawnRule(settings, 0.1F, true));
        this.registerEmitter(KEY_4003, new CarSpawnRule(settings, 0.1F, false));
        this.registerEmitter(KEY_4024, new CompositeSpawnRule(new SpawnRule[]{new StringMatchRule(settings, "IS_PRO", "true"), new CarSpawnRule(settings, 0.1F, true)}));
        // Three CarModel keys combine an IS_PRO check, a FlagAwareRule and a BonusCheckRule whose
        // second float (150, 160, 170) equals the last float passed to that key's CarModel sprite.
        this.registerEmitter(KEY_6000, new CompositeSpawnRule(new SpawnRule[]{new StringMatchRule(settings, "IS_PRO", "true"), new FlagAwareRule(settings), new BonusCheckRule(15.0F, 150.0F)}));
        this.registerEmitter(KEY_6001, new CompositeSpawnRule(new SpawnRule[]{new StringMatchRule(settings, "IS_PRO", "true"), new FlagAwareRule(settings), new BonusCheckRule(18.0F, 160.0F)}));
        this.registerEmitter(KEY_6002, new CompositeSpawnRule(new SpawnRule[]{new StringMatchRule(settings, "IS_PRO", "true"), new FlagAwareRule(settings), new BonusCheckRule(27.0F, 170.0F)}));
        // One SharedState, created with false, is handed to all six PlaneSpawnRule instances
        // below, so whatever one of them records in it is visible to the other five.
        SharedState planeState = new SharedState(false);
        // 7000 and 7001 have no settings check; 7002 to 7005 add IS_PRO. Rules with flag false
        // pair with the _flipped jet images and the 70.0F offsets in initSprites, rules with true
        // with the plain images and -10.0F offsets.
        this.registerEmitter(KEY_7000, new PlaneSpawnRule(settings, false, planeState));
        this.registerEmitter(KEY_7001, new PlaneSpawnRule(settings, true, planeState));
        this.registerEmitter(KEY_7002, new CompositeSpawnRule(new SpawnRule[]{new StringMatchRule(settings, "IS_PRO", "true"), new PlaneSpawnRule(settings, false, planeState)}));
        this.registerEmitter(KEY_7003, new CompositeSpawnRule(new SpawnRule[]{new StringMatchRule(settings, "IS_PRO", "true"), new PlaneSpawnRule(settings, true, planeState)}));
        this.registerEmitter(KEY_7004, new CompositeSpawnRule(new SpawnRule[]{new StringMatchRule(settings, "IS_PRO", "true"), new PlaneSpawnRule(settings, false, planeState)}));
        this.registerEmitter(KEY_7005, new CompositeSpawnRule(new SpawnRule[]{new StringMatchRule(settings, "IS_PRO", "true"), new PlaneSpawnRule(settings, true, planeState)}));
        // The thirteen lamp keys are registered in the same order as LAMP_KEYS, all to lampRule.
        this.registerEmitter(KEY_3000, lampRule);
        this.registerEmitter(KEY_3001, lampRule);
        this.registerEmitter(KEY_3003, lampRule);
        this.registerEmitter(KEY_3002, lampRule);
        this.registerEmitter(KEY_3005, lampRule);
        this.registerEmitter(KEY_3004, lampRule);
        this.registerEmitter(KEY_4500, lampRule);
        this.registerEmitter(KEY_4501, lampRule);
        this.registerEmitter(KEY_4502, lampRule);
        this.registerEmitter(KEY_4504, lampRule);
        this.registerEmitter(KEY_4503, lampRule);
        this.registerEmitter(KEY_4505, lampRule);
        this.registerEmitter(KEY_3006, lampRule);
        // The second float, 100, matches the 100.0F passed to the Blinker sprite pooled for 7500.
        this.registerEmitter(KEY_7500, new CompositeSpawnRule(new SpawnRule[]{new StringMatchRule(settings, "IS_PRO", "true"), new BonusCheckRule(20.0F, 100.0F)}));
        // The single IS_PRO string check is the whole rule for 3500; its sprite is the Overlay
        // whose arguments the SpeechBubble for 4425 repeats exactly.
        this.registerEmitter(KEY_3500, new StringMatchRule(settings, "IS_PRO", "true"));
        // 4300 and 4301 wrap in NotSpawnRule the same two-part composite that 4350 and 4351 use
        // directly; their sprites cover the same rectangles, bg-city21/22 against
        // city21/22-winter.
        this.registerEmitter(KEY_4300, new NotSpawnRule(new CompositeSpawnRule(new SpawnRule[]{new StringMatchRule(settings, "weather_enabled_checkbox_pref", "true"), new InverseFlagRule(settings)})));
        this.registerEmitter(KEY_4301, new NotSpawnRule(new CompositeSpawnRule(new SpawnRule[]{new StringMatchRule(settings, "weather_enabled_checkbox_pref", "true"), new InverseFlagRule(settings)})));
        // Each window key gets a separate WindowLightRule with the same 0.06 and 0.02, so unlike
        // the lamp keys, any state a rule keeps, and each setLastSpawnTime or setLastRunTime,
        // stays with that one key.
        this.registerEmitter(KEY_3401, new WindowLightRule(settings, 0.06F, 0.02F));
        this.registerEmitter(KEY_3402, new WindowLightRule(settings, 0.06F, 0.02F));
        this.registerEmitter(KEY_3403, new WindowLightRule(settings, 0.06F, 0.02F));
        this.registerEmitter(KEY_3404, new WindowLightRule(settings, 0.06F, 0.02F));
        this.registerEmitter(KEY_3405, new WindowLightRule(settings, 0.06F, 0.02F));
        this.registerEmitter(KEY_3406, new WindowLightRule(settings, 0.06F, 0.02F));
        this.registerEmitter(KEY_3407, new WindowLightRule(settings, 0.06F, 0.02F));
        this.registerEmitter(KEY_3408, new WindowLightRule(settings, 0.06F, 0.02F));
        this.registerEmitter(KEY_3409, new WindowLightRule(settings, 0.06F, 0.02F));
        this.registerEmitter(KEY_3410, new WindowLightRule(settings, 0.06F, 0.02F));
        this.registerEmitter(KEY_3411, new WindowLightRule(settings, 0.06F, 0.02F));
        this.registerEmitter(KEY_3412, new WindowLightRule(settings, 0.06F, 0.02F));
        this.registerEmitter(KEY_3413, new WindowLightRule(settings, 0.06F, 0.02F));
        this.registerEmitter(KEY_3414, new WindowLightRule(settings, 0.06F, 0.02F));
        this.registerEmitter(KEY_3415, new WindowLightRule(settings, 0.06F, 0.02F));
        this.registerEmitter(KEY_3416, new WindowLightRule(settings, 0.06F, 0.02F));
        this.registerEmitter(KEY_3417, new WindowLightRule(settings, 0.06F, 0.02F));
        this.registerEmitter(KEY_3418, new WindowLightRule(settings, 0.06F, 0.02F));
        this.registerEmitter(KEY_3419, new WindowLightRule(settings, 0.06F, 0.02F));
        this.registerEmitter(KEY_4450, new WindowLightRule(settings, 0.06F, 0.02F));
        this.registerEmitter(KEY_4451, new WindowLightRule(settings, 0.06F, 0.02F));
        this.registerEmitter(KEY_4452, new WindowLightRule(settings, 0.06F, 0.02F));
        this.registerEmitter(KEY_4453, new WindowLightRule(settings, 0.06F, 0.02F));
        this.registerEmitter(KEY_4454, new WindowLightRule(settings, 0.06F, 0.02F));
        this.registerEmitter(KEY_4455, new WindowLightRule(settings, 0.06F, 0.02F));
        this.registerEmitter(KEY_4456, new WindowLightRule(settings, 0.06F, 0.02F));
        this.registerEmitter(KEY_4457, new WindowLightRule(settings, 0.06F, 0.02F));
        this.registerEmitter(KEY_4458, new WindowLightRule(settings, 0.06F, 0.02F));
        this.registerEmitter(KEY_4459, new WindowLightRule(settings, 0.06F, 0.02F));
        this.registerEmitter(KEY_4460, new WindowLightRule(settings, 0.06F, 0.02F));
        this.registerEmitter(KEY_4461, new WindowLightRule(settings, 0.06F, 0.02F));
        this.registerEmitter(KEY_4462, new WindowLightRule(settings, 0.06F, 0.02F));
        this.registerEmitter(KEY_4463, new WindowLightRule(settings, 0.06F, 0.02F));
        this.registerEmitter(KEY_4464, new WindowLightRule(settings, 0.06F, 0.02F));
        this.registerEmitter(KEY_4465, new WindowLightRule(settings, 0.06F, 0.02F));
        this.registerEmitter(KEY_4466, new WindowLightRule(settings, 0.06F, 0.02F));
        this.registerEmitter(KEY_4467, new WindowLightRule(settings, 0.06F, 0.02F));
        this.registerEmitter(KEY_4468, new WindowLightRule(settings, 0.06F, 0.02F));
        this.registerEmitter(KEY_4469, new WindowLightRule(settings, 0.06F, 0.02F));
        this.registerEmitter(KEY_4470, new WindowLightRule(settings, 0.06F, 0.02F));
        this.registerEmitter(KEY_4471, new WindowLightRule(settings, 0.06F, 0.02F));
        this.registerEmitter(KEY_4472, new WindowLightRule(settings, 0.06F, 0.02F));
        this.registerEmitter(KEY_4473, new WindowLightRule(settings, 0.06F, 0.02F));
        this.registerEmitter(KEY_4474, new WindowLightRule(settings, 0.06F, 0.02F));
        this.registerEmitter(KEY_4475, new WindowLightRule(settings, 0.06F, 0.02F));
        this.registerEmitter(KEY_4476, new WindowLightRule(settings, 0.06F, 0.02F));
        this.registerEmitter(KEY_4477, new WindowLightRule(settings, 0.06F, 0.02F));
        this.registerEmitter(KEY_4478, new WindowLightRule(settings, 0.06F, 0.02F));
        this.registerEmitter(KEY_4479, new WindowLightRule(settings, 0.06F, 0.02F));
        this.registerEmitter(KEY_4480, new WindowLightRule(settings, 0.06F, 0.02F));
        this.registerEmitter(KEY_4481, new WindowLightRule(settings, 0.06F, 0.02F));
        this.registerEmitter(KEY_4482, new WindowLightRule(settings, 0.06F, 0.02F));
        this.registerEmitter(KEY_4483, new WindowLightRule(settings, 0.06F, 0.02F));
        // Weather keys are registered last; none of them repeats a key registered above, so no
        // entry there replaces one made here.
        this.initWeatherEmitters(settings);
    }

    /**
     * Registers the 36 WEATHER_KEYS rules, each starting with a StringMatchRule that compares
     * weather_enabled_checkbox_pref to "true". The other parts are a ListedItemRule or
     * TypeFilterRule with a WeatherCondition list, or an InverseFlagRule for the winter layers.
     */
    private void initWeatherEmitters(Map settings) {
        // 4400 and 4425 need nothing beyond that setting check.
        this.registerEmitter(KEY_4400, new StringMatchRule(settings, "weather_enabled_checkbox_pref", "true"));
        this.registerEmitter(KEY_4425, new StringMatchRule(settings, "weather_enabled_checkbox_pref", "true"));
        // 5500 uses the three-argument ListedItemRule with all eight conditions; every other
        // lightning key uses the four-argument form ending in true. The boolean after settings
        // alternates in registration order: true for 5500, false for 5501, true for 5502, and so
        // on to false for 5557.
        this.registerEmitter(KEY_5500, new CompositeSpawnRule(new SpawnRule[]{new StringMatchRule(settings, "weather_enabled_checkbox_pref", "true"), new ListedItemRule(settings, true, new WeatherCondition[]{WeatherCondition.SUNNY, WeatherCondition.CLOUDY, WeatherCondition.HEAVY_CLOUDY, WeatherCondition.RAINY, WeatherCondition.HEAVY_RAIN, WeatherCondition.SNOW, WeatherCondition.HEAVY_SNOW, WeatherCondition.THUNDERSTORM})}));
        // The two winter background keys get separate composite instances built from the same
        // parts, so they share no rule object.
        this.registerEmitter(KEY_4350, new CompositeSpawnRule(new SpawnRule[]{new StringMatchRule(settings, "weather_enabled_checkbox_pref", "true"), new InverseFlagRule(settings)}));
        this.registerEmitter(KEY_4351, new CompositeSpawnRule(new SpawnRule[]{new StringMatchRule(settings, "weather_enabled_checkbox_pref", "true"), new InverseFlagRule(settings)}));
        this.registerEmitter(KEY_5501, new CompositeSpawnRule(new SpawnRule[]{new StringMatchRule(settings, "weather_enabled_checkbox_pref", "true"), new ListedItemRule(settings, false, new WeatherCondition[]{WeatherCondition.SUNNY, WeatherCondition.CLOUDY, WeatherCondition.HEAVY_CLOUDY, WeatherCondition.RAINY, WeatherCondition.HEAVY_RAIN, WeatherCondition.SNOW, WeatherCondition.HEAVY_SNOW, WeatherCondition.THUNDERSTORM}, true)}));
        // From 5502 to 5511 the list drops SUNNY, leaving seven conditions.
        this.registerEmitter(KEY_5502, new CompositeSpawnRule(new SpawnRule[]{new StringMatchRule(settings, "weather_enabled_checkbox_pref", "true"), new ListedItemRule(settings, true, new WeatherCondition[]{WeatherCondition.CLOUDY, WeatherCondition.HEAVY_CLOUDY, WeatherCondition.RAINY, WeatherCondition.HEAVY_RAIN, WeatherCondition.SNOW, WeatherCondition.HEAVY_SNOW, WeatherCondition.THUNDERSTORM}, true)}));
        this.registerEmitter(KEY_5503, new CompositeSpawnRule(new SpawnRule[]{new StringMatchRule(settings, "weather_enabled_checkbox_pref", "true"), new ListedItemRule(settings, false, new WeatherCondition[]{WeatherCondition.CLOUDY, WeatherCondition.HEAVY_CLOUDY, WeatherCondition.RAINY, WeatherCondition.HEAVY_RAIN, WeatherCondition.SNOW, WeatherCondition.HEAVY_SNOW, WeatherCondition.THUNDERSTORM}, true)}));
        this.registerEmitter(KEY_5504, new CompositeSpawnRule(new SpawnRule[]{new StringMatchRule(settings, "weather_enabled_checkbox_pref", "true"), new ListedItemRule(settings, true, new WeatherCondition[]{WeatherCondition.CLOUDY, WeatherCondition.HEAVY_CLOUDY, WeatherCondition.RAINY, WeatherCondition.HEAVY_RAIN, WeatherCondition.SNOW, WeatherCondition.HEAVY_SNOW, WeatherCondition.THUNDERSTORM}, true)}));
        this.registerEmitter(KEY_5507, new CompositeSpawnRule(new SpawnRule[]{new StringMatchRule(settings, "weather_enabled_checkbox_pref", "true"), new ListedItemRule(settings, false, new WeatherCondition[]{WeatherCondition.CLOUDY, WeatherCondition.HEAVY_CLOUDY, WeatherCondition.RAINY, WeatherCondition.HEAVY_RAIN, WeatherCondition.SNOW, WeatherCondition.HEAVY_SNOW, WeatherCondition.THUNDERSTORM}, true)}));
        this.registerEmitter(KEY_5508, new CompositeSpawnRule(new SpawnRule[]{new StringMatchRule(settings, "weather_enabled_checkbox_pref", "true"), new ListedItemRule(settings, true, new WeatherCondition[]{WeatherCondition.CLOUDY, WeatherCondition.HEAVY_CLOUDY, WeatherCondition.RAINY, WeatherCondition.HEAVY_RAIN, WeatherCondition.SNOW, WeatherCondition.HEAVY_SNOW, WeatherCondition.THUNDERSTORM}, true)}));
        this.registerEmitter(KEY_5509, new CompositeSpawnRule(new SpawnRule[]{new StringMatchRule(settings, "weather_enabled_checkbox_pref", "true"), new ListedItemRule(settings, false, new WeatherCondition[]{WeatherCondition.CLOUDY, WeatherCondition.HEAVY_CLOUDY, WeatherCondition.RAINY, WeatherCondition.HEAVY_RAIN, WeatherCondition.SNOW, WeatherCondition.HEAVY_SNOW, WeatherCondition.THUNDERSTORM}, true)}));
        this.registerEmitter(KEY_5510, new CompositeSpawnRule(new SpawnRule[]{new StringMatchRule(settings, "weather_enabled_checkbox_pref", "true"), new ListedItemRule(settings, true, new WeatherCondition[]{WeatherCondition.CLOUDY, WeatherCondition.HEAVY_CLOUDY, WeatherCondition.RAINY, WeatherCondition.HEAVY_RAIN, WeatherCondition.SNOW, WeatherCondition.HEAVY_SNOW, WeatherCondition.THUNDERSTORM}, true)}));
        this.registerEmitter(KEY_5511, new CompositeSpawnRule(new SpawnRule[]{new StringMatchRule(settings, "weather_enabled_checkbox_pref", "true"), new ListedItemRule(settings, false, new WeatherCondition[]{WeatherCondition.CLOUDY, WeatherCondition.HEAVY_CLOUDY, WeatherCondition.RAINY, WeatherCondition.HEAVY_RAIN, WeatherCondition.SNOW, WeatherCondition.HEAVY_SNOW, WeatherCondition.THUNDERSTORM}, true)}));
        // From 5512 on the list keeps only HEAVY_CLOUDY, HEAVY_RAIN, HEAVY_SNOW and THUNDERSTORM,
        // so the lists shrink from eight to seven to four, each a subset of the one before.
        this.registerEmitter(KEY_5512, new CompositeSpawnRule(new SpawnRule[]{new StringMatchRule(settings, "weather_enabled_checkbox_pref", "true"), new ListedItemRule(settings, true, new WeatherCondition[]{WeatherCondition.HEAVY_CLOUDY, WeatherCondition.HEAVY_RAIN, WeatherCondition.HEAVY_SNOW, WeatherCondition.THUNDERSTORM}, true)}));
        this.registerEmitter(KEY_5513, new CompositeSpawnRule(new SpawnRule[]{new StringMatchRule(settings, "weather_enabled_checkbox_pref", "true"), new ListedItemRule(settings, false, new WeatherCondition[]{WeatherCondition.HEAVY_CLOUDY, WeatherCondition.HEAVY_RAIN, WeatherCondition.HEAVY_SNOW, WeatherCondition.THUNDERSTORM}, true)}));
        this.registerEmitter(KEY_5514, new CompositeSpawnRule(new SpawnRule[]{new StringMatchRule(settings, "weather_enabled_checkbox_pref", "true"), new ListedItemRule(settings, true, new WeatherCondition[]{WeatherCondition.HEAVY_CLOUDY, WeatherCondition.HEAVY_RAIN, WeatherCondition.HEAVY_SNOW, WeatherCondition.THUNDERSTORM}, true)}));
        this.registerEmitter(KEY_5515, new CompositeSpawnRule(new SpawnRule[]{new StringMatchRule(settings, "weather_enabled_checkbox_pref", "true"), new ListedItemRule(settings, false, new WeatherCondition[]{WeatherCondition.HEAVY_CLOUDY, WeatherCondition.HEAVY_RAIN, WeatherCondition.HEAVY_SNOW, WeatherCondition.THUNDERSTORM}, true)}));
        this.registerEmitter(KEY_5516, new CompositeSpawnRule(new SpawnRule[]{new StringMatchRule(settings, "weather_enabled_checkbox_pref", "true"), new ListedItemRule(settings, true, new WeatherCondition[]{WeatherCondition.HEAVY_CLOUDY, WeatherCondition.HEAVY_RAIN, WeatherCondition.HEAVY_SNOW, WeatherCondition.THUNDERSTORM}, true)}));
        this.registerEmitter(KEY_5517, new CompositeSpawnRule(new SpawnRule[]{new StringMatchRule(settings, "weather_enabled_checkbox_pref", "true"), new ListedItemRule(settings, false, new WeatherCondition[]{WeatherCondition.HEAVY_CLOUDY, WeatherCondition.HEAVY_RAIN, WeatherCondition.HEAVY_SNOW, WeatherCondition.THUNDERSTORM}, true)}));
        this.registerEmitter(KEY_5518, new CompositeSpawnRule(new SpawnRule[]{new StringMatchRule(settings, "weather_enabled_checkbox_pref", "true"), new ListedItemRule(settings, true, new WeatherCondition[]{WeatherCondition.HEAVY_CLOUDY, WeatherCondition.HEAVY_RAIN, WeatherCondition.HEAVY_SNOW, WeatherCondition.THUNDERSTORM}, true)}));
        this.registerEmitter(KEY_5519, new CompositeSpawnRule(new SpawnRule[]{new StringMatchRule(settings, "weather_enabled_checkbox_pref", "true"), new ListedItemRule(settings, false, new WeatherCondition[]{WeatherCondition.HEAVY_CLOUDY, WeatherCondition.HEAVY_RAIN, WeatherCondition.HEAVY_SNOW, WeatherCondition.THUNDERSTORM}, true)}));
        this.registerEmitter(KEY_5520, new CompositeSpawnRule(new SpawnRule[]{new StringMatchRule(settings, "weather_enabled_checkbox_pref", "true"), new ListedItemRule(settings, true, new WeatherCondition[]{WeatherCondition.HEAVY_CLOUDY, WeatherCondition.HEAVY_RAIN, WeatherCondition.HEAVY_SNOW, WeatherCondition.THUNDERSTORM}, true)}));
        this.registerEmitter(KEY_5521, new CompositeSpawnRule(new SpawnRule[]{new StringMatchRule(settings, "weather_enabled_checkbox_pref", "true"), new ListedItemRule(settings, false, new WeatherCondition[]{WeatherCondition.HEAVY_CLOUDY, WeatherCondition.HEAVY_RAIN, WeatherCondition.HEAVY_SNOW, WeatherCondition.THUNDERSTORM}, true)}));
        this.registerEmitter(KEY_5522, new CompositeSpawnRule(new SpawnRule[]{new StringMatchRule(settings, "weather_enabled_checkbox_pref", "true"), new ListedItemRule(settings, true, new WeatherCondition[]{WeatherCondition.HEAVY_CLOUDY, WeatherCondition.HEAVY_RAIN, WeatherCondition.HEAVY_SNOW, WeatherCondition.THUNDERSTORM}, true)}));
        this.registerEmitter(KEY_5523, new CompositeSpawnRule(new SpawnRule[]{new StringMatchRule(settings, "weather_enabled_checkbox_pref", "true"), new ListedItemRule(settings, false, new WeatherCondition[]{WeatherCondition.HEAVY_CLOUDY, WeatherCondition.HEAVY_RAIN, WeatherCondition.HEAVY_SNOW, WeatherCondition.THUNDERSTORM}, true)}));
        this.registerEmitter(KEY_5550, new CompositeSpawnRule(new SpawnRule[]{new StringMatchRule(settings, "weather_enabled_checkbox_pref", "true"), new ListedItemRule(settings, true, new WeatherCondition[]{WeatherCondition.HEAVY_CLOUDY, WeatherCondition.HEAVY_RAIN, WeatherCondition.HEAVY_SNOW, WeatherCondition.THUNDERSTORM}, true)}));
        this.registerEmitter(KEY_5551, new CompositeSpawnRule(new SpawnRule[]{new StringMatchRule(settings, "weather_enabled_checkbox_pref", "true"), new ListedItemRule(settings, false, new WeatherCondition[]{WeatherCondition.HEAVY_CLOUDY, WeatherCondition.HEAVY_RAIN, WeatherCondition.HEAVY_SNOW, WeatherCondition.THUNDERSTORM}, true)}));
        this.registerEmitter(KEY_5552, new CompositeSpawnRule(new SpawnRule[]{new StringMatchRule(settings, "weather_enabled_checkbox_pref", "true"), new ListedItemRule(settings, true, new WeatherCondition[]{WeatherCondition.HEAVY_CLOUDY, WeatherCondition.HEAVY_RAIN, WeatherCondition.HEAVY_SNOW, WeatherCondition.THUNDERSTORM}, true)}));
        this.registerEmitter(KEY_5553, new CompositeSpawnRule(new SpawnRule[]{new StringMatchRule(settings, "weather_enabled_checkbox_pref", "true"), new ListedItemRule(settings, false, new WeatherCondition[]{WeatherCondition.HEAVY_CLOUDY, WeatherCondition.HEAVY_RAIN, WeatherCondition.HEAVY_SNOW, WeatherCondition.THUNDERSTORM}, true)}));
        this.registerEmitter(KEY_5554, new CompositeSpawnRule(new SpawnRule[]{new StringMatchRule(settings, "weather_enabled_checkbox_pref", "true"), new ListedItemRule(settings, true, new WeatherCondition[]{WeatherCondition.HEAVY_CLOUDY, WeatherCondition.HEAVY_RAIN, WeatherCondition.HEAVY_SNOW, WeatherCondition.THUNDERSTORM}, true)}));
        this.registerEmitter(KEY_5555, new CompositeSpawnRule(new SpawnRule[]{new StringMatchRule(settings, "weather_enabled_checkbox_pref", "true"), new ListedItemRule(settings, false, new WeatherCondition[]{WeatherCondition.HEAVY_CLOUDY, WeatherCondition.HEAVY_RAIN, WeatherCondition.HEAVY_SNOW, WeatherCondition.THUNDERSTORM}, true)}));
        this.registerEmitter(KEY_5556, new CompositeSpawnRule(new SpawnRule[]{new StringMatchRule(settings, "weather_enabled_checkbox_pref", "true"), new ListedItemRule(settings, true, new WeatherCondition[]{WeatherCondition.HEAVY_CLOUDY, WeatherCondition.HEAVY_RAIN, WeatherCondition.HEAVY_SNOW, WeatherCondition.THUNDERSTORM}, true)}));
        this.registerEmitter(KEY_5557, new CompositeSpawnRule(new SpawnRule[]{new StringMatchRule(settings, "weather_enabled_checkbox_pref", "true"), new ListedItemRule(settings, false, new WeatherCondition[]{WeatherCondition.HEAVY_CLOUDY, WeatherCondition.HEAVY_RAIN, WeatherCondition.HEAVY_SNOW, WeatherCondition.THUNDERSTORM}, true)}));
        // 5424 checks RAINY, HEAVY_RAIN and THUNDERSTORM through TypeFilterRule and pairs with the
        // RainLayer sprite; 5425 checks SNOW and HEAVY_SNOW and pairs with SnowLayer.
        this.registerEmitter(KEY_5424, new CompositeSpawnRule(new SpawnRule[]{new StringMatchRule(settings, "weather_enabled_checkbox_pref", "true"), new TypeFilterRule(settings, new WeatherCondition[]{WeatherCondition.RAINY, WeatherCondition.HEAVY_RAIN, WeatherCondition.THUNDERSTORM})}));
        this.registerEmitter(KEY_5425, new CompositeSpawnRule(new SpawnRule[]{new StringMatchRule(settings, "weather_enabled_checkbox_pref", "true"), new TypeFilterRule(settings, new WeatherCondition[]{WeatherCondition.SNOW, WeatherCondition.HEAVY_SNOW})}));
    }

    // Only keys listed in ALL_KEYS get an emitter.
    private void registerEmitter(Integer key, SpawnRule rule) {
        // Compares by intValue, so an equal but separate Integer object, such as KEY_4028_2
        // against the 4028 in ALL_KEYS, still matches. ALL_KEYS holds each value once, so a call
        // puts at most one entry; a key not in it is dropped without error.
        for(int index = 0; index < ALL_KEYS.length; ++index) {
            if (ALL_KEYS[index].intValue() == key.intValue()) {
                this.emitters.put(key, rule);
            }
        }

    }

    /**
     * Pools a sprite under its key only when a rule exists for that key; otherwise the sprite is
     * dropped. setKey stamps the key on the sprite before the put, and a second call with an equal
     * key replaces the object stored before.
     */
    private void addPooledSprite(Integer key, SceneObject sprite) {
        if (this.emitters.containsKey(key)) {
            sprite.setKey(key);
            this.scene.getObjects().put(key, sprite);
        }

    }

    /**
     * Creates one pooled sprite per key, passing position, size and image names straight to each
     * constructor; spawn later takes these same instances from scene.getObjects() each time a key
     * spawns, without creating new ones.
     */
    private void initSprites(World scene) {
        // Cloud sprites all start at x -800 with different heights; the Lightning sprites in
        // initWeatherSprites reuse the same image names at 1.5 times these sizes.
        this.addPooledSprite(KEY_5000, new Cloud(-800.0F, 1200.0F, 180, 113, "cloud1", "cloud1"));
        this.addPooledSprite(KEY_5001, new Cloud(-800.0F, 1100.0F, 165, 90, "cloud2", "cloud2"));
        this.addPooledSprite(KEY_5002, new Cloud(-800.0F, 990.0F, 162, 99, "cloud3", "cloud3"));
        this.addPooledSprite(KEY_5003, new Cloud(-800.0F, 940.0F, 167, 99, "cloud4", "cloud4"));
        this.addPooledSprite(KEY_5004, new Cloud(-800.0F, 1140.0F, 171, 95, "cloud5", "cloud5"));
        // 5007 to 5011 and 5013 use images with the f suffix; these are the same six keys whose
        // CloudSpawnRule flag is false.
        this.addPooledSprite(KEY_5007, new Cloud(-800.0F, 950.0F, 180, 113, "cloud1f", "cloud1f"));
        this.addPooledSprite(KEY_5008, new Cloud(-800.0F, 1050.0F, 165, 90, "cloud2f", "cloud2f"));
        this.addPooledSprite(KEY_5009, new Cloud(-800.0F, 1000.0F, 162, 99, "cloud3f", "cloud3f"));
        this.addPooledSprite(KEY_5010, new Cloud(-800.0F, 1190.0F, 167, 99, "cloud4f", "cloud4f"));
        this.addPooledSprite(KEY_5011, new Cloud(-800.0F, 1250.0F, 171, 95, "cloud5f", "cloud5f"));
        this.addPooledSprite(KEY_5012, new Cloud(-800.0F, 1210.0F, 180, 113, "cloud1", "cloud1"));
        this.addPooledSprite(KEY_5013, new Cloud(-800.0F, 1110.0F, 165, 90, "cloud2f", "cloud2f"));
        // Car-effect sprites get their own key, two zero values and a boolean that is the opposite
        // of the flag in the key's CarSpawnRule.
        this.addPooledSprite(KEY_4026, new Haze(KEY_4026, 0, 0.0F, false));
        this.addPooledSprite(KEY_4027, new Haze(KEY_4027, 0, 0.0F, false));
        this.addPooledSprite(KEY_4005, new Haze(KEY_4005, 0, 0.0F, true));
        this.addPooledSprite(KEY_4006, new Haze(KEY_4006, 0, 0.0F, true));
        this.addPooledSprite(KEY_4028, new Mist(KEY_4028, 0, 0.0F, false));
        this.addPooledSprite(KEY_4029, new Mist(KEY_4029, 0, 0.0F, false));
        this.addPooledSprite(KEY_4007, new Mist(KEY_4007, 0, 0.0F, true));
        this.addPooledSprite(KEY_4008, new Mist(KEY_4008, 0, 0.0F, true));
        // KEY_4028_2 equals 4028, so this Glint replaces the Mist stored for KEY_4028 above, and
        // the next line does the same for 4029; spawn only ever finds the Glint instances under
        // those keys.
        this.addPooledSprite(KEY_4028_2, new Glint(KEY_4028_2, 0, 0.0F, false));
        this.addPooledSprite(KEY_4029_2, new Glint(KEY_4029_2, 0, 0.0F, false));
        this.addPooledSprite(KEY_4009, new Glint(KEY_4009, 0, 0.0F, true));
        this.addPooledSprite(KEY_4010, new Glint(KEY_4010, 0, 0.0F, true));
        this.addPooledSprite(KEY_4020, new Flare(KEY_4020, 0, 0.0F, false));
        this.addPooledSprite(KEY_4021, new Flare(KEY_4021, 0, 0.0F, false));
        this.addPooledSprite(KEY_4000, new Flare(KEY_4000, 0, 0.0F, true));
        this.addPooledSprite(KEY_4001, new Flare(KEY_4001, 0, 0.0F, true));
        this.addPooledSprite(KEY_4025, new Shimmer(KEY_4025, 0, 0.0F, false));
        this.addPooledSprite(KEY_4002, new Shimmer(KEY_4002, 0, 0.0F, true));
        this.addPooledSprite(KEY_4024, new Puff(KEY_4024, 0, 0.0F, false));
        this.addPooledSprite(KEY_4003, new Puff(KEY_4003, 0, 0.0F, true));
        // The last float of each CarModel (150, 160, 170) equals the second BonusCheckRule
        // argument for its key.
        this.addPooledSprite(KEY_6000, new CarModel(-300.0F, 1800.0F, 87, 108, "balloon1", scene.getEffects(), 150.0F));
        this.addPooledSprite(KEY_6001, new CarModel(-300.0F, 1800.0F, 78, 106, "balloon2", scene.getEffects(), 160.0F));
        // 6002 uses the constructor that takes whole-number coordinates, the image name twice and
        // a true flag, with a _flipped image.
        this.addPooledSprite(KEY_6002, new CarModel(-300, 1800, 95, 118, "balloon1_flipped", "balloon1_flipped", true, scene.getEffects(), 170.0F));
        // Birds 6003, 6006 and 6007 start at x 3100 with _flipped images and the extra true flag;
        // 6004 and 6005 start at x -300 with plain images. The int before 30.0F runs 0 to 4, one
        // value per bird.
        this.addPooledSprite(KEY_6003, new Bird(3100, 1800, 72, 100, "bird1_flipped", "bird1_flipped", true, scene.getEffects(), 0, 30.0F));
        this.addPooledSprite(KEY_6004, new Bird(-300.0F, 1800.0F, 72, 100, "bird1", scene.getEffects(), 1, 30.0F));
        this.addPooledSprite(KEY_6005, new Bird(-300.0F, 1800.0F, 60, 80, "bird2", scene.getEffects(), 2, 30.0F));
        this.addPooledSprite(KEY_6006, new Bird(3100, 1800, 57, 80, "bird3_flipped", "bird3_flipped", true, scene.getEffects(), 3, 30.0F));
        this.addPooledSprite(KEY_6007, new Bird(3100, 1800, 60, 80, "bird2_flipped", "bird2_flipped", true, scene.getEffects(), 4, 30.0F));
        // Plane pairs: _flipped images at y 1050 with offsets of 70, plain ones at y 1100 with
        // -10, matching flag false and true in their PlaneSpawnRule.
        this.addPooledSprite(KEY_7000, new Plane(0.0F, 1050.0F, 104, 84, "jet1_flipped", "jet1_flipped", 1, new float[][]{{70.0F, 40.0F, 70.0F, 40.0F}}));
        this.addPooledSprite(KEY_7001, new Plane(0.0F, 1100.0F, 104, 84, "jet1", "jet1", 1, new float[][]{{-10.0F, 40.0F, -10.0F, 40.0F}}));
        this.addPooledSprite(KEY_7002, new Plane(0.0F, 1050.0F, 104, 84, "jet2_flipped", "jet2_flipped", 1, new float[][]{{70.0F, 40.0F, 70.0F, 40.0F}}));
        this.addPooledSprite(KEY_7003, new Plane(0.0F, 1100.0F, 104, 84, "jet2", "jet2", 1, new float[][]{{-10.0F, 40.0F, -10.0F, 40.0F}}));
        this.addPooledSprite(KEY_7004, new Plane(0.0F, 1050.0F, 104, 84, "jet3_flipped", "jet3_flipped", 1, new float[][]{{70.0F, 40.0F, 70.0F, 40.0F}}));
        this.addPooledSprite(KEY_7005, new Plane(0.0F, 1100.0F, 104, 84, "jet3", "jet3", 1, new float[][]{{-10.0F, 40.0F, -10.0F, 40.0F}}));
        // Lamp Markers have no image and zero size; the last float is 2.8 except for 3006 and
        // 4505, which use 1.8.
        this.addPooledSprite(KEY_3000, new Marker(155.0F, 660.0F, 0, 0, null, 0.8F, 0.9F, 2.8F));
        this.addPooledSprite(KEY_3006, new Marker(308.0F, 628.0F, 0, 0, null, 0.8F, 0.9F, 1.8F));
        this.addPooledSprite(KEY_3001, new Marker(800.0F, 770.0F, 0, 0, null, 0.8F, 0.9F, 2.8F));
        // Three lamp keys use WeatherLayer images instead of Markers, yet share the same
        // LampLightRule as the Markers.
        this.addPooledSprite(KEY_3002, new WeatherLayer(1850.0F, 720.0F, 77, 203, "street-lamp1"));
        this.addPooledSprite(KEY_3003, new Marker(1890.0F, 840.0F, 0, 0, null, 0.8F, 0.9F, 2.8F));
        this.addPooledSprite(KEY_3004, new WeatherLayer(2400.0F, 600.0F, 62, 156, "street-lamp2"));
        this.addPooledSprite(KEY_3005, new Marker(2435.0F, 680.0F, 0, 0, null, 0.8F, 0.9F, 2.8F));
        this.addPooledSprite(KEY_4500, new Marker(395.0F, 355.0F, 0, 0, null, 0.8F, 0.9F, 2.8F));
        this.addPooledSprite(KEY_4501, new Marker(1650.0F, 500.0F, 0, 0, null, 0.8F, 0.9F, 2.8F));
        this.addPooledSprite(KEY_4502, new Marker(1730.0F, 420.0F, 0, 0, null, 0.8F, 0.9F, 2.8F));
        this.addPooledSprite(KEY_4505, new Marker(1820.0F, 430.0F, 0, 0, null, 0.8F, 0.9F, 1.8F));
        this.addPooledSprite(KEY_4503, new WeatherLayer(2175.0F, 255.0F, 85, 193, "street-lamp3"));
        this.addPooledSprite(KEY_4504, new Marker(2195.0F, 385.0F, 0, 0, null, 0.8F, 0.9F, 2.8F));
        // The Blinker's 100.0F matches the BonusCheckRule second argument registered for 7500.
        this.addPooledSprite(KEY_7500, new Blinker(-300.0F, 1800.0F, 117, 103, "sputnik", scene.getEffects(), 100.0F, 15.0F, 55.0F));
        this.addPooledSprite(KEY_3500, new Overlay(1140.0F, 570.0F, 158, 31, "crocodile-anim", 20, 0.3F, 15.0F, false));
        // The second background starts at x 1299, the first one's width, so 0 + 1299 puts the two
        // edge to edge.
        this.addPooledSprite(KEY_4300, new WeatherLayer(0.0F, -150.0F, 1299, 810, "bg-city21"));
        this.addPooledSprite(KEY_4301, new WeatherLayer(1299.0F, -150.0F, 1292, 733, "bg-city22"));
        // All windows share 0.88F and 1.0F; position, image and the two ints vary, with one image
        // repeated along a row, such as window11 at x 190, 217 and 244.
        this.addPooledSprite(KEY_3401, new Window(190.0F, 630.0F, 0.88F, 1.0F, "window11", 30, 36));
        this.addPooledSprite(KEY_3402, new Window(217.0F, 631.0F, 0.88F, 1.0F, "window11", 30, 36));
        this.addPooledSprite(KEY_3403, new Window(244.0F, 632.0F, 0.88F, 1.0F, "window11", 30, 36));
        this.addPooledSprite(KEY_3404, new Window(450.0F, 773.0F, 0.88F, 1.0F, "window21", 122, 60));
        this.addPooledSprite(KEY_3405, new Window(872.0F, 706.0F, 0.88F, 1.0F, "window31", 64, 69));
        this.addPooledSprite(KEY_3406, new Window(955.0F, 710.0F, 0.88F, 1.0F, "window32", 73, 90));
        this.addPooledSprite(KEY_3407, new Window(1075.0F, 710.0F, 0.88F, 1.0F, "window41", 52, 62));
        this.addPooledSprite(KEY_3408, new Window(1464.0F, 757.0F, 0.88F, 1.0F, "window53", 39, 36));
        this.addPooledSprite(KEY_3409, new Window(1464.0F, 858.0F, 0.88F, 1.0F, "window52", 41, 35));
        this.addPooledSprite(KEY_3410, new Window(1518.0F, 858.0F, 0.88F, 1.0F, "window52", 41, 35));
        this.addPooledSprite(KEY_3411, new Window(1453.0F, 922.0F, 0.88F, 1.0F, "window51", 45, 55));
        this.addPooledSprite(KEY_3412, new Window(1489.0F, 922.0F, 0.88F, 1.0F, "window51", 45, 55));
        this.addPooledSprite(KEY_3413, new Window(1526.0F, 922.0F, 0.88F, 1.0F, "window51", 45, 55));
        this.addPooledSprite(KEY_3414, new Window(1609.0F, 923.0F, 0.88F, 1.0F, "window61", 30, 55));
        this.addPooledSprite(KEY_3415, new Window(1654.0F, 923.0F, 0.88F, 1.0F, "window61", 30, 55));
        this.addPooledSprite(KEY_3416, new Window(1631.0F, 983.0F, 0.88F, 1.0F, "window61", 30, 55));
        this.addPooledSprite(KEY_3417, new Window(2027.0F, 762.0F, 0.88F, 1.0F, "window71", 57, 50));
        this.addPooledSprite(KEY_3418, new Window(2225.0F, 704.0F, 0.88F, 1.0F, "window81", 37, 44));
        this.addPooledSprite(KEY_3419, new Window(2278.0F, 694.0F, 0.88F, 1.0F, "window81", 37, 44));
        this.addPooledSprite(KEY_4450, new Window(175.0F, 208.0F, 0.88F, 1.0F, "window211", 20, 25));
        this.addPooledSprite(KEY_4451, new Window(190.0F, 210.0F, 0.88F, 1.0F, "window211", 20, 25));
        this.addPooledSprite(KEY_4452, new Window(205.0F, 212.0F, 0.88F, 1.0F, "window211", 20, 25));
        this.addPooledSprite(KEY_4453, new Window(172.0F, 228.0F, 0.88F, 1.0F, "window211", 20, 25));
        this.addPooledSprite(KEY_4454, new Window(187.0F, 230.0F, 0.88F, 1.0F, "window211", 20, 25));
        this.addPooledSprite(KEY_4455, new Window(201.0F, 233.0F, 0.88F, 1.0F, "window211", 20, 25));
        this.addPooledSprite(KEY_4456, new Window(230.0F, 221.0F, 0.88F, 1.0F, "window221", 23, 31));
        this.addPooledSprite(KEY_4457, new Window(249.0F, 224.0F, 0.88F, 1.0F, "window221", 23, 31));
        this.addPooledSprite(KEY_4458, new Window(269.0F, 228.0F, 0.88F, 1.0F, "window221", 23, 31));
        this.addPooledSprite(KEY_4459, new Window(226.0F, 253.0F, 0.88F, 1.0F, "window221", 23, 31));
        this.addPooledSprite(KEY_4460, new Window(247.0F, 256.0F, 0.88F, 1.0F, "window221", 23, 31));
        this.addPooledSprite(KEY_4461, new Window(267.0F, 260.0F, 0.88F, 1.0F, "window221", 23, 31));
        this.addPooledSprite(KEY_4462, new Window(555.0F, 246.0F, 0.88F, 1.0F, "window231", 62, 43));
        this.addPooledSprite(KEY_4463, new Window(762.0F, 469.0F, 0.88F, 1.0F, "window241", 27, 28));
        this.addPooledSprite(KEY_4464, new Window(816.0F, 469.0F, 0.88F, 1.0F, "window241", 27, 28));
        this.addPooledSprite(KEY_4465, new Window(763.0F, 496.0F, 0.88F, 1.0F, "window241", 27, 28));
        this.addPooledSprite(KEY_4466, new Window(788.0F, 496.0F, 0.88F, 1.0F, "window241", 27, 28));
        this.addPooledSprite(KEY_4467, new Window(817.0F, 496.0F, 0.88F, 1.0F, "window241", 27, 28));
        this.addPooledSprite(KEY_4468, new Window(763.0F, 523.0F, 0.88F, 1.0F, "window241", 27, 28));
        this.addPooledSprite(KEY_4469, new Window(788.0F, 523.0F, 0.88F, 1.0F, "window241", 27, 28));
        this.addPooledSprite(KEY_4470, new Window(817.0F, 523.0F, 0.88F, 1.0F, "window241", 27, 28));
        this.addPooledSprite(KEY_4471, new Window(1497.0F, 257.0F, 0.88F, 1.0F, "window255", 60, 41));
        this.addPooledSprite(KEY_4472, new Window(1507.0F, 369.0F, 0.88F, 1.0F, "window254", 27, 39));
        this.addPooledSprite(KEY_4473, new Window(1547.0F, 369.0F, 0.88F, 1.0F, "window254", 27, 39));
        this.addPooledSprite(KEY_4474, new Window(1586.0F, 369.0F, 0.88F, 1.0F, "window254", 27, 39));
        this.addPooledSprite(KEY_4475, new Window(1419.0F, 419.0F, 0.88F, 1.0F, "window251", 44, 41));
        this.addPooledSprite(KEY_4476, new Window(1472.0F, 425.0F, 0.88F, 1.0F, "window252", 43, 37));
        this.addPooledSprite(KEY_4477, new Window(1527.0F, 426.0F, 0.88F, 1.0F, "window253", 42, 33));
        this.addPooledSprite(KEY_4478, new Window(1419.0F, 493.0F, 0.88F, 1.0F, "window251", 44, 41));
        this.addPooledSprite(KEY_4479, new Window(1472.0F, 493.0F, 0.88F, 1.0F, "window251", 44, 41));
        this.addPooledSprite(KEY_4480, new Window(1527.0F, 493.0F, 0.88F, 1.0F, "window251", 44, 41));
        this.addPooledSprite(KEY_4481, new Window(2365.0F, 288.0F, 0.88F, 1.0F, "window261", 22, 29));
        this.addPooledSprite(KEY_4482, new Window(2388.0F, 288.0F, 0.88F, 1.0F, "window261", 22, 29));
        this.addPooledSprite(KEY_4483, new Window(2406.0F, 288.0F, 0.88F, 1.0F, "window261", 22, 29));
        // Weather sprites come last, after every key above has been pooled.
        this.initWeatherSprites(scene);
    }

    /**
     * Pools sprites for the 36 weather keys; several reuse material from initSprites, such as the
     * cloud images for Lightning and the background rectangles for the winter layers.
     */
    private void initWeatherSprites(World scene) {
        // The WeatherBoard is the one sprite here given the settings map directly.
        this.addPooledSprite(KEY_4400, new WeatherBoard(1270.0F, 700.0F, 117, 264, "weather-board", scene.getSettings()));
        // Same arguments as the Overlay pooled for 3500, under a key checked against the weather
        // setting instead of IS_PRO.
        this.addPooledSprite(KEY_4425, new SpeechBubble(1140.0F, 570.0F, 158, 31, "crocodile-anim", 20, 0.3F, 15.0F, false));
        // Same positions and sizes as 4300 and 4301, with winter images.
        this.addPooledSprite(KEY_4350, new WeatherLayer(0.0F, -150.0F, 1299, 810, "city21-winter"));
        this.addPooledSprite(KEY_4351, new WeatherLayer(1299.0F, -150.0F, 1292, 733, "city22-winter"));
        // Lightning sizes are the Cloud sizes times 1.5, rounded: 180 by 113 becomes 270 by 170,
        // and 165 by 90 becomes 248 by 135. They start at x -100 rather than -800 and take null as
        // last argument.
        this.addPooledSprite(KEY_5500, new Lightning(-100.0F, 1200.0F, 270, 170, "cloud1", false, null));
        this.addPooledSprite(KEY_5501, new Lightning(-100.0F, 1100.0F, 248, 135, "cloud2f", true, null));
        this.addPooledSprite(KEY_5502, new Lightning(-100.0F, 990.0F, 243, 149, "cloud3", false, null));
        this.addPooledSprite(KEY_5503, new Lightning(-100.0F, 940.0F, 251, 149, "cloud4f", true, null));
        this.addPooledSprite(KEY_5504, new Lightning(-100.0F, 1140.0F, 257, 143, "cloud5", false, null));
        this.addPooledSprite(KEY_5507, new Lightning(-100.0F, 950.0F, 270, 170, "cloud1f", true, null));
        this.addPooledSprite(KEY_5508, new Lightning(-100.0F, 1050.0F, 248, 135, "cloud2", false, null));
        this.addPooledSprite(KEY_5509, new Lightning(-100.0F, 1000.0F, 243, 149, "cloud3f", false, null));
        this.addPooledSprite(KEY_5510, new Lightning(-100.0F, 1190.0F, 251, 149, "cloud4", false, null));
        this.addPooledSprite(KEY_5511, new Lightning(-100.0F, 1250.0F, 257, 143, "cloud5f", true, null));
        this.addPooledSprite(KEY_5512, new Lightning(-100.0F, 1210.0F, 270, 170, "cloud1", false, null));
        this.addPooledSprite(KEY_5513, new Lightning(-100.0F, 1110.0F, 248, 135, "cloud2f", true, null));
        this.addPooledSprite(KEY_5514, new Lightning(-100.0F, 1300.0F, 243, 149, "cloud3", false, null));
        this.addPooledSprite(KEY_5515, new Lightning(-100.0F, 1400.0F, 251, 149, "cloud4f", true, null));
        this.addPooledSprite(KEY_5516, new Lightning(-100.0F, 1350.0F, 257, 143, "cloud5", false, null));
        this.addPooledSprite(KEY_5517, new Lightning(-100.0F, 1380.0F, 270, 170, "cloud1f", true, null));
        this.addPooledSprite(KEY_5518, new Lightning(-100.0F, 1270.0F, 248, 135, "cloud2", false, null));
        this.addPooledSprite(KEY_5519, new Lightning(-100.0F, 1220.0F, 243, 149, "cloud3f", false, null));
        this.addPooledSprite(KEY_5520, new Lightning(-100.0F, 1290.0F, 251, 149, "cloud4", false, null));
        this.addPooledSprite(KEY_5521, new Lightning(-100.0F, 1255.0F, 257, 143, "cloud5f", true, null));
        this.addPooledSprite(KEY_5522, new Lightning(-100.0F, 1215.0F, 270, 170, "cloud1", false, null));
        this.addPooledSprite(KEY_5523, new Lightning(-100.0F, 1320.0F, 248, 135, "cloud2f", true, null));
        this.addPooledSprite(KEY_5550, new Lightning(-100.0F, 1450.0F, 243, 149, "cloud3", false, null));
        this.addPooledSprite(KEY_5551, new Lightning(-100.0F, 1430.0F, 251, 149, "cloud4f", true, null));
        this.addPooledSprite(KEY_5552, new Lightning(-100.0F, 1480.0F, 257, 143, "cloud5", false, null));
        this.addPooledSprite(KEY_5553, new Lightning(-100.0F, 1500.0F, 270, 170, "cloud1f", true, null));
        this.addPooledSprite(KEY_5554, new Lightning(-100.0F, 1390.0F, 248, 135, "cloud2", false, null));
        this.addPooledSprite(KEY_5555, new Lightning(-100.0F, 1520.0F, 243, 149, "cloud3f", false, null));
        this.addPooledSprite(KEY_5556, new Lightning(-100.0F, 1410.0F, 251, 149, "cloud4", false, null));
        this.addPooledSprite(KEY_5557, new Lightning(-100.0F, 1370.0F, 257, 143, "cloud5f", true, null));
        // The snow and rain layers receive scene.getWeather(), unlike the other sprites in this
        // method.
        this.addPooledSprite(KEY_5425, new SnowLayer(50, 50, "snowflake", scene.getWeather()));
        this.addPooledSprite(KEY_5424, new RainLayer(30, 30, "raindrop", scene.getWeather()));
    }

    /**
     * Called with a frame delta; the remove and spawn work runs only on the call where spawnTimer
     * reaches 1, so rules see totalTime as it stands on that call.
     */
    public void update(World scene, float delta) {
        this.totalTime += delta;
        this.spawnTimer += delta;
        // Any overshoot is discarded: deltas of 0.4, 0.4 and 0.4 reach 1.2, the pass runs, and
        // spawnTimer restarts at 0, not 0.2. A single delta of 3.0 still triggers just one pass.
        if (this.spawnTimer >= 1.0F) {
            this.spawnTimer = 0.0F;
            // The listener map is the active set, key to live sprite. spawn writes into
            // this.scene's map, so the containsKey test below sees those entries only when scene
            // is the World given to the constructor.
            Map activeObjects = scene.getState().getListeners();
            // Entries are dropped through this iterator's remove, so the map can shrink during the
            // walk.
            Iterator iterator = activeObjects.entrySet().iterator();

            while(iterator.hasNext()) {
                Map.Entry entry = (Map.Entry)iterator.next();
                // Each active key is expected to have a rule; spawn adds entries only for keys it
                // found in emitters.
                SpawnRule rule = (SpawnRule)this.emitters.get(entry.getKey());
                // This is the pooled instance spawn put here, the same object stored under the key
                // in scene.getObjects().
                SceneObject sprite = (SceneObject)entry.getValue();
                // A sprite already on its way out is not tested again; it stays active until
                // isRemovalDone reports the end.
                if (sprite.isRemoving()) {
                    if (sprite.isRemovalDone()) {
                        // The sprite is reset while still pooled under its key in
                        // scene.getObjects(), which spawn hands out again on the key's next spawn.
                        sprite.reset();
                        // The end time is stamped only when the entry actually leaves the map.
                        rule.setLastRunTime(this.totalTime);
                        iterator.remove();
                    }
                } else if (rule.shouldRemove(scene, (Integer)entry.getKey(), sprite) || rule.shouldRemoveTimed(scene, (Integer)entry.getKey(), sprite, this.totalTime)) {
                    // With an exit animation the sprite is only started on its exit here.
                    // rule.setLastRunTime and the map removal wait for the branch above on a later
                    // pass.
                    if (sprite.hasExitAnimation()) {
                        sprite.startExit();
                    } else {
                        // Without an exit animation the key is stamped and removed in this same
                        // pass, so it is already a spawn candidate in the loop below.
                        rule.setLastRunTime(this.totalTime);
                        iterator.remove();
                    }
                }
            }

            // Candidates are the keys of ALL_KEYS not active now, in set iteration order; that
            // order decides which limited rules get in first near the 225 cap. Keys removed above
            // are already candidates in this pass.
            for(int index = 0; index < ALL_KEYS.length; ++index) {
                Integer key = ALL_KEYS[index];
                if (!activeObjects.containsKey(key)) {
                    this.spawn(key, delta, this.totalTime);
                }
            }

        }
    }

    /**
     * Throws if the key has no rule or no pooled sprite. Both maps are filled only for keys in
     * ALL_KEYS, which is also the only source of keys in update.
     */
    private void spawn(Integer key, float delta, float time) {
        // Reads the active map from this.scene, not from update's argument.
        Map activeObjects = this.scene.getState().getListeners();
        SpawnRule rule = (SpawnRule)this.emitters.get(key);
        if (rule == null) {
            throw new RuntimeException("No emitter for key =" + key);
        } else {
            // Limited emitters stop spawning once 225 objects are active.
            if ((activeObjects.size() < 225 || !rule.isLimited()) && (this.isSpawnForced() || rule.canSpawn(this.scene, time))) {
                // The pooled sprite is looked up only after the rule agrees, so a missing sprite
                // shows up only on the first allowed spawn of that key.
                SceneObject sprite = (SceneObject)this.scene.getObjects().get(key);
                if (sprite == null) {
                    throw new RuntimeException("No pooled instance for key =" + key);
                }

                // prepare runs before the key becomes active, then the spawn time is stamped, then
                // the sprite enters the active map, where update's next pass asks its rule about
                // removal.
                rule.prepare(this.scene, key, sprite);
                rule.setLastSpawnTime(time);
                // Putting the key makes it active, so later passes skip spawning it until update
                // removes it.
                activeObjects.put(key, sprite);
            }

        }
    }

    /**
     * Always false here, so every spawn goes through rule.canSpawn. An override that returns
     * true skips canSpawn but not the 225 cap for limited rules.
     */
    public boolean isSpawnForced() {
        return false;
    }

    /**
     * Calls reset() once per map entry and skips null rules. The shared LampLightRule is
     * reset once per lamp key, so its reset() runs thirteen times. The map itself is left as
     * it is.
     */
    public void releaseEmitters() {
        // Walks the values of emitters; since 4028 and 4029 each hold a single entry, the rules
        // replaced during registration are not reached here.
        Iterator iterator = this.emitters.values().iterator();

        while(true) {
            SpawnRule rule;
            // The inner loop advances past null values and returns when the iterator runs out; the
            // outer loop ends only through that return.
            do {
                if (!iterator.hasNext()) {
                    return;
                }

                rule = (SpawnRule)iterator.next();
            } while(rule == null);

            rule.reset();
        }
    }

    static {
        // Values are autoboxed through Integer.valueOf; all lie outside the -128 to 127 range it
        // must cache, so equal constants can be distinct objects, and this class compares them by
        // intValue or through HashMap equals, never with ==.
        KEY_3000 = 3000;
        KEY_3001 = 3001;
        KEY_3002 = 3002;
        KEY_3003 = 3003;
        KEY_3004 = 3004;
        KEY_3005 = 3005;
        KEY_3006 = 3006;
        KEY_3401 = 3401;
        KEY_3402 = 3402;
        KEY_3403 = 3403;
        KEY_3404 = 3404;
        KEY_3405 = 3405;
        KEY_3406 = 3406;
        KEY_3407 = 3407;
        KEY_3408 = 3408;
        KEY_3409 = 3409;
        KEY_3410 = 3410;
        KEY_3411 = 3411;
        KEY_3412 = 3412;
        KEY_3413 = 3413;
        KEY_3414 = 3414;
        KEY_3415 = 3415;
        KEY_3416 = 3416;
        KEY_3417 = 3417;
        KEY_3418 = 3418;
        KEY_3419 = 3419;
        KEY_3500 = 3500;
        KEY_4000 = 4000;
        KEY_4001 = 4001;
        KEY_4002 = 4002;
        KEY_4003 = 4003;
        KEY_4005 = 4005;
        KEY_4006 = 4006;
        KEY_4007 = 4007;
        KEY_4008 = 4008;
        KEY_4009 = 4009;
        KEY_4010 = 4010;
        KEY_4020 = 4020;
        KEY_4021 = 4021;
        KEY_4025 = 4025;
        KEY_4024 = 4024;
        KEY_4026 = 4026;
        KEY_4027 = 4027;
        KEY_4028 = 4028;
        KEY_4029 = 4029;
        // These give KEY_4028_2 and KEY_4029_2 the same values as KEY_4028 and KEY_4029, so every
        // map operation with them addresses those keys' entries.
        KEY_4028_2 = 4028;
        KEY_4029_2 = 4029;
        KEY_4300 = 4300;
        KEY_4301 = 4301;
        KEY_4350 = 4350;
        KEY_4351 = 4351;
        KEY_4352 = 4352;
        KEY_4353 = 4353;
        KEY_4400 = 4400;
        KEY_4425 = 4425;
        KEY_4450 = 4450;
        KEY_4451 = 4451;
        KEY_4452 = 4452;
        KEY_4453 = 4453;
        KEY_4454 = 4454;
        KEY_4455 = 4455;
        KEY_4456 = 4456;
        KEY_4457 = 4457;
        KEY_4458 = 4458;
        KEY_4459 = 4459;
        KEY_4460 = 4460;
        KEY_4461 = 4461;
        KEY_4462 = 4462;
        KEY_4463 = 4463;
        KEY_4464 = 4464;
        KEY_4465 = 4465;
        KEY_4466 = 4466;
        KEY_4467 = 4467;
        KEY_4468 = 4468;
        KEY_4469 = 4469;
        KEY_4470 = 4470;
        KEY_4471 = 4471;
        KEY_4472 = 4472;
        KEY_4473 = 4473;
        KEY_4474 = 4474;
        KEY_4475 = 4475;
        KEY_4476 = 4476;
        KEY_4477 = 4477;
        KEY_4478 = 4478;
        KEY_4479 = 4479;
        KEY_4480 = 4480;
        KEY_4481 = 4481;
        KEY_4482 = 4482;
        KEY_4483 = 4483;
        KEY_4500 = 4500;
        KEY_4501 = 4501;
        KEY_4502 = 4502;
        KEY_4503 = 4503;
        KEY_4504 = 4504;
        KEY_4505 = 4505;
        KEY_5000 = 5000;
        KEY_5001 = 5001;
        KEY_5002 = 5002;
        KEY_5003 = 5003;
        KEY_5004 = 5004;
        KEY_5007 = 5007;
        KEY_5008 = 5008;
        KEY_5009 = 5009;
        KEY_5010 = 5010;
        KEY_5011 = 5011;
        KEY_5012 = 5012;
        KEY_5013 = 5013;
        KEY_5424 = 5424;
        KEY_5425 = 5425;
        KEY_5426 = 5426;
        KEY_5500 = 5500;
        KEY_5501 = 5501;
        KEY_5502 = 5502;
        KEY_5503 = 5503;
        KEY_5504 = 5504;
        KEY_5507 = 5507;
        KEY_5508 = 5508;
        KEY_5509 = 5509;
        KEY_5510 = 5510;
        KEY_5511 = 5511;
        KEY_5512 = 5512;
        KEY_5513 = 5513;
        KEY_5514 = 5514;
        KEY_5515 = 5515;
        KEY_5516 = 5516;
        KEY_5517 = 5517;
        KEY_5518 = 5518;
        KEY_5519 = 5519;
        KEY_5520 = 5520;
        KEY_5521 = 5521;
        KEY_5522 = 5522;
        KEY_5523 = 5523;
        KEY_5550 = 5550;
        KEY_5551 = 5551;
        KEY_5552 = 5552;
        KEY_5553 = 5553;
        KEY_5554 = 5554;
        KEY_5555 = 5555;
        KEY_5556 = 5556;
        KEY_5557 = 5557;
        KEY_6000 = 6000;
        KEY_6001 = 6001;
        KEY_6002 = 6002;
        KEY_6003 = 6003;
        KEY_6004 = 6004;
        KEY_6005 = 6005;
        KEY_6006 = 6006;
        KEY_6007 = 6007;
        KEY_7000 = 7000;
        KEY_7001 = 7001;
        KEY_7002 = 7002;
        KEY_7003 = 7003;
        KEY_7004 = 7004;
        KEY_7005 = 7005;
        KEY_7500 = 7500;
        // The group arrays read the constants, so they must come after all the assignments above
        // in this block.
        WINDOW_KEYS = new Integer[]{KEY_3401, KEY_3402, KEY_3403, KEY_3404, KEY_3405, KEY_3406, KEY_3407, KEY_3408, KEY_3409, KEY_3410, KEY_3411, KEY_3412, KEY_3413, KEY_3414, KEY_3415, KEY_3416, KEY_3417, KEY_3418, KEY_3419, KEY_4450, KEY_4451, KEY_4452, KEY_4453, KEY_4454, KEY_4455, KEY_4456, KEY_4457, KEY_4458, KEY_4459, KEY_4460, KEY_4461, KEY_4462, KEY_4463, KEY_4464, KEY_4465, KEY_4466, KEY_4467, KEY_4468, KEY_4469, KEY_4470, KEY_4471, KEY_4472, KEY_4473, KEY_4474, KEY_4475, KEY_4476, KEY_4477, KEY_4478, KEY_4479, KEY_4480, KEY_4481, KEY_4482, KEY_4483};
        // LAMP_KEYS follows the order in which lamps are registered in initEmitters.
        LAMP_KEYS = new Integer[]{KEY_3000, KEY_3001, KEY_3003, KEY_3002, KEY_3005, KEY_3004, KEY_4500, KEY_4501, KEY_4502, KEY_4504, KEY_4503, KEY_4505, KEY_3006};
        CAR_KEYS = new Integer[]{KEY_4026, KEY_4027, KEY_4005, KEY_4006, KEY_4028, KEY_4029, KEY_4007, KEY_4008, KEY_4028_2, KEY_4009, KEY_4010, KEY_4020, KEY_4021, KEY_4000, KEY_4001, KEY_4025, KEY_4002, KEY_4024, KEY_4003};
        SKY_KEYS = new Integer[]{KEY_5000, KEY_5001, KEY_5002, KEY_5003, KEY_5004, KEY_5007, KEY_5008, KEY_5009, KEY_5010, KEY_5011, KEY_5012, KEY_5013, KEY_6000, KEY_6001, KEY_6002, KEY_6003, KEY_6004, KEY_6005, KEY_6006, KEY_6007, KEY_7000, KEY_7001, KEY_7002, KEY_7003, KEY_7004, KEY_7005, KEY_7500};
        SCENERY_KEYS = new Integer[]{KEY_3500, KEY_4300, KEY_4301};
        WEATHER_KEYS = new Integer[]{KEY_4400, KEY_4425, KEY_4350, KEY_4351, KEY_5500, KEY_5501, KEY_5502, KEY_5503, KEY_5504, KEY_5507, KEY_5508, KEY_5509, KEY_5510, KEY_5511, KEY_5512, KEY_5513, KEY_5514, KEY_5515, KEY_5516, KEY_5517, KEY_5518, KEY_5519, KEY_5520, KEY_5521, KEY_5522, KEY_5523, KEY_5550, KEY_5551, KEY_5552, KEY_5553, KEY_5554, KEY_5555, KEY_5556, KEY_5557, KEY_5424, KEY_5425};
        // The set removes repeated values, such as 4028, which appears twice in CAR_KEYS.
        HashSet keySet = new HashSet();
        // Adding the six arrays to one set removes the repeat of 4028; the order of the addAll
        // calls has no effect on ALL_KEYS.
        keySet.addAll(Arrays.asList(WINDOW_KEYS));
        keySet.addAll(Arrays.asList(LAMP_KEYS));
        keySet.addAll(Arrays.asList(CAR_KEYS));
        keySet.addAll(Arrays.asList(SKY_KEYS));
        keySet.addAll(Arrays.asList(SCENERY_KEYS));
        keySet.addAll(Arrays.asList(WEATHER_KEYS));
        // The result has 150 distinct keys: 53 window, 13 lamp, 18 car, 27 sky, 3 scenery and 36
        // weather.
        ALL_KEYS = (Integer[])keySet.toArray(new Integer[keySet.size()]);
    }
}
