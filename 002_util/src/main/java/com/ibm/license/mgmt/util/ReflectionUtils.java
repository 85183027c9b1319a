/*
 * Reads, writes and invokes members of objects and classes by name through reflection, and opens
 * access on whatever member it finds, so private members work too. Instance operations start at
 * the object's runtime class and climb the superclass chain until a declared member matches.
 * Static operations look only in the given class. Method matching compares each parameter type
 * with the supplied argument types and accepts a primitive parameter when its wrapper type is
 * given. When nothing matches, NoSuchMethodException or NoSuchFieldException is thrown.
 */
package com.ibm.license.mgmt.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * This class supplies several static utility functions for
 * using Java's reflections mechanism.
 */
public class ReflectionUtils {

    static final String COPYRIGHT = "(C) Copyright Example Software Corp. 2001, 2013. All rights reserved.";

	/**
	 * Invoke a method.
	 * @param context  The object on which the method will be invoked.
	 * @param attrs  The arrays of parameters.
	 * @param methodName  The name of the method.
	 * @param attrTypes  The array of parameter types.
	 * @return  The object that was returned by the method invocation,
	 *          or null if the method doesn't return something.
	 */
	public static Object invokeMethod(Object context, Object[] attrs, String methodName,
		Class[] attrTypes) throws Exception {
		Class contextClass = context.getClass();
		// getDeclaredMethods sees only a class's own methods, so the loop climbs to each
		// superclass in turn. The most derived class that declares a match wins.
		while (contextClass != null) {
			Method method = findMethod(contextClass, methodName, attrTypes);

			if (method != null) {
				method.setAccessible(true);
				// A void method yields null here, and a primitive result comes back boxed.
				return method.invoke(context, attrs);
			}

			contextClass = contextClass.getSuperclass();
		}

		/* didn't work - complain */
		throw new NoSuchMethodException();
	}


	/**
	 * Returns the first declared method whose name and parameter count fit and whose every
	 * parameter accepts the given type. If two overloads both fit, the one returned depends on
	 * getDeclaredMethods order.
	 */
	private static Method findMethod(Class clazz, String methodName, Class[] attrTypes) throws Exception {
		Method[] methods = clazz.getDeclaredMethods();
		for (int methodsCounter = 0; methodsCounter < methods.length; methodsCounter++) {
			Method method = methods[methodsCounter];
			Class[] argClasses = method.getParameterTypes();
			if (method.getName().equals(methodName)) {
				if (attrTypes.length == argClasses.length) {
					boolean bOK = true;
					for(int classCounter = 0; classCounter < argClasses.length; classCounter++) {
						Class wrapperClass = getPrimitiveWrapper(argClasses[classCounter]);

						// Example: for an int parameter with Integer.class given,
						// int.class.isAssignableFrom(Integer.class) is false, but the wrapper
						// Integer.class accepts it, so the parameter matches.
						if (argClasses[classCounter].isAssignableFrom(attrTypes[classCounter])
								|| wrapperClass != null && wrapperClass.isAssignableFrom(attrTypes[classCounter])) {
							continue;
						} else {
							bOK = false;
							break;
						}
					}

					if (bOK) {
						return method;
					}
				}
			}
		} // for each method

		return null;
	}


	public static void setVariable(Object context, Object value, String varName) throws Exception {
		Class contextClass = context.getClass();
		boolean found = false;
		while (contextClass != null) {
			// The private overload stops at the first class declaring the name, so a subclass
			// field hides a same-named superclass field.
			if (setVariable(contextClass, context, value, varName)) {
				found = true;
				break;
			}
			contextClass = contextClass.getSuperclass();
		}
		if (!found) {
			throw new NoSuchFieldException();
		}
	}


	public static void setStaticVariable(Class clazz, Object value, String varName) throws Exception {
		// A null target makes Field.set work for a static field, but it throws for an instance
		// field of that name.
		if (!setVariable(clazz, null, value, varName)) {
			throw new NoSuchFieldException();
		}
	}


	private static boolean setVariable(Class clazz, Object context, Object value, String varName) throws Exception {
		Field[] fields = clazz.getDeclaredFields();
		for (int i = 0; i < fields.length; i++) {
			Field field = fields[i];
			if (field.getName().equals(varName)) {
				field.setAccessible(true);
				// Field.set unwraps a wrapper value into a primitive field and throws
				// IllegalArgumentException when the value's type does not fit.
				field.set(context, value);
				return true;
			}
		}
		return false;
	}


	/**
	 * Returns the wrapper class for a primitive type, or null for void and for any non-primitive
	 * type.
	 */
	public static Class getPrimitiveWrapper(Class primitiveType) {
		// findMethod calls this so that a primitive parameter also accepts its boxed argument
		// type.
		if ( boolean.class.equals(primitiveType) ) {
			return Boolean.class;
		} else if (float.class.equals(primitiveType)) {
			return Float.class;
		} else if (long.class.equals(primitiveType)) {
			return Long.class;
		} else if (int.class.equals(primitiveType)) {
			return Integer.class;
		} else if (short.class.equals(primitiveType)) {
			return Short.class;
		} else if (byte.class.equals(primitiveType)) {
			return Byte.class;
		} else if (double.class.equals(primitiveType)) {
			return Double.class;
		} else if (char.class.equals(primitiveType)) {
			return Character.class;
		}

		// other cases
		return null;
	}
	

	public static Object getStaticVariable(Class clazz, String varName) throws Exception {
		// Unlike getVariable, this does not search superclasses.
		Field field = getField(clazz, varName);
		if (field == null) {
			throw new NoSuchFieldException();
		}
		field.setAccessible(true);
		return field.get(null);
	}


	public static Object getVariable(Object context, String varName) throws Exception {
		Object result = null;
		Class contextClass = context.getClass();
		boolean found = false;
		while (contextClass != null) {
			Field field = getField(contextClass, varName);
			if (field != null) {
				field.setAccessible(true);
				// Primitive field values are returned boxed.
				result = field.get(context);
				found = true;
				break;
			}
			contextClass = contextClass.getSuperclass();			
		}
		if (!found) {
			throw new NoSuchFieldException();
		}
		return result;
	}


	private static Field getField(Class clazz, String varName) throws Exception {
		Field[] fields = clazz.getDeclaredFields();
		for (int i = 0; i < fields.length; i++) {
			Field field = fields[i];
			if (field.getName().equals(varName)) {
				return field;
			}
		}
		return null;
	}

}
