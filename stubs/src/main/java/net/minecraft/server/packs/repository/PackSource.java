// Stand-in, not the real game.
package net.minecraft.server.packs.repository;

public enum PackSource { BUILT_IN }
