/*
 * Stand-in for the management library's Arguments (outside code that can't be had): named values
 * passed to and returned by SessionObject.invoke. The flat form is {name1, value1, name2, ...}.
 */
package com.pcube.management.framework.functionality;

import java.util.LinkedHashMap;
import java.util.Map;

public class Arguments {
	private final Map<String, Object> values = new LinkedHashMap<String, Object>();

	/** Reads the flat form {name1, value1, name2, value2, ...} that invoke returns. */
	public Arguments(Object[] flat) {
		for (int i = 0; i + 1 < flat.length; i += 2)
			values.put((String) flat[i], flat[i + 1]);
	}

	public Arguments(String[] names, Object[] vals) {
		for (int i = 0; i < names.length; i++)
			values.put(names[i], vals[i]);
	}

	/** The flat form, as a device answers it. */
	public Object[] toArray() {
		Object[] flat = new Object[values.size() * 2];
		int i = 0;
		for (Map.Entry<String, Object> e : values.entrySet()) {
			flat[i++] = e.getKey();
			flat[i++] = e.getValue();
		}
		return flat;
	}

	public String getAsString(String name) {
		Object v = values.get(name);
		return v == null ? null : v.toString();
	}

	public Integer getAsInteger(String name) {
		Object v = values.get(name);
		return v == null ? null : Integer.valueOf(((Number) v).intValue());
	}

	public Long getAsLong(String name) {
		Object v = values.get(name);
		return v == null ? null : Long.valueOf(((Number) v).longValue());
	}

	public Boolean getAsBoolean(String name) {
		Object v = values.get(name);
		return v instanceof Boolean ? (Boolean) v : Boolean.valueOf(String.valueOf(v));
	}

	/** Accepts long[] as well as Long[] or Integer[] values. */
	public long[] getAsLongArray(String name) {
		Object v = values.get(name);
		if (v == null || v instanceof long[])
			return (long[]) v;
		Object[] boxed = (Object[]) v;
		long[] result = new long[boxed.length];
		for (int i = 0; i < boxed.length; i++)
			result[i] = ((Number) boxed[i]).longValue();
		return result;
	}
}
