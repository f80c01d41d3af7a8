package unnamed;

import java.util.List;

public final class ArraysHelper {
    public static List<String> asList(String[] values) {
        return new StringArrayList(values);
    }
}
