/*
 * A function reference to SemaphoreKt.createSegment, shared through the CREATE_SEGMENT instance.
 * invoke builds a new PermitSegment from a numeric id and the segment before it.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlinx.coroutines.sync.SemaphoreKt;

public final class SegmentCreator extends FunctionReferenceImpl implements Function2 {
    public static final SegmentCreator CREATE_SEGMENT = new SegmentCreator(2, SemaphoreKt.class, "createSegment", "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1);

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Reading the id through Number accepts any boxed numeric type, not only Long.
        long longValue = ((Number) obj).longValue();
        PermitSegment previous = (PermitSegment) obj2;
        // The new segment links back to the previous one, with 0 as its third argument.
        return new PermitSegment(longValue, previous, 0);
    }

    public SegmentCreator(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
