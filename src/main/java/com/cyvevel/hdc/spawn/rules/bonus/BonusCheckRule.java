/*
 * Adds bonus-item handling to a range-based spawn rule. Timed removal needs both the parent's
 * decision and a ready bonus. Preparing an object runs the parent's preparation first and then
 * marks the bonus collected. Both casts throw ClassCastException for an object that is not a
 * BonusItem.
 */
package com.cyvevel.hdc.spawn.rules.bonus;

import com.cyvevel.common.scene.entity.SceneObject;
import com.cyvevel.hdc.objects.bonus.BonusItem;
import com.cyvevel.hdc.spawn.World;
import com.cyvevel.hdc.spawn.rules.RangeSpawnRule;

public class BonusCheckRule extends RangeSpawnRule{

	public BonusCheckRule(float from, float to) {
		super(from, to);
	}

	@Override
	public boolean shouldRemoveTimed(World world, Integer key, SceneObject object, float elapsedTime) {
		BonusItem bonus = (BonusItem)object;
		return super.shouldRemoveTimed(world, key, object, elapsedTime) && bonus.isBonusReady();
	}

	@Override
	public void prepare(World world, Integer key, SceneObject object) {
		super.prepare(world, key, object);
		((BonusItem)object).markBonusCollected();
	}
    
    
}
