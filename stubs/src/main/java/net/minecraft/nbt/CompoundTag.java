// Stand-in for Minecraft 1.20.1's CompoundTag: named strings, numbers and nested tags; missing keys read as empty.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag implements Tag {

    private final Map<String, Object> tags = new LinkedHashMap<>();

    public void m_128359_(String key, String value) {
        tags.put(key, value);
    }

    public void m_128405_(String key, int value) {
        tags.put(key, value);
    }

    public void m_128344_(String key, byte value) {
        tags.put(key, value);
    }

    public void m_128365_(String key, Tag value) {
        tags.put(key, value);
    }

    public String m_128461_(String key) {
        return tags.get(key) instanceof String s ? s : "";
    }

    public int m_128451_(String key) {
        return tags.get(key) instanceof Number n ? n.intValue() : 0;
    }

    public byte m_128445_(String key) {
        return tags.get(key) instanceof Number n ? n.byteValue() : 0;
    }

    public CompoundTag m_128469_(String key) {
        return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    /** Only lists of compounds (type 10) are written by the mod. */
    public ListTag m_128437_(String key, int type) {
        // The type argument is ignored here; Minecraft gives an empty list when the stored list
        // holds another element type.
        return tags.get(key) instanceof ListTag l ? l : new ListTag();
    }

    public boolean m_128441_(String key) {
        return tags.containsKey(key);
    }

    @Override
    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((k, v) -> copy.tags.put(k, v instanceof Tag t ? t.copy() : v));
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CompoundTag c && c.tags.equals(tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }

    @Override
    public String toString() {
        // Java map text, not Minecraft's SNBT form.
        return tags.toString();
    }
}
