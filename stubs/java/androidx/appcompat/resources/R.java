// Stands in for the R class an Android app build generates for androidx.appcompat:appcompat-resources:
// its classes.jar lacks it, and ResourceManagerInternal reads R.drawable.abc_vector_test.
// The id is pinned in res/values/misc.xml.
package androidx.appcompat.resources;

public final class R {
    public static final class drawable {
        public static int abc_vector_test = 0x7f070000;
    }
}
