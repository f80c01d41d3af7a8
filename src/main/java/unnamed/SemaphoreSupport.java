package unnamed;

public final class SemaphoreSupport {
    /** How many permit cells one segment holds. */
    public static int segmentSize = 16;
}
