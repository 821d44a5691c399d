// Stand-in for LitePal (org.litepal), which no registry serves: the column annotation of a model field.
// unique = true makes the column UNIQUE, so saving a second row with the same value fails.
package org.litepal.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {

    /**
     * Only unique is declared here; LitePal's own annotation also has nullable, defaultValue and
     * ignore, so those cannot be used on a model field.
     */
    boolean unique() default false;
}
