package util;

/**
 * Share of a programme or video already played, for the progress bars.
 */
public class ProgressCalculator {

    /**
     * Elapsed time as a percentage (0-100) of the total time.
     */
    public int percentage(long elapsedMillis, long totalMillis) {
        if (totalMillis <= 0) {
            return 0;
        }
        // Multiplied before dividing so whole percentages survive: 30000 of 120000 gives 25. Not
        // clamped to 0-100.
        return (int) (elapsedMillis * 100 / totalMillis);
    }
}
