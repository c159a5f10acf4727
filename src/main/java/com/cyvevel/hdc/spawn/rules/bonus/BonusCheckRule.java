package com.cyvevel.hdc.spawn.rules.bonus;

import com.cyvevel.common.scene.entity.SceneObject;
import com.cyvevel.hdc.objects.bonus.BonusItem;
import com.cyvevel.hdc.spawn.World;
import com.cyvevel.hdc.spawn.rules.RangeSpawnRule;

/**
 * Removal needs both the parent's range check and a ready bonus; the entity must be a BonusItem or
 * the cast throws.
 */
public class BonusCheckRule extends RangeSpawnRule{

	public BonusCheckRule(float from, float to) {
		super(from, to);
	}

	@Override
	public boolean shouldRemoveTimed(World manager, Integer key, SceneObject monster, float delta) {
		BonusItem bonus = (BonusItem)monster;
		return super.shouldRemoveTimed(manager, key, monster, delta) && bonus.isBonusReady();
	}

	@Override
	public void prepare(World manager, Integer key, SceneObject monster) {
		// The parent's removal runs before the bonus is marked collected.
		super.prepare(manager, key, monster);
		((BonusItem)monster).markBonusCollected();
	}
    
    
}
