// Stand-in for the game: resolves a stack's item model from assets/<namespace>/items/<path>.json, recording missing ones.
package net.minecraft.client.renderer.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemModelResolver {
    public static final Identifier MISSING = Identifier.withDefaultNamespace("missing");
    public final List<Identifier> missing = new ArrayList<>();

    /**
     * Checks only that the item model file exists, recording any missing id, whereas the game
     * resolves baked models.
     */
    public void updateForTopItem(ItemStackRenderState state, ItemStack stack, ItemDisplayContext context, Level level, LivingEntity entity, int seed) {
        if (stack.isEmpty()) { state.model = null; return; }
        Identifier id = stack.has(DataComponents.ITEM_MODEL) ? stack.get(DataComponents.ITEM_MODEL) : BuiltInRegistries.ITEM.getKey(stack.getItem());
        boolean found = id != null && ItemModelResolver.class.getResource("/assets/" + id.getNamespace() + "/items/" + id.getPath() + ".json") != null;
        if (!found) missing.add(id);
        state.model = found ? id : MISSING;
    }
}
