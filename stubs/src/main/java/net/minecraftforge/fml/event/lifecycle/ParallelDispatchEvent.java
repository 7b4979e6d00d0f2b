// Stand-in for Forge 47's ParallelDispatchEvent: work handed to the main thread, which here is the only thread.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

public class ParallelDispatchEvent extends Event {

    /**
     * Returns nothing here; Forge's returns a future of the work.
     */
    public void enqueueWork(Runnable work) {
        work.run();
    }
}
