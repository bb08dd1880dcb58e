/*
 * Rewrites the static int fields of a resource-id holder class at runtime. Each nested class's
 * simple name serves as the resource type and each field name as the resource name for
 * Resources.getIdentifier in the context's package. A missing name stores 0, and an exception on
 * one field is printed while the loop goes on.
 */
package com.lansaro.sdk.activity;

import android.content.Context;
import android.content.res.Resources;

import java.lang.reflect.Field;

public final class FTGRLoader {

	public static void init(Context context, Class rmodelcls) throws Exception {
		final Resources res = context.getResources();
		final String pkgname = context.getPackageName();
		final Class[] clazz = rmodelcls.getDeclaredClasses();
		for (Class cls : clazz) {
			final String clazzName = cls.getSimpleName();
			for (Field field : cls.getDeclaredFields()) {
				String fieldName = field.getName();
				try {
					int fieldResid = res.getIdentifier(fieldName, clazzName, pkgname);
					field.setInt(null, fieldResid);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

}
