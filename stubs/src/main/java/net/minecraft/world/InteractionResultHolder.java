// Stand-in for Minecraft 1.20.1's InteractionResultHolder: a result with the object it hands back.
package net.minecraft.world;

public record InteractionResultHolder<T>(InteractionResult getResult, T getObject) {

    public static <T> InteractionResultHolder<T> m_19092_(T object, boolean clientSide) {
        return new InteractionResultHolder<>(InteractionResult.m_19078_(clientSide), object);
    }

    public static <T> InteractionResultHolder<T> pass(T object) {
        return new InteractionResultHolder<>(InteractionResult.PASS, object);
    }
}
