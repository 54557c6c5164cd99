// Stand-in for the game: the sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;

public final class SoundEvents {
    public static final Holder<SoundEvent> ARMOR_EQUIP_IRON = new Holder<>(new SoundEvent(Identifier.withDefaultNamespace("item.armor.equip_iron")));
    public static final SoundEvent FIREWORK_ROCKET_LAUNCH = new SoundEvent(Identifier.withDefaultNamespace("entity.firework_rocket.launch"));
}
