// Stand-in for DBFlow 4.2's @PrimaryKey (not served by any registry), written from the project's callers.
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Documents the key field. No processor runs: the model's *_Table adapter does the mapping.
 */
@Target(ElementType.FIELD)
public @interface PrimaryKey {

    boolean autoincrement() default false;
}
