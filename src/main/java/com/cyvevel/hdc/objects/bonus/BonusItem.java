/*
 * Two calls: a readiness check, and a way to record that the bonus was taken.
 */
package com.cyvevel.hdc.objects.bonus;

/**
 * An object that may only leave the scene once its bonus is ready, such as a flight that is over.
 */
public interface BonusItem {
	boolean isBonusReady();

	void markBonusCollected();
}
