// Stand-in for Minecraft 1.20.1's Recipe: id, type, ingredients, result and assembly.
package net.minecraft.world.item.crafting;

import java.util.List;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public interface Recipe<C> {

    ResourceLocation m_6423_();

    RecipeType<?> getType();

    ItemStack m_5874_(C container, RegistryAccess access);

    ItemStack m_8043_(RegistryAccess access);

    default List<Ingredient> m_7527_() {
        return List.of();
    }
}
