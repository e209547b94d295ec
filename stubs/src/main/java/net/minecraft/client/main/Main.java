// Stand-in for the game's start: loads the mod, then runs one action a line from standard input (see README).
package net.minecraft.client.main;

import com.bd0518.clangor.*;
import com.mojang.blaze3d.platform.*;
import com.mojang.brigadier.*;

import java.util.*;
import java.util.stream.*;

import net.bettercombat.api.*;
import net.bettercombat.api.client.*;
import net.bettercombat.logic.*;
import net.minecraft.client.*;
import net.minecraft.client.gui.components.*;
import net.minecraft.client.gui.screens.*;
import net.minecraft.commands.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.server.packs.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import net.neoforged.bus.*;
import net.neoforged.bus.api.*;
import net.neoforged.fml.*;
import net.neoforged.fml.event.lifecycle.*;
import net.neoforged.neoforge.client.event.*;
import net.neoforged.neoforge.client.gui.*;
import net.neoforged.neoforge.common.*;
import net.neoforged.neoforge.event.*;
import net.neoforged.neoforge.registries.*;

public class Main {
    public static final IEventBus MOD_BUS = new EventBus();
    public static final ModContainer CONTAINER = new ModContainer();
    public static final CommandDispatcher<CommandSourceStack> COMMANDS = new CommandDispatcher<>();
    private static final List<KeyMapping> KEYS = new ArrayList<>();
    private static String shown = "[screen] none";

    public static void main(String[] args) {
        start("clangor", "bettercombat");
        for (Scanner input = new Scanner(System.in); input.hasNextLine(); ) {
            String line = input.nextLine().trim();
            if (line.equals("quit")) return;
            if (!line.isEmpty()) run(line);
        }
    }

    public static void start(String... modIds) {
        ModList.of(modIds);
        Minecraft minecraft = Minecraft.getInstance();
        new Clangor(MOD_BUS, CONTAINER);
        new ClangorClient(MOD_BUS, CONTAINER);
        MOD_BUS.post(new RegisterEvent());
        MOD_BUS.post(new FMLCommonSetupEvent());
        MOD_BUS.post(new RegisterKeyMappingsEvent(KEYS));
        MOD_BUS.post(new AddPackFindersEvent(PackType.CLIENT_RESOURCES, minecraft.getResourcePackRepository()::addSource));
        MOD_BUS.post(new AddClientReloadListenersEvent(minecraft.reloadListeners));
        minecraft.reloadResourcePacks();
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(COMMANDS));
        tick();
    }

    public static void run(String line) {
        Minecraft minecraft = Minecraft.getInstance();
        String action = line.split(" ")[0];
        String rest = line.substring(action.length()).trim();
        try {
            switch (action) {
                case "hold" -> minecraft.player.setItemInHand(rest.isEmpty() ? ItemStack.EMPTY : new ItemStack(item(rest)));
                case "key" -> {
                    int keyCode = InputConstants.class.getField("KEY_" + rest).getInt(null);
                    KEYS.forEach(key -> key.click(keyCode));
                }
                case "mods" -> minecraft.setScreen(CONTAINER.getCustomExtension(IConfigScreenFactory.class).orElseThrow()
                        .createScreen(CONTAINER, minecraft.screen));
                case "click" -> {
                    AbstractWidget widget = widgets().filter(w -> (w.getMessage().getString() + ":").startsWith(rest + ":"))
                            .findFirst().orElseThrow();
                    widget.onClick(widget.getX() + widget.getWidth() / 2.0, 0);
                }
                case "type" -> {
                    String[] parts = rest.split(" ", 2);
                    widgets().filter(EditBox.class::isInstance).map(EditBox.class::cast).skip(Integer.parseInt(parts[0]) - 1)
                            .findFirst().orElseThrow().setValue(parts.length > 1 ? parts[1] : "");
                }
                case "attack", "miss" -> attack(action.equals("miss"), rest.isEmpty() ? new String[]{"1", "0"} : rest.split(" "));
                case "reload" -> minecraft.reloadResourcePacks();
                default -> COMMANDS.execute(line.substring(line.startsWith("/") ? 1 : line.length()), new CommandSourceStack());
            }
        } catch (Exception e) {
            System.out.println("[failed] " + line + ": " + e);
        }
        tick();
    }

    private static Stream<AbstractWidget> widgets() {
        return Minecraft.getInstance().screen.children().stream();
    }

    private static Item item(String id) {
        Item item = BuiltInRegistries.ITEM.getValue(Identifier.parse(id));
        return item != null ? item : Registry.register(BuiltInRegistries.ITEM, Identifier.parse(id), new Item());
    }

    private static void attack(boolean miss, String[] values) {
        ItemStack stack = Minecraft.getInstance().player.getMainHandItem();
        WeaponAttributes.Attack attack = new WeaponAttributes.Attack(Double.parseDouble(values[0]), Double.parseDouble(values[1]));
        WeaponRegistry.register(stack.getItem(), new WeaponAttributes(new WeaponAttributes.Attack[]{attack}));
        AttackHand hand = new AttackHand(attack, stack);
        List<Entity> targets = miss ? List.of() : List.of(new Entity());
        var player = Minecraft.getInstance().player;
        BetterCombatClientEvents.ATTACK_START.invoke(listener -> listener.onPlayerAttackStart(player, hand));
        BetterCombatClientEvents.ATTACK_HIT.invoke(listener -> listener.onPlayerAttackStart(player, hand, targets, miss ? null : targets.get(0)));
    }

    /**
     * The game posts this tick event twenty times a second, but here it runs once at start and
     * once after each input line, and it prints the screen only when the text has changed.
     */
    private static void tick() {
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        Screen screen = Minecraft.getInstance().screen;
        String line = screen == null ? "[screen] none" : "[screen] " + screen.getTitle().getString() + screen.children().stream()
                .map(w -> " | " + w.getMessage().getString() + (w instanceof EditBox box ? " [" + box.getValue() + "]" : ""))
                .collect(Collectors.joining());
        if (!line.equals(shown)) System.out.println(shown = line);
    }
}
