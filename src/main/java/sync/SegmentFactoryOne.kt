/*
 * Creates a SemaphoreSegment from a numeric id and the previous segment, for use as a two-argument
 * segment factory; INSTANCE is the shared instance.
 */
package sync

import kotlin.jvm.internal.FunctionReferenceImpl

class SegmentFactoryOne : FunctionReferenceImpl(
    2,
    SemaphoreSegmentList::class.java,
    "createSegment",
    "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;",
    1
), Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val id = (p1 as Number).toLong()
        val previous = p2 as SemaphoreSegment?
        val segmentSize = SemaphoreSegmentList.SEGMENT_SIZE
        // Any Number id is widened to Long, and previous may be null.
        return SemaphoreSegment(id, previous, 0)
    }

    companion object {
        @JvmField
        val INSTANCE = SegmentFactoryOne()
    }
}
