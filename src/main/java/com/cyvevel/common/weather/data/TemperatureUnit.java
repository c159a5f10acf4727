/*
 * Temperature units, each with a lower-case name used for lookup and a degree symbol for display.
 */
package com.cyvevel.common.weather.data;

public enum TemperatureUnit {
	
	CELSIUS("celsius", "°C"), FAHRENHEIT("fahrenheit", "°F");
	
	private String name;
	private String symbol;
	
	TemperatureUnit(String name, String symbol) {
		this.name = name;
		this.symbol = symbol;
	}
	
	public String getName() {
		return name;
	}
	
	public String getSymbol() {
		return symbol;
	}
	
	/**
	 * Matching ignores case, and a null or unknown name falls back to CELSIUS, so "Fahrenheit"
	 * gives FAHRENHEIT and "kelvin" gives CELSIUS.
	 */
	public static TemperatureUnit fromName(String name) {
		for(TemperatureUnit unit : values()) {
			if (unit.name.equalsIgnoreCase(name)) {
				return unit;
			}
		}
		return CELSIUS;
	}
}
