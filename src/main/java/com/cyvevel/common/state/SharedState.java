package com.cyvevel.common.state;

/**
 * A busy flag shared by several spawn rules.
 */
public class SharedState {
	private volatile boolean busy;

	public SharedState(boolean busy) {
		this.busy = busy;
	}

	public boolean isBusy() {
		return busy;
	}

	public void setBusy(boolean busy) {
		this.busy = busy;
	}
}
