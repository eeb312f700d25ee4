// Stand-in for androidx.annotation.RecentlyNonNull, the nullness marker that the Play services client APIs carry
// and that no served artifact holds: the value is meant to be non-null, newly annotated (a hint for warnings only).
package androidx.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.PARAMETER, ElementType.FIELD})
public @interface RecentlyNonNull {
}
