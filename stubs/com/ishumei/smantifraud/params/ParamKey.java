// Stand-in for com.ishumei.smantifraud.params.ParamKey (Shumei anti-fraud SDK): the key annotation on the
// fields of its RequestParams2 bean (in src/main/java).
package com.ishumei.smantifraud.params;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ParamKey {
    String value();
}
