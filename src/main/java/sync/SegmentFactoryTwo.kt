/*
 * Function object that builds a SemaphoreSegment in the same way as SegmentFactoryOne and exposes
 * one shared INSTANCE.
 */
package sync

import kotlin.jvm.internal.FunctionReferenceImpl

class SegmentFactoryTwo : FunctionReferenceImpl(
    2,
    SemaphoreSegmentList::class.java,
    "createSegment",
    "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;",
    1
), Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // The id arrives untyped and is widened to Long, so p1 must be a Number or the cast
        // throws.
        val id = (p1 as Number).toLong()
        val previous = p2 as SemaphoreSegment?
        val segmentSize = SemaphoreSegmentList.SEGMENT_SIZE
        return SemaphoreSegment(id, previous, 0)
    }

    companion object {
        @JvmField
        val INSTANCE = SegmentFactoryTwo()
    }
}
