/*
 * Edits one item's weapon mapping and blacklist flag through two text boxes for category and
 * material, a blacklist toggle, and Save and Cancel buttons. The boxes start from the stored
 * mapping, or from the category the item id suggests when none is stored. The toggle flips a local
 * copy, and only Save writes through WeaponMappingManager and stores the config file.
 */
package com.bd0518.clangor;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** Nothing changes until Save; an empty category removes the mapping. */
public class MappingEditScreen extends Screen {
    private final String itemId;
    private boolean blacklisted;
    private EditBox categoryBox;
    private EditBox materialBox;

    public MappingEditScreen(String itemId) {
        super(Component.literal("Weapon Mapping: " + itemId));
        this.itemId = itemId;
        // Read once here rather than in init, so the local toggle keeps its state when init runs
        // again.
        this.blacklisted = WeaponMappingManager.isBlacklisted(itemId);
    }

    @Override
    protected void init() {
        String category = WeaponMappingManager.getMapping(itemId);
        // The suggested category is only a starting value; it is stored only if Save is pressed
        // while it is still in the box.
        if (category == null) category = ClangorUtils.getSwingCategory(itemId);
        WeaponMappingManager.MappingEntry entry = ClangorConfig.INSTANCE.weaponMappings.get(itemId);
        int left = width / 2 - 100;

        categoryBox = addRenderableWidget(new EditBox(font, left, 40, 200, 20, Component.literal("Category")));
        categoryBox.setValue(category == null ? "" : category);
        materialBox = addRenderableWidget(new EditBox(font, left, 70, 200, 20, Component.literal("Material")));
        materialBox.setValue(entry == null || entry.materialName == null ? "" : entry.materialName);
        addRenderableWidget(Button.builder(blacklistLabel(), button -> {
            blacklisted = !blacklisted;
            button.setMessage(blacklistLabel());
        }).bounds(left, 100, 200, 20).build());
        addRenderableWidget(Button.builder(Component.literal("Save"), button -> save()).bounds(left, 130, 98, 20).build());
        addRenderableWidget(Button.builder(Component.literal("Cancel"), button -> onClose()).bounds(left + 102, 130, 98, 20).build());
    }

    private Component blacklistLabel() {
        return Component.literal("Blacklisted: " + (blacklisted ? "YES" : "NO"));
    }

    private void save() {
        // A blank category removes the whole mapping, so any material typed is dropped too.
        if (categoryBox.getValue().isBlank()) {
            WeaponMappingManager.removeMapping(itemId);
        } else {
            WeaponMappingManager.setMapping(itemId, categoryBox.getValue(), materialBox.getValue());
        }
        // The blacklist flag is stored apart from the mapping, so it holds even after the mapping
        // is removed.
        WeaponMappingManager.setBlacklisted(itemId, blacklisted);
        ClangorConfig.INSTANCE.save();
        onClose();
    }
}
