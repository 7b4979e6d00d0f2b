// Stand-in for Minecraft 1.20.1's Items: the few vanilla items the example and the tests craft with.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

public final class Items {

    /**
     * Minecraft's AIR is an AirItem bound to Blocks.AIR; here it is a plain item with no block.
     */
    public static final Item AIR = register("air", new Item(new Item.Properties()));
    public static final Item DIAMOND = register("diamond", new Item(new Item.Properties()));
    public static final Item IRON_INGOT = register("iron_ingot", new Item(new Item.Properties()));
    public static final Item GOLD_INGOT = register("gold_ingot", new Item(new Item.Properties()));
    public static final Item NETHER_STAR = register("nether_star", new Item(new Item.Properties()));
    public static final Item BUCKET = register("bucket", new Item(new Item.Properties().m_41487_(16)));
    public static final Item WATER_BUCKET = register("water_bucket",
            new Item(new Item.Properties().m_41487_(1).craftRemainder(BUCKET)));

    private Items() {
    }

    private static Item register(String name, Item item) {
        ((ForgeRegistry<Item>) ForgeRegistries.ITEMS).register(new ResourceLocation(name), item);
        return item;
    }
}
