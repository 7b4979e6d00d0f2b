// Stand-in for Forge 47's IForgeRegistry: entries by id, and the id of an entry.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> {

    V getValue(ResourceLocation id);

    ResourceLocation getKey(V value);
}
