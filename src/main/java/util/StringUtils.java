package util;

public class StringUtils {

    /**
     * A StringBuilder that starts with the given text.
     */
    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }
}
