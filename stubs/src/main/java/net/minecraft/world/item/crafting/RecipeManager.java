// Stand-in for Minecraft 1.20.1's RecipeManager: the loaded recipes by id and by type.
package net.minecraft.world.item.crafting;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

public class RecipeManager {

    private final Map<ResourceLocation, Recipe<?>> byId = new LinkedHashMap<>();

    /** Loads a new set of recipes, as a data-pack reload does. */
    public void replaceRecipes(Iterable<Recipe<?>> recipes) {
        byId.clear();
        recipes.forEach(r -> byId.put(r.m_6423_(), r));
    }

    public Optional<? extends Recipe<?>> m_44043_(ResourceLocation id) {
        return Optional.ofNullable(byId.get(id));
    }

    @SuppressWarnings("unchecked")
    public <T extends Recipe<?>> List<T> m_44013_(RecipeType<T> type) {
        return byId.values().stream().filter(r -> r.getType() == type).map(r -> (T) r).toList();
    }

    public Collection<Recipe<?>> m_44051_() {
        // A live view that replaceRecipes clears; Minecraft returns a new set.
        return byId.values();
    }
}
