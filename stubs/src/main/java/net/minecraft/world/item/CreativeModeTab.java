// Stand-in for Minecraft 1.20.1's CreativeModeTab: its builder, and the item list its generator makes.
// Title and icon only matter to the real renderer, so the builder does not keep them.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {

    private final DisplayItemsGenerator generator;

    private CreativeModeTab(DisplayItemsGenerator generator) {
        this.generator = generator;
    }

    public static Builder builder() {
        return new Builder();
    }

    /** Runs the tab's generator, as the creative screen does, and returns what it lists. */
    public List<ItemStack> getDisplayItems() {
        List<ItemStack> items = new ArrayList<>();
        generator.accept(new ItemDisplayParameters(), item -> items.add(new ItemStack(item)));
        return items;
    }

    public static class Builder {
        private DisplayItemsGenerator generator = (params, out) -> { };

        public Builder m_257941_(Component title) {
            return this;
        }

        public Builder m_257737_(Supplier<ItemStack> icon) {
            return this;
        }

        public Builder m_257501_(DisplayItemsGenerator generator) {
            this.generator = generator;
            return this;
        }

        public CreativeModeTab m_257652_() {
            return new CreativeModeTab(generator);
        }
    }

    public interface DisplayItemsGenerator {
        void accept(ItemDisplayParameters params, Output out);
    }

    public interface Output {
        void m_246326_(ItemLike item);
    }

    public record ItemDisplayParameters() {
    }
}
