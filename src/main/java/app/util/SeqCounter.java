package app.util;

/**
 * The sequence number of the requests; callers keep its low 8 bits.
 */
public class SeqCounter {
    private static int count;

    /**
     * Being synchronized, concurrent callers never get the same value. The first call gives 1, and
     * the int wraps after Integer.MAX_VALUE.
     */
    public static synchronized int next() {
        return ++count;
    }
}
