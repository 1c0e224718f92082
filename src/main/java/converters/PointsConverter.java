package converters;

/**
 * Points (with up to two decimals) as the whole numbers the ranking bar computes with, and back.
 */
public class PointsConverter {
    private static final int SCALE = 100;

    public int toScaledValue(double rawValue) {
        return (int) Math.round(rawValue * SCALE);
    }

    public int[] toScaledValues(double[] rawValues) {
        int[] result = new int[rawValues.length];
        for (int i = 0; i < rawValues.length; ++i) {
            result[i] = toScaledValue(rawValues[i]);
        }
        return result;
    }

    public double toRawValue(int scaledValue) {
        return (double) scaledValue / SCALE;
    }
}
