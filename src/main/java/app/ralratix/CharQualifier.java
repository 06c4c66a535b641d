package app.ralratix;

import j6.d0_2;
import j6.g0_2;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.TypeKind;

@d0_2(UnconstrainedQualifier.class)
@j6.e_2(typeKinds = {TypeKind.CHAR}, types = {Character.class})
@g0_2(typeKinds = {TypeKind.CHAR}, types = {Character.class})
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface CharQualifier {
}
