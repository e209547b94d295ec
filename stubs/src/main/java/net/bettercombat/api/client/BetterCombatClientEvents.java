// Stand-in, not the real Better Combat.
package net.bettercombat.api.client;

import java.util.*;

import net.bettercombat.api.*;
import net.bettercombat.api.event.*;
import net.minecraft.client.player.*;
import net.minecraft.world.entity.*;

public class BetterCombatClientEvents {
    public static final Publisher<PlayerAttackStart> ATTACK_START = new Publisher<>();
    public static final Publisher<PlayerAttackHit> ATTACK_HIT = new Publisher<>();

    public interface PlayerAttackStart {
        void onPlayerAttackStart(LocalPlayer player, AttackHand attackHand);
    }

    public interface PlayerAttackHit {
        void onPlayerAttackStart(LocalPlayer player, AttackHand attackHand, List<Entity> targets, Entity cursorTarget);
    }
}
