/*
 * Keeps one fixed, shared array of eleven integer ids for static lookup.
 */
package unnamed;

public abstract class AttrIds {
    public static final int[] attrIds = {16842948, 16842993, 2130968726, 2130968727, 2130968728, 2130968729, 2130968730,
            2130968774, 2130968849, 2130968871, 2130968884};
}
