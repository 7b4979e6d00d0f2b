// Stand-in for Minecraft 1.20.1's Ingredient: a set of items a slot accepts; the empty one matches an empty slot.
package net.minecraft.world.item.crafting;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public class Ingredient {

    public static final Ingredient EMPTY = new Ingredient();

    private final ItemLike[] items;

    private Ingredient(ItemLike... items) {
        this.items = items;
    }

    public static Ingredient of(ItemLike... items) {
        return new Ingredient(items);
    }

    public ItemStack[] m_43908_() {
        // Builds a new array each call; Minecraft hands back its cached array.
        return Arrays.stream(items).map(ItemStack::new).toArray(ItemStack[]::new);
    }

    public boolean test(ItemStack stack) {
        return items.length == 0 ? stack.m_41619_()
                : Arrays.stream(items).anyMatch(i -> stack.m_150930_(i.asItem()));
    }
}
