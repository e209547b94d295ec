// Stand-in, not the real Better Combat.
package net.bettercombat.api;

import net.minecraft.world.item.*;

public record AttackHand(WeaponAttributes.Attack attack, ItemStack itemStack) {
}
