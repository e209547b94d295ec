/*
 * Mixin into PackRepository that rescans the sound folders whenever the repository reloads, so
 * added or removed folders are picked up.
 */
package com.bd0518.clangor.mixin;

import com.bd0518.clangor.SoundFolderManager;

import net.minecraft.server.packs.repository.PackRepository;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 每次重载资源包时,重新扫描音效文件夹,
 * 让新增/删除的文件夹即时生效。
 */
@Mixin(PackRepository.class)
public class FolderPackSourceMixin {

    /**
     * HEAD injection runs the scan before any of reload's own work.
     */
    @Inject(method = "reload", at = @At("HEAD"))
    private void clangor$onReload(CallbackInfo ci) {
        SoundFolderManager.scan();
    }
}
