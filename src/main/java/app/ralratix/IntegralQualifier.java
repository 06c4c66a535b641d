package app.ralratix;

import j6.d0_2;
import j6.z_2;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.LiteralKind;

@d0_2({CharQualifier.class, IntegralSuperQualifier.class})
@z_2({LiteralKind.INT, LiteralKind.LONG, LiteralKind.CHAR})
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface IntegralQualifier {
}
