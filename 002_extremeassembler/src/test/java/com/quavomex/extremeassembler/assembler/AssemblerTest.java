/*
 * Drives the extreme molecular assembler through the fixture's level. A provider holding the star
 * pattern pushes a job, and ticks advance it until the nether star, plus the bucket left from the
 * water bucket, reach the provider's ME storage. The remaining tests cover a job whose recipe
 * disappears, the parallel-job limit, saving, loading and breaking with drops, the screen's
 * counter, bar and provider label, and the block entity renderer.
 */
package com.quavomex.extremeassembler.assembler;

import static com.quavomex.extremeassembler.Fixture.ASSEMBLER;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import appeng.api.stacks.KeyCounter;

import com.mojang.blaze3d.vertex.PoseStack;
import com.quavomex.extremeassembler.ExtremeAssembler;
import com.quavomex.extremeassembler.Fixture;
import com.quavomex.extremeassembler.provider.ProviderBlockEntity;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class AssemblerTest {

    /** A provider holding the star pattern, beside an assembler, with one job pushed. */
    private static ProviderBlockEntity pushed(Fixture f) {
        // Power is injected before the push; the pattern placed in slot 0 then becomes the
        // provider's first available pattern.
        ProviderBlockEntity provider = f.provider(1000);
        provider.patterns().setStackInSlot(0, f.pattern(Fixture.starGrid()));
        // The assembler goes at the neighbouring position, after the provider already exists.
        f.place(ASSEMBLER, ExtremeAssembler.ASSEMBLER.get());
        // The push must be accepted even though an empty array of input counters is passed.
        assertTrue(provider.pushPattern(provider.getAvailablePatterns().get(0), new KeyCounter[0]));
        return provider;
    }

    @Test
    void aPushedJobIsCraftedAfterTenTicksAndItsResultReachesStorageThroughTheProvider() {
        Fixture f = new Fixture();
        ProviderBlockEntity provider = pushed(f);
        AssemblerBlockEntity assembler = (AssemblerBlockEntity) f.level.m_7702_(ASSEMBLER);
        // One tick short of CRAFT_TICKS, the job must still be active, and the single next tick
        // must finish it, which pins the craft time exactly.
        f.ticks(AssemblerBlockEntity.CRAFT_TICKS - 1);
        assertEquals(1, assembler.activeJobs());
        f.ticks(1);
        assertEquals(0, assembler.activeJobs());
        f.ticks(2); // returned once, not again on later ticks
        assertEquals(1, Fixture.stored(provider, Items.NETHER_STAR));
        // The bucket left from the water bucket comes back alongside the star.
        assertEquals(1, Fixture.stored(provider, Items.BUCKET));
    }

    @Test
    void aJobWhoseRecipeNoLongerMatchesReturnsItsInputs() {
        Fixture f = new Fixture();
        ProviderBlockEntity provider = pushed(f);
        // The recipes are removed after the job was pushed, so the match fails only when the job
        // comes to be crafted.
        f.level.m_7465_().replaceRecipes(List.of());
        // The extra tick past CRAFT_TICKS leaves room for the returned items to reach storage.
        f.ticks(AssemblerBlockEntity.CRAFT_TICKS + 1);
        assertEquals(0, Fixture.stored(provider, Items.NETHER_STAR));
        // The returned inputs are the pattern's own: 8 diamonds and 1 water bucket, which is not
        // emptied.
        assertEquals(8, Fixture.stored(provider, Items.DIAMOND));
        assertEquals(1, Fixture.stored(provider, Items.WATER_BUCKET));
    }

    @Test
    void sixteenJobsMakeItBusy() {
        Fixture f = new Fixture();
        AssemblerBlockEntity assembler = f.place(ASSEMBLER, ExtremeAssembler.ASSEMBLER.get());
        // The loop starts at 1, so it adds PARALLEL - 1 jobs, one under the limit; the single job
        // after the check reaches the limit.
        for (int i = 1; i < AssemblerBlockEntity.PARALLEL; i++) {
            assembler.addJob(f.pattern(Fixture.starGrid()));
        }
        assertFalse(assembler.isBusy());
        assembler.addJob(f.pattern(Fixture.starGrid()));
        assertTrue(assembler.isBusy());
    }

    @Test
    void saveAndLoadKeepJobsAndBufferAndBreakingDropsThem() {
        Fixture f = new Fixture();
        AssemblerBlockEntity assembler = f.place(ASSEMBLER, ExtremeAssembler.ASSEMBLER.get()); // no provider
        assembler.addJob(f.pattern(Fixture.starGrid()));
        f.ticks(AssemblerBlockEntity.CRAFT_TICKS); // crafted into the buffer
        // The second job is never ticked, so it stays pending and its inputs are still held.
        assembler.addJob(f.pattern(Fixture.starGrid()));
        CompoundTag tag = assembler.saveWithoutMetadata();
        f.level.setBlock(ASSEMBLER, Blocks.AIR);
        List<String> dropped = f.level.drops.stream().map(ItemStack::toString).toList();
        // The buffer drops first: the crafted star and the bucket left from the first job.
        assertEquals(List.of("1 nether_star", "1 bucket"), dropped.subList(0, 2));
        // 2 buffer stacks plus 9 input stacks for the pending job (8 diamonds and 1 water bucket)
        // gives 11.
        assertEquals(11, dropped.size(), "the buffer, then the job's inputs");

        f.level.drops.clear();
        AssemblerBlockEntity loaded = f.place(ASSEMBLER, ExtremeAssembler.ASSEMBLER.get());
        // The tag was saved before breaking, so loading must restore the pending job and the
        // buffered star.
        loaded.m_142466_(tag);
        assertEquals(1, loaded.activeJobs());
        assertEquals("1 nether_star", loaded.display().toString());
        f.level.setBlock(ASSEMBLER, Blocks.AIR);
        // Breaking the loaded entity must drop the same stacks in the same order, which shows that
        // both the jobs and the buffer survived saving.
        assertEquals(dropped, f.level.drops.stream().map(ItemStack::toString).toList());
    }

    @Test
    void screenShowsTheJobCounterTheBarAndWhetherAProviderIsLinked() {
        Fixture f = new Fixture();
        AssemblerBlockEntity assembler = f.place(ASSEMBLER, ExtremeAssembler.ASSEMBLER.get());
        for (int i = 0; i < 4; i++) {
            assembler.addJob(f.pattern(Fixture.starGrid()));
        }
        f.use(ASSEMBLER);
        List<String> drawn = Fixture.render();
        // The status arguments are the active job count and the limit.
        assertTrue(drawn.contains("gui.extremeassembler.status[4, 16]"));
        // 4 of 16 jobs is 39.5 of 158 px, drawn as 39, so the bar runs from x 133 to 172.
        assertTrue(drawn.contains("gradient 133,116 172,124"), "39 of 158 px at (125, 84): 4 of 16 jobs");
        assertTrue(drawn.contains("gui.extremeassembler.no_provider"));
        // Placing a provider at the neighbouring position changes the label on the next render,
        // without reopening the screen.
        f.place(Fixture.PROVIDER, ExtremeAssembler.PROVIDER.get());
        assertTrue(Fixture.render().contains("gui.extremeassembler.provider_linked"));
    }

    @Test
    void rendererRendersTheFrontJobsResultAndNothingWhenIdle() {
        Fixture f = new Fixture();
        AssemblerBlockEntity assembler = f.place(ASSEMBLER, ExtremeAssembler.ASSEMBLER.get());
        BlockEntityRenderer<AssemblerBlockEntity> renderer = BlockEntityRenderers.get(ExtremeAssembler.ASSEMBLER_BE.get())
                .create(new BlockEntityRendererProvider.Context());
        List<ItemStack> rendered = Minecraft.m_91087_().m_91291_().rendered;
        rendered.clear();
        // With no jobs, rendering draws no item.
        renderer.m_6922_(assembler, 0, new PoseStack(), null, 0, OverlayTexture.f_118083_);
        assertTrue(rendered.isEmpty());
        assembler.addJob(f.pattern(Fixture.starGrid()));
        renderer.m_6922_(assembler, 0, new PoseStack(), null, 0, OverlayTexture.f_118083_);
        // With one job, the renderer draws that job's result, a single nether star, once.
        assertEquals("[1 nether_star]", rendered.toString());
    }
}
