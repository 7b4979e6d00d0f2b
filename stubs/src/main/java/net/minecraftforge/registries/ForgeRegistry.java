// Stand-in for Forge 47's ForgeRegistry: a named registry holding its entries in registration order.
package net.minecraftforge.registries;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V> {

    final ResourceLocation name;
    private final Map<ResourceLocation, V> byId = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> ids = new IdentityHashMap<>();

    ForgeRegistry(String name) {
        this.name = new ResourceLocation(name);
    }

    /**
     * Forge declares register on IForgeRegistry; this stub has it only on the class. A duplicate
     * id throws.
     */
    public void register(ResourceLocation id, V value) {
        if (byId.putIfAbsent(id, value) != null) {
            throw new IllegalStateException("Duplicate registration " + id + " in " + name);
        }
        ids.put(value, id);
    }

    @Override
    public V getValue(ResourceLocation id) {
        return byId.get(id);
    }

    @Override
    public ResourceLocation getKey(V value) {
        return ids.get(value);
    }
}
