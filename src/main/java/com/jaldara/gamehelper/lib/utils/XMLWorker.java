package com.jaldara.gamehelper.lib.utils;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the store's list responses:
 * &lt;response apps="42"&gt;&lt;item&gt;&lt;appid&gt;7&lt;/appid&gt;...&lt;/item&gt;...&lt;/response&gt;.
 */
public class XMLWorker {

	/**
	 * Each child of the root element becomes a new instance of clazz, and each child element of
	 * that item sets the field of the same name (superclass fields included). Elements without a
	 * matching field of a supported type are skipped.
	 * 
	 * @return { Integer count or null, List of clazz }: count is the root's attribute named
	 *         countTag, null when countTag is null or the attribute is missing.
	 */
	public static Object[] readBeanList(String xml, Class clazz, String countTag)
			throws XmlPullParserException, IOException, ReflectiveOperationException {
		// The factory rather than android.util.Xml, so this also runs off Android.
		XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
		parser.setInput(new StringReader(xml));
		Integer count = null;
		List<Object> list = new ArrayList<Object>();
		Object bean = null;
		Field field = null;
		StringBuilder text = new StringBuilder();
		int event = parser.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {
			int depth = parser.getDepth();
			if (event == XmlPullParser.START_TAG) {
				if (depth == 1) {
					if (countTag != null) {
						String value = parser.getAttributeValue(null, countTag);
						if (value != null && value.trim().length() > 0) {
							count = Integer.valueOf(value.trim());
						}
					}
				} else if (depth == 2) {
					bean = clazz.getDeclaredConstructor().newInstance();
					list.add(bean);
				} else if (depth == 3) {
					field = findField(clazz, parser.getName());
					text.setLength(0);
				}
			} else if (event == XmlPullParser.TEXT && depth == 3 && field != null) {
				text.append(parser.getText());
			} else if (event == XmlPullParser.END_TAG && depth == 3) {
				if (field != null) {
					setValue(bean, field, text.toString());
				}
				field = null;
			}
			event = parser.next();
		}
		return new Object[] { count, list };
	}

	/**
	 * The instance field named name in clazz or a superclass, if its type can be read from text.
	 */
	private static Field findField(Class clazz, String name) {
		for (Class c = clazz; c != null; c = c.getSuperclass()) {
			try {
				Field field = c.getDeclaredField(name);
				if (Modifier.isStatic(field.getModifiers()) || !isSupported(field.getType())) {
					return null;
				}
				field.setAccessible(true);
				return field;
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		return null;
	}

	private static boolean isSupported(Class type) {
		return type == String.class || type == int.class || type == Integer.class || type == long.class
				|| type == Long.class || type == float.class || type == Float.class || type == boolean.class
				|| type == Boolean.class;
	}

	/**
	 * Empty text leaves the field as it is. A boolean is true for "true" or "1".
	 */
	private static void setValue(Object bean, Field field, String text) throws IllegalAccessException {
		Class type = field.getType();
		if (type == String.class) {
			field.set(bean, text);
			return;
		}
		String value = text.trim();
		if (value.length() == 0) {
			return;
		}
		if (type == int.class || type == Integer.class) {
			field.set(bean, Integer.valueOf(value));
		} else if (type == long.class || type == Long.class) {
			field.set(bean, Long.valueOf(value));
		} else if (type == float.class || type == Float.class) {
			field.set(bean, Float.valueOf(value));
		} else {
			field.set(bean, "true".equalsIgnoreCase(value) || "1".equals(value));
		}
	}
}
