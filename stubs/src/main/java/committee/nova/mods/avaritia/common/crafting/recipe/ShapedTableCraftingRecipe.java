// Stand-in for Avaritia's ShapedTableCraftingRecipe: a width x height shape that matches when it sits anywhere
// in the square item handler and every other slot is empty.
package committee.nova.mods.avaritia.common.crafting.recipe;

import committee.nova.mods.avaritia.init.registry.ModRecipeTypes;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraftforge.items.IItemHandler;

public class ShapedTableCraftingRecipe implements ITierCraftingRecipe {

    private final ResourceLocation id;
    private final int width;
    private final int height;
    private final List<Ingredient> inputs;
    private final ItemStack result;

    /** {@code inputs} holds width x height ingredients, row by row. */
    public ShapedTableCraftingRecipe(ResourceLocation id, int width, int height, List<Ingredient> inputs,
                                     ItemStack result) {
        this.id = id;
        this.width = width;
        this.height = height;
        this.inputs = inputs;
        this.result = result;
    }

    public int getWidth() {
        return width;
    }

    @Override
    public boolean matches(IItemHandler inventory) {
        int size = (int) Math.sqrt(inventory.getSlots());
        for (int x = 0; x + width <= size; x++) {
            for (int y = 0; y + height <= size; y++) {
                if (matchesAt(inventory, size, x, y)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean matchesAt(IItemHandler inventory, int size, int x, int y) {
        for (int row = 0; row < size; row++) {
            for (int col = 0; col < size; col++) {
                int r = row - y;
                int c = col - x;
                Ingredient ingredient = r >= 0 && r < height && c >= 0 && c < width
                        ? inputs.get(r * width + c) : Ingredient.EMPTY;
                if (!ingredient.test(inventory.getStackInSlot(row * size + col))) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public ItemStack assemble(IItemHandler inventory) {
        return result.m_41777_();
    }

    @Override
    public List<ItemStack> getRemainingItems(IItemHandler inventory) {
        List<ItemStack> remaining = new ArrayList<>();
        for (int i = 0; i < inventory.getSlots(); i++) {
            remaining.add(inventory.getStackInSlot(i).getCraftingRemainingItem());
        }
        return remaining;
    }

    @Override
    public ResourceLocation m_6423_() {
        return id;
    }

    @Override
    public RecipeType<?> getType() {
        return ModRecipeTypes.CRAFTING_TABLE_RECIPE.get();
    }

    @Override
    public ItemStack m_5874_(Container container, RegistryAccess access) {
        return result.m_41777_();
    }

    @Override
    public ItemStack m_8043_(RegistryAccess access) {
        return result;
    }

    @Override
    public List<Ingredient> m_7527_() {
        return inputs;
    }
}
