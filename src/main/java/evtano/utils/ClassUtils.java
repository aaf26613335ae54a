/*
 * Null and emptiness helpers; checkNull hands String values to stringIsEmpty, so both use the same
 * zero-length test.
 */
package evtano.utils;

public class ClassUtils {
    // An empty String counts as null.
    public static boolean checkNull(Object obj) {
        if (obj != null) {
            Class klass = obj.getClass();
            // An empty StringBuilder is not a String, so checkNull counts it as non-null.
            if (klass == String.class) {
                return stringIsEmpty((String) obj);
            }
            return false;
        }
        return true;
    }

    public static boolean stringIsEmpty(CharSequence str) {
        if (str == null || str.length() == 0)
            return true;
        else
            return false;
    }
}
