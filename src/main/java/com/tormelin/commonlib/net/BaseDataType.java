/*
 * Describes the generic type BaseData<T...> at run time from caller-given type arguments:
 * of(Foo.class) stands for BaseData<Foo>, with no owner type.
 */
package com.tormelin.commonlib.net;

import com.tormelin.beandata.base.BaseData;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class BaseDataType implements ParameterizedType {

	private Type[] typeArguments;

	private BaseDataType(Type... tClasses) {
		for (int i = 0; i < tClasses.length; i++) {

		}
		typeArguments = tClasses;
	}

	public static BaseDataType of(Type... tClasses) {
		return new BaseDataType(tClasses);
	}

	@Override
	public Type[] getActualTypeArguments() {
		// Returns the array passed to of itself, so changing that array changes this type.
		return typeArguments;
	}

	/****
	 * 当前类所属的ParameterizedType
	 */
	@Override
	public Type getOwnerType() {
		return null;
	}

	/****
	 * 所要继承的父类
	 */
	@Override
	public Type getRawType() {
		return BaseData.class;
	}
}
