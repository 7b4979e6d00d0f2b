// Stand-in for Minecraft 1.20.1's Component: text that is either literal or a translation key with arguments.
package net.minecraft.network.chat;

public interface Component {

    /** The literal text, or the translation key followed by its arguments in brackets (no language is loaded). */
    String getString();

    static MutableComponent m_237115_(String key) {
        return new MutableComponent(key);
    }

    static MutableComponent m_237110_(String key, Object... args) {
        return new MutableComponent(key, args);
    }

    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text);
    }
}
