/*
 * Four periods listed in the order of a day, starting at night.
 */
package com.cyvevel.hdc.spawn.sky;

/**
 * Part of the day the sky is in.
 */
public enum SkyPeriod {
	NIGHT, MORNING, DAY, EVENING
}
