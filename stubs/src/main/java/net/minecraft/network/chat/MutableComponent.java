// Stand-in for Minecraft 1.20.1's MutableComponent; styles only colour the real renderer, so they are not kept.
package net.minecraft.network.chat;

import java.util.Arrays;
import java.util.stream.Collectors;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {

    private final String text;
    private final Object[] args;

    MutableComponent(String text, Object... args) {
        this.text = text;
        this.args = args;
    }

    public MutableComponent m_130940_(ChatFormatting format) {
        return this;
    }

    @Override
    public String getString() {
        return args.length == 0 ? text : text + Arrays.stream(args)
                .map(a -> a instanceof Component c ? c.getString() : String.valueOf(a))
                .collect(Collectors.joining(", ", "[", "]"));
    }

    @Override
    public String toString() {
        return getString();
    }
}
