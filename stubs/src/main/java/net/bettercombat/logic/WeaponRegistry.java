// Stand-in, not the real Better Combat.
package net.bettercombat.logic;

import java.util.*;

import net.bettercombat.api.*;
import net.minecraft.world.item.*;

public class WeaponRegistry {
    private static final Map<Item, WeaponAttributes> REGISTRATIONS = new HashMap<>();

    public static void register(Item item, WeaponAttributes attributes) {
        REGISTRATIONS.put(item, attributes);
    }

    /**
     * Only register() fills this here, not Better Combat's weapon data files.
     */
    public static WeaponAttributes getAttributes(ItemStack itemStack) {
        return REGISTRATIONS.get(itemStack.getItem());
    }
}
