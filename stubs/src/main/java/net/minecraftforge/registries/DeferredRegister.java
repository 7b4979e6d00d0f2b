// Stand-in for Forge 47's DeferredRegister: entries made by their suppliers, in order, when the mod bus posts
// registration for their registry.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;

public class DeferredRegister<T> {

    private final ForgeRegistry<T> registry;
    private final String modId;
    private final Map<RegistryObject<?>, Supplier<? extends T>> entries = new LinkedHashMap<>();

    private DeferredRegister(ForgeRegistry<T> registry, String modId) {
        this.registry = registry;
        this.modId = modId;
    }

    public static <B> DeferredRegister<B> create(IForgeRegistry<B> registry, String modId) {
        return new DeferredRegister<>((ForgeRegistry<B>) registry, modId);
    }

    @SuppressWarnings("unchecked")
    public static <B> DeferredRegister<B> create(ResourceKey<? extends Registry<B>> key, String modId) {
        ForgeRegistry<?> registry = ForgeRegistries.ALL.stream()
                .filter(r -> r.name.equals(key.location())).findFirst().orElseThrow();
        return new DeferredRegister<>((ForgeRegistry<B>) registry, modId);
    }

    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        // Forge throws on a repeated name, or once its registry event has fired; this stub checks
        // neither.
        RegistryObject<I> entry = new RegistryObject<>(new ResourceLocation(modId, name));
        entries.put(entry, supplier);
        return entry;
    }

    public void register(IEventBus bus) {
        // Forge refuses a second event bus; here each call adds another listener.
        bus.addListener(this::onRegister);
    }

    private void onRegister(RegisterEvent event) {
        if (event.registry == registry) {
            entries.forEach((entry, supplier) -> {
                T value = supplier.get();
                registry.register(entry.id, value);
                entry.value = value;
            });
        }
    }
}
