// Stand-in for Draconic Evolution's IFusionInventory: the core's catalyst, output and injectors.
package com.brandon3055.draconicevolution.api.crafting;

import com.brandon3055.brandonscore.api.TechLevel;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public interface IFusionInventory {

    ItemStack getCatalystStack();

    ItemStack getOutputStack();

    void setCatalystStack(ItemStack stack);

    void setOutputStack(ItemStack stack);

    List<IFusionInjector> getInjectors();

    TechLevel getMinimumTier();
}
