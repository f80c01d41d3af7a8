package unnamed;

public final class StringUtils {
    public static boolean isBlank(String text) {
        return text == null || text.isBlank();
    }
}
