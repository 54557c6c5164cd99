// Stand-in for the game: a player with inventory, abilities, cooldowns and overlay messages.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Eye height stays 1.62 whatever the pose, overlay messages are only collected in a list, and
 * interactOn passes straight to the entity's interact at its position, with none of the game's
 * spectator or held-item handling.
 */
public abstract class Player extends LivingEntity {
    private final Inventory inventory;
    private final Abilities abilities = new Abilities();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    public final List<Component> overlayMessages = new ArrayList<>();

    protected Player(Level level, Inventory inventory) { super(EntityType.PLAYER, level); this.inventory = inventory; }
    public Inventory getInventory() { return inventory; }
    public Abilities getAbilities() { return abilities; }
    public ItemCooldowns getCooldowns() { return cooldowns; }
    @Override public float getEyeHeight() { return 1.62F; }
    public void sendOverlayMessage(Component message) { overlayMessages.add(message); }
    @Override public ItemStack getItemInHand(InteractionHand hand) { return inventory.getItem(hand == InteractionHand.MAIN_HAND ? inventory.selected : Inventory.SLOT_OFFHAND); }
    @Override public void setItemInHand(InteractionHand hand, ItemStack stack) { inventory.setItem(hand == InteractionHand.MAIN_HAND ? inventory.selected : Inventory.SLOT_OFFHAND, stack); }
    public InteractionResult interactOn(Entity entity, InteractionHand hand) { return entity.interact(this, hand, entity.position()); }

    @Override public void tick() {
        if (level() instanceof ServerLevel world) {
            for (int i = 0; i < inventory.getContainerSize(); i++) {
                ItemStack stack = inventory.getItem(i);
                if (!stack.isEmpty()) stack.getItem().inventoryTick(stack, world, this, i == inventory.selected ? EquipmentSlot.MAINHAND : i == Inventory.SLOT_OFFHAND ? EquipmentSlot.OFFHAND : null);
            }
        }
        super.tick();
        cooldowns.tick();
    }
}
