// Stand-in, not the real Better Combat.
package net.bettercombat.api;

public record WeaponAttributes(Attack[] attacks) {
    public record Attack(double damageMultiplier, double angle) {
    }
}
