/*
 * Tests spawn rules one at a time against a World built by WorldTest from a plain settings map.
 * Each rule answers canSpawn for a time and shouldRemove or shouldRemoveTimed for an object by
 * key, and prepare places an object and sets its motion. Changing the map shows which rules read
 * settings live and which only after reset. Random rules are tried many times through ever, and
 * positions are checked in a 1280 wide view whose x runs from -640 to 640, as the expected values
 * show.
 */
package com.cyvevel.hdc;

import static org.junit.Assert.*;

import com.cyvevel.common.scene.entity.SceneObject;
import com.cyvevel.common.state.SharedState;
import com.cyvevel.common.weather.data.WeatherCondition;
import com.cyvevel.hdc.b.wildlife.Bird;
import com.cyvevel.hdc.entities.Sprite;
import com.cyvevel.hdc.spawn.World;
import com.cyvevel.hdc.spawn.rule.LampLightRule;
import com.cyvevel.hdc.spawn.rules.CarSpawnRule;
import com.cyvevel.hdc.spawn.rules.CloudSpawnRule;
import com.cyvevel.hdc.spawn.rules.CompositeSpawnRule;
import com.cyvevel.hdc.spawn.rules.ForcedSpawnRule;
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
import com.cyvevel.hdc.spawn.rules.weather.WeatherStatusRule;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpawnRulesTest {

    /** Whether a random check ever passes in many tries. */
    private static boolean ever(BooleanSupplier check) {
        // With 2000 tries, a check that passes with chance 0.001 each time is still missed with
        // chance 0.999^2000, about 0.14, so only fairly likely outcomes are asserted true, and a
        // false result means every try was refused.
        for (int i = 0; i < 2000; i++) {
            if (check.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    /** Whether the spawner retires the object by this rule: either removal check says so. */
    private static boolean removes(SpawnRule rule, World world, SceneObject object) {
        // Key 5000 and elapsed time 1 are fixed; either check alone counts as removal.
        return rule.shouldRemove(world, 5000, object) || rule.shouldRemoveTimed(world, 5000, object, 1);
    }

    /** Where a sprite has moved to after a second at the speed its rule gave it. */
    private static float speedAfterOneSecond(Sprite sprite) {
        float x = sprite.getX();
        // The change in x over one one-second update is the speed per second, negative for
        // leftward motion.
        sprite.update(1f);
        return sprite.getX() - x;
    }

    private static World atHour(World world, float hour) {
        world.getState().setTime(hour);
        // Refreshes the sun glow with a zero step, so rules that read the light see the newly set
        // hour.
        world.getSunGlow().update(world, 0f);
        return world;
    }

    @Test
    public void compositesSpawnOnAllRemoveOnAnyAndNotInverts() {
        Map<String, Object> settings = WorldTest.settings();
        World world = WorldTest.world(settings);
        SceneObject cloud = world.getObjects().get(5000);
        StringMatchRule pro = new StringMatchRule(settings, "IS_PRO", "true");
        StringMatchRule weather = new StringMatchRule(settings, "weather_enabled_checkbox_pref", "true");
        // A composite spawns only when every member allows it; pairing pro with weather fails
        // because weather is off in these settings.
        assertTrue(new CompositeSpawnRule(new SpawnRule[] {pro, new ForcedSpawnRule()}).canSpawn(world, 1));
        assertFalse(new CompositeSpawnRule(new SpawnRule[] {pro, weather}).canSpawn(world, 1));
        // Removal needs only one member to ask for it, so the off weather rule is enough.
        assertTrue(new CompositeSpawnRule(new SpawnRule[] {pro, weather}).shouldRemoveTimed(world, 5000, cloud, 1));
        assertFalse(new CompositeSpawnRule(new SpawnRule[] {pro, new ForcedSpawnRule()}).shouldRemoveTimed(world, 5000, cloud, 1));
        // A composite made only of a forced rule is not limited.
        assertFalse(new CompositeSpawnRule(new SpawnRule[] {new ForcedSpawnRule()}).isLimited());
        assertFalse(new NotSpawnRule(pro).canSpawn(world, 1));
        assertTrue(removes(new NotSpawnRule(pro), world, cloud));
        assertFalse(removes(new NotSpawnRule(weather), world, cloud));

        // pro still passes after IS_PRO is set false, because the value is kept until reset; after
        // reset it refuses and removes.
        settings.put("IS_PRO", false);
        assertTrue(pro.canSpawn(world, 1));
        pro.reset();
        assertFalse(pro.canSpawn(world, 1));
        assertTrue(pro.shouldRemove(world, 5000, cloud));
    }

    @Test
    public void proKeysSpawnOnlyWithIsPro() {
        World world = WorldTest.world(WorldTest.settings("IS_PRO", false, "day_night_mode_pref", "day"));
        // Five updates of 1.1 seconds give the spawner time to make objects active.
        for (int pass = 0; pass < 5; pass++) {
            world.update(1.1f);
        }
        Set<?> active = world.getState().getListeners().keySet();
        assertTrue(active.contains(6003));
        // These keys need IS_PRO and must stay inactive without it.
        for (int key : new int[] {3500, 6004, 6005, 7002, 7003, 7004, 7005, 7500, 5004, 5007}) {
            assertFalse(String.valueOf(key), active.contains(key));
        }
    }

    @Test
    public void carsKeepTheirOwnAndTheSharedGapAndEnterFromTheirSide() {
        Map<String, Object> settings = WorldTest.settings("car_count_pref", 10);
        World world = WorldTest.world(settings);
        CarSpawnRule leftward = new CarSpawnRule(settings, 1f, false);
        CarSpawnRule rightward = new CarSpawnRule(settings, 1f, true);
        assertTrue(leftward.canSpawn(world, 10));
        // Own gap: with the last spawn at 10, a spawn is refused at 11 and allowed at 12.5, so
        // with count 10 the gap lies between 1 and 2.5 seconds.
        leftward.setLastSpawnTime(10);
        assertFalse(leftward.canSpawn(world, 11));
        assertTrue(leftward.canSpawn(world, 12.5f));
        // Shared gap: the other direction ran at 20, so leftward is refused at 21 and allowed at
        // 22.5.
        rightward.setLastRunTime(20);
        assertFalse(leftward.canSpawn(world, 21));
        assertTrue(leftward.canSpawn(world, 22.5f));

        Sprite car = (Sprite) world.getObjects().get(4005);
        leftward.prepare(world, 4005, car);
        // Leftward cars start at the right edge, 1280 - 640 = 640, and move left at 135 to 200 per
        // second.
        assertEquals(1280 - 640, car.getX(), 0.01f);
        float speed = speedAfterOneSecond(car);
        assertTrue(speed <= -135 && speed >= -200);
        rightward.prepare(world, 4005, car);
        // Rightward cars start just off the left edge, at -640 minus their width, and are removed
        // once past the right edge.
        assertEquals(-640 - car.width, car.getX(), 0.01f);
        speed = speedAfterOneSecond(car);
        assertTrue(speed >= 135 && speed <= 200);
        assertFalse(rightward.shouldRemove(world, 4005, car));
        car.setX(1280);
        assertTrue(rightward.shouldRemove(world, 4005, car));
    }

    @Test
    public void everyCarWithARuleAndASpriteComesOnTheRoad() {
        World world = WorldTest.world(WorldTest.settings("car_count_pref", 10, "car_speed_pref", 10));
        List<Integer> cars = Arrays.asList(4010, 4021, 4001);
        Set<Object> seen = new HashSet<>();
        // Updates until all three keys have been seen, stopping after at most 5000 passes.
        for (int pass = 0; pass < 5000 && !seen.containsAll(cars); pass++) {
            world.update(1.1f);
            seen.addAll(world.getState().getListeners().keySet());
        }
        assertTrue(seen.containsAll(cars));
    }

    @Test
    public void cloudsRollByTheirCountAndDriftAtTheirSpeed() {
        Map<String, Object> settings = WorldTest.settings("cloud_count_pref", 0);
        World world = WorldTest.world(settings);
        CloudSpawnRule rule = new CloudSpawnRule(settings, false);
        // With a count of 0, no try out of 2000 may spawn.
        assertFalse(ever(() -> rule.canSpawn(world, 1)));
        settings.put("cloud_count_pref", 10);
        // reset is needed for the rule to take up the new count.
        rule.reset();
        assertTrue(ever(() -> rule.canSpawn(world, 1)));
        Sprite cloud = (Sprite) world.getObjects().get(5000);
        rule.prepare(world, 5000, cloud);
        float speed = speedAfterOneSecond(cloud);
        // Clouds drift left at 10 to 105 per second.
        assertTrue(speed <= -10 && speed >= -105);
    }

    @Test
    public void onlyOnePlaneFliesAtATime() {
        Map<String, Object> settings = WorldTest.settings();
        World world = WorldTest.world(settings);
        // Both rules share one SharedState, which is what limits the sky to one plane.
        SharedState sky = new SharedState(false);
        PlaneSpawnRule first = new PlaneSpawnRule(settings, false, sky);
        PlaneSpawnRule second = new PlaneSpawnRule(settings, true, sky);
        assertTrue(ever(() -> first.canSpawn(world, 1)));
        // Once first has been allowed, second must be refused in every try.
        assertFalse(ever(() -> second.canSpawn(world, 1)));
        Sprite plane = (Sprite) world.getObjects().get(7000);
        first.prepare(world, 7000, plane);
        // At y 400 with x still on screen, the plane stays, and the shared state reports busy
        // while it flies.
        plane.setY(400);
        assertFalse(first.shouldRemove(world, 7000, plane));
        assertTrue(sky.isBusy());
        plane.setX(-5000);
        // Far off the left side the plane is removed, which frees the sky for second.
        assertTrue(first.shouldRemove(world, 7000, plane));
        assertTrue(ever(() -> second.canSpawn(world, 1)));
    }

    @Test
    public void windowsAndLampsLightOnlyAtNight() {
        Map<String, Object> settings = WorldTest.settings("window_lights_pref", 5);
        World world = WorldTest.world(settings);
        SceneObject window = world.getObjects().get(3401);
        WindowLightRule windows = new WindowLightRule(settings, 0.06f, 0.02f);
        LampLightRule lamps = new LampLightRule();
        // At noon windows never spawn and lit ones are removed; the lamp rule refuses and removes
        // outright.
        atHour(world, 12);
        assertFalse(ever(() -> windows.canSpawn(world, 1)));
        assertTrue(windows.shouldRemove(world, 3401, window));
        assertFalse(lamps.canSpawn(world, 1));
        assertTrue(lamps.shouldRemove(world, 3000, window));
        // At 20 both windows and lamps may light and stay.
        atHour(world, 20);
        assertTrue(ever(() -> windows.canSpawn(world, 1)));
        assertTrue(ever(() -> !windows.shouldRemove(world, 3401, window)));
        assertTrue(lamps.canSpawn(world, 1));
        assertFalse(lamps.shouldRemove(world, 3000, window));
        // 3 is past midnight but still night, so windows may spawn.
        atHour(world, 3);
        assertTrue(ever(() -> windows.canSpawn(world, 1)));
    }

    @Test
    public void weatherRulesFollowTheConditionAndStatus() {
        // The weather is stored before the world is built, since the rules here read the condition
        // from the world.
        WeatherTest.storeWeather("500", "10");
        Map<String, Object> settings = WorldTest.settings();
        World rainy = WorldTest.world(settings);
        SceneObject cloud = rainy.getObjects().get(5500);
        // TypeFilterRule allows a listed condition and removes when the current one is not listed.
        assertTrue(new TypeFilterRule(settings, new WeatherCondition[] {WeatherCondition.RAINY}).canSpawn(rainy, 1));
        assertTrue(new TypeFilterRule(settings, new WeatherCondition[] {WeatherCondition.SNOW}).shouldRemove(rainy, 5500, cloud));
        assertTrue(new FlagAwareRule(settings).canSpawn(rainy, 1));
        assertFalse(new InverseFlagRule(settings).canSpawn(rainy, 1));
        assertTrue(new InverseFlagRule(settings).shouldRemove(rainy, 5500, cloud));
        // With its last flag true, ListedItemRule removes objects when the condition is not in its
        // list and keeps them when it is.
        assertTrue(new ListedItemRule(settings, true, new WeatherCondition[] {WeatherCondition.HEAVY_RAIN}, true).shouldRemove(rainy, 5500, cloud));
        assertFalse(new ListedItemRule(settings, true, new WeatherCondition[] {WeatherCondition.RAINY}, true).shouldRemove(rainy, 5500, cloud));
        assertTrue(new ListedItemRule(settings, true, new WeatherCondition[] {WeatherCondition.RAINY}).canSpawn(rainy, 1));

        // A rule built after this change sees the undefined status, refuses to spawn and removes.
        settings.put("wtr_status_pref", "WEATHER_UNDEFINED");
        assertFalse(new WeatherStatusRule(settings).canSpawn(rainy, 1));
        assertTrue(new WeatherStatusRule(settings).shouldRemoveTimed(rainy, 5500, cloud, 1));

        // A second world is built with other stored weather; there FlagAwareRule refuses and
        // removes, while InverseFlagRule allows.
        WeatherTest.storeWeather("600", "-1");
        World snowy = WorldTest.world(WorldTest.settings());
        assertFalse(new FlagAwareRule(settings).canSpawn(snowy, 1));
        assertTrue(new FlagAwareRule(settings).shouldRemove(snowy, 5500, cloud));
        assertTrue(new InverseFlagRule(WorldTest.settings()).canSpawn(snowy, 1));
    }

    @Test
    public void flyersLeaveOnlyOnceTheirFlightIsOver() {
        World world = WorldTest.world(WorldTest.settings());
        Bird bird = (Bird) world.getObjects().get(6003);
        BonusCheckRule rule = new BonusCheckRule(5f, 30f);
        assertTrue(rule.canSpawn(world, 1));
        rule.prepare(world, 6003, bird);
        // Spawned at 10, the rule refuses at 14 and allows at 16, a gap between 4 and 6 seconds.
        rule.setLastSpawnTime(10);
        assertFalse(rule.canSpawn(world, 14));
        assertTrue(rule.canSpawn(world, 16));
        assertFalse(bird.isHidden());
        // No removal while the flight runs, even at time 100, so removal follows the flight and
        // not the clock.
        assertFalse(rule.shouldRemoveTimed(world, 6003, bird, 100));
        // Effects are advanced 31 seconds, past the 30 given to the rule, and a zero-step update
        // applies the end without moving the bird; it is then hidden and removed.
        world.getEffects().update(31f);
        bird.update(0f);
        assertTrue(bird.isHidden());
        assertTrue(rule.shouldRemoveTimed(world, 6003, bird, 100));
    }
}
