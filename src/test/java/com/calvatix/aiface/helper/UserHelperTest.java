/*
 * Uses reflection to pair each public UserHelper method whose name starts with "add" and takes two
 * parameters, the second an Integer, with its get method. After two adds for type 7, get must
 * return the second value as a long. Types 8 and null must read 0, and exactly 17 pairs must be
 * found.
 */
package com.calvatix.aiface.helper;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Method;

import org.junit.Test;

public class UserHelperTest {
    @Test
    public void eachQuotaKeptPerTypeUnknownReadsZero() throws Exception {
        int v = 100, n = 0;
        for (Method add : UserHelper.class.getMethods()) {
            Class<?>[] p = add.getParameterTypes();
            if (!add.getName().startsWith("add") || p.length != 2 || p[1] != Integer.class) continue;
            Method get = UserHelper.class.getMethod("get" + add.getName().substring(3), Integer.class);
            add.invoke(null, 7, ++v);
            add.invoke(null, 7, v + 1000);
            assertEquals(add.getName(), v + 1000L, get.invoke(null, 7));
            assertEquals(0L, get.invoke(null, 8));
            assertEquals(0L, get.invoke(null, (Integer) null));
            n++;
        }
        assertEquals(17, n);
    }
}
