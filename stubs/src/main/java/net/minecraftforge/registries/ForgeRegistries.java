// Stand-in for Forge 47's ForgeRegistries, in the order registration is posted. Creative tabs sit in a vanilla
// registry that mods reach through Registries.CREATIVE_MODE_TAB.
package net.minecraftforge.registries;

import java.util.List;

import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class ForgeRegistries {

    public static final IForgeRegistry<Block> BLOCKS = new ForgeRegistry<>("block");
    public static final IForgeRegistry<Item> ITEMS = new ForgeRegistry<>("item");
    public static final IForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = new ForgeRegistry<>("block_entity_type");
    public static final IForgeRegistry<MenuType<?>> MENU_TYPES = new ForgeRegistry<>("menu");
    static final IForgeRegistry<CreativeModeTab> CREATIVE_MODE_TABS = new ForgeRegistry<>("creative_mode_tab");

    /**
     * Forge's ForgeRegistries has no such list; the casts hold because each field above is built
     * as a ForgeRegistry.
     */
    public static final List<ForgeRegistry<?>> ALL = List.of((ForgeRegistry<?>) BLOCKS, (ForgeRegistry<?>) ITEMS,
            (ForgeRegistry<?>) BLOCK_ENTITY_TYPES, (ForgeRegistry<?>) MENU_TYPES, (ForgeRegistry<?>) CREATIVE_MODE_TABS);

    private ForgeRegistries() {
    }
}
