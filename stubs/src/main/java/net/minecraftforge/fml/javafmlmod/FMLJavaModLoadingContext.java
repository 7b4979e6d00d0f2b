// Stand-in for Forge 47's FMLJavaModLoadingContext, with the loading step Forge does for a client:
// construct the @Mod class on a fresh mod bus, post registration for each registry in order, then run
// common and client setup. As in one game launch, each mod class is loaded once per JVM.
package net.minecraftforge.fml.javafmlmod;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.world.item.Items;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

public final class FMLJavaModLoadingContext {

    private static final Set<Class<?>> LOADED = new HashSet<>();
    private static FMLJavaModLoadingContext current;

    private final IEventBus modEventBus;

    private FMLJavaModLoadingContext(IEventBus modEventBus) {
        this.modEventBus = modEventBus;
    }

    public static FMLJavaModLoadingContext get() {
        return current;
    }

    public IEventBus getModEventBus() {
        return modEventBus;
    }

    public static synchronized void load(Class<?> modClass) throws ReflectiveOperationException {
        if (!modClass.isAnnotationPresent(Mod.class) || !LOADED.add(modClass)) {
            return;
        }
        Items.AIR.getMaxStackSize(); // vanilla items are registered before any mod
        current = new FMLJavaModLoadingContext(new EventBus());
        modClass.getConstructor().newInstance();
        ForgeRegistries.ALL.forEach(registry -> current.modEventBus.post(new RegisterEvent(registry)));
        current.modEventBus.post(new FMLCommonSetupEvent());
        current.modEventBus.post(new FMLClientSetupEvent());
    }
}
