// Stand-in for Minecraft 1.20.1's BlockItem: an item named after its block.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

public class BlockItem extends Item {

    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
    }

    @Override
    public String getDescriptionId() {
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(block);
        // Slashes in the path stay, unlike Minecraft, which turns them into dots.
        return "block." + id.namespace() + "." + id.path();
    }
}
