/*
 * Pressure units with a display label; MBAR ("mb") is the only constant.
 */
package com.cyvevel.common.weather.data;

public enum PressureUnit {
	MBAR("mb");
	
	private String name;
	PressureUnit(String name) {
		this.name = name;
	}
	
	public String getName() {
		return name;
	}
}
