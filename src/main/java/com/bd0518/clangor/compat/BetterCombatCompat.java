/*
 * Plays weapon sounds for Better Combat client attacks. On attack start, the held item's registry
 * id is resolved to a swing category and built into a dotted event id, with an optional material
 * suffix and a ".general" fallback when that folder is empty. On hit, a hit category is combined
 * with an action taken from the attack's damage multiplier and angle. Both listeners check
 * WeaponMappingManager first (blacklist, then custom mapping) before falling back to ClangorUtils
 * defaults, and both are gated by the flag that init sets. Separately, hasWeaponAttributes finds
 * Better Combat's weapon registry by reflection once and reuses the cached method.
 */
package com.bd0518.clangor.compat;

import com.bd0518.clangor.ClangorUtils;
import com.bd0518.clangor.WeaponMappingManager;

import java.lang.reflect.Method;

import net.bettercombat.api.WeaponAttributes;
import net.bettercombat.api.client.BetterCombatClientEvents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModList;

/**
 * Better Combat 基础整合：
 * - 甩劈：监听 BetterCombat 客户端攻击启动/攻击命中事件，
 *   根据武器注册表确定类别并播放对应音效。
 * 仅在 Better Combat 加载时初始化。
 */
public class BetterCombatCompat {

    /**
     * Set only by init when Better Combat is present; both listeners and isEnabled read it.
     */
    private static boolean enabled = false;

    public static void init() {
        // Returns before any Better Combat event class is touched, so registration happens only
        // when the mod is loaded.
        if (!ModList.get().isLoaded("bettercombat")) return;
        enabled = true;

        // 甩劈事件：近战挥砍启动
        BetterCombatClientEvents.ATTACK_START.register((player, attackHand) -> {
            if (!enabled) return;

            ItemStack stack = attackHand.itemStack();
            String fullId = BuiltInRegistries.ITEM.getKey(stack.getItem()).toString();

            // Blacklisted items stay silent even if they also have a custom mapping.
            if (WeaponMappingManager.isBlacklisted(fullId)) return;

            // 优先自定义映射，回退原版
            String category = WeaponMappingManager.getMapping(fullId);
            if (category == null) {
                category = ClangorUtils.getSwingCategory(fullId);
            }
            // Items with neither a custom mapping nor a default swing category play nothing.
            if (category == null) return;

            boolean isCustom = WeaponMappingManager.isCustomCategory(category);
            boolean materialEnabled = WeaponMappingManager.isMappingMaterialEnabled(fullId);

            String eventId;
            // For example, category "sword" with material "iron" gives "swing.sword.iron"; if that
            // folder is empty, it becomes "swing.sword.general".
            if (materialEnabled) {
                // 开启材料细分：找不到具体材料 → 回退通用
                String material = ClangorUtils.getMaterial(stack);
                eventId = "swing." + category + "." + material;
                if (!ClangorUtils.isFolderNotEmpty(eventId)) {
                    eventId = "swing." + category + ".general";
                }
            } else {
                // 关闭材料细分：自定义类别及列出的无材料类别 → 直接用类别文件夹
                // 其余类别仍按材料细分
                if (isCustom || category.equals("trident") || category.equals("mace")
                        || category.equals("empty_hand") || category.equals("rods")
                        || category.equals("spear") || category.equals("dagger")
                        || category.equals("staff") || category.equals("scythe")
                        || category.equals("whip") || category.equals("sickle")
                        || category.equals("katana") || category.equals("club")
                        || category.equals("glaive") || category.equals("gauntlet")) {
                    // There is no material level and no emptiness check here, so "mace" always
                    // becomes "swing.mace".
                    eventId = "swing." + category;
                } else {
                    String material = ClangorUtils.getMaterial(stack);
                    eventId = "swing." + category + "." + material;
                    if (!ClangorUtils.isFolderNotEmpty(eventId)) {
                        eventId = "swing." + category + ".general";
                    }
                }
            }

            ClangorUtils.playSound(player, eventId);
        });

        // 攻击命中事件
        BetterCombatClientEvents.ATTACK_HIT.register((player, attackHand, targets, cursorTarget) -> {
            // Runs only when at least one entity was struck.
            if (!enabled || targets.isEmpty()) return;

            ItemStack stack = attackHand.itemStack();
            String fullId = BuiltInRegistries.ITEM.getKey(stack.getItem()).toString();

            if (WeaponMappingManager.isBlacklisted(fullId)) return;

            // 优先自定义映射，回退命中类别
            String category = WeaponMappingManager.getMapping(fullId);
            if (category == null) {
                category = ClangorUtils.getHitCategory(fullId);
            }
            if (category == null) return;

            // 获取 Better Combat 攻击属性，用于细分动作
            WeaponAttributes.Attack attack = attackHand.attack();
            // For example, multiplier 1.3 with angle 60 yields "knockback", because the angle
            // tests come before the 1.2 strength test.
            String action = determineHitAction(attack);

            String eventId;
            // Hits in this category use the item's swing category as a tool family; items without
            // one play nothing.
            if (category.equals("weapon_n_tool")) {
                // 优先使用具体工具族
                String toolType = ClangorUtils.getSwingCategory(fullId);
                if (toolType == null) return;
                eventId = "hit.weapon_n_tool." + toolType + "." + action;
                if (!ClangorUtils.isFolderNotEmpty(eventId)) {
                    // 若细分动作文件夹为空，退化为 general
                    eventId = "hit.weapon_n_tool.general." + action;
                }
            } else {
                // 其余按类别分文件夹
                eventId = "hit." + category + "." + action;
            }

            // 文件夹为空则跳过
            if (!ClangorUtils.isFolderNotEmpty(eventId)) return;

            // Reached only if the final folder has content, so an empty ".general" fallback for
            // tool hits is silent as well.
            ClangorUtils.playSound(player, eventId);
        });
    }

    /**
     * 根据 Better Combat 攻击属性细分动作。
     *   - crit：damageMultiplier >= 1.5（大幅蓄力/暴击）
     *   - sweep：angle >= 90°（横扫）
     *   - knockback：angle >= 45°（挑击/击退）
     *   - strong：damageMultiplier >= 1.2（用力命中）
     *   - weak：默认
     */
    private static String determineHitAction(WeaponAttributes.Attack attack) {
        // A missing attack counts as a weak hit.
        if (attack == null) return "weak";
        double damageMultiplier = attack.damageMultiplier();
        double angle = attack.angle();
        // The order decides overlaps: damage 1.6 with angle 120 is "crit", not "sweep".
        if (damageMultiplier >= 1.5) return "crit";
        if (angle >= 90.0) return "sweep";
        if (angle >= 45.0) return "knockback";
        if (damageMultiplier >= 1.2) return "strong";
        return "weak";
    }

    public static boolean isEnabled() {
        return enabled;
    }

    // 反射缓存：避免每次调用都重新查找类和方法
    private static volatile Method cachedGetAttributes = null;
    /**
     * Set even when the lookup fails, so a missing class is not searched for again on every call.
     */
    private static volatile boolean reflectionAttempted = false;

    /**
     * 检查物品是否在 Better Combat 中注册了攻击属性。
     */
    public static boolean hasWeaponAttributes(ItemStack stack) {
        // 延迟初始化反射方法（只执行一次）
        if (!reflectionAttempted) {
            try {
                // The class and method are found by name, so the code needs no compile-time link
                // to this Better Combat class.
                Class<?> weaponRegistryClass = Class.forName("net.bettercombat.logic.WeaponRegistry");
                cachedGetAttributes = weaponRegistryClass.getMethod("getAttributes", ItemStack.class);
            } catch (Exception e) {
                cachedGetAttributes = null;
            }
            reflectionAttempted = true;
        }
        // If the lookup failed, every item reports no attributes.
        if (cachedGetAttributes == null) return false;
        try {
            // Called as a static method (null receiver); any exception from the call also yields
            // false.
            return cachedGetAttributes.invoke(null, stack) != null;
        } catch (Exception e) {
            return false;
        }
    }
}
