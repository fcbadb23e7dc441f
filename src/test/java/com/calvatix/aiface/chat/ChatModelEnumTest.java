/*
 * Checks ChatModelEnum's lookups. Exact constant names and in-range ordinals find their constant.
 * Misses fall back to ONE_TO_ONE and report not contained: a different case, a display-style name,
 * null, and the ordinals -1 and values().length just past either end.
 */
package com.calvatix.aiface.chat;

import static com.calvatix.aiface.chat.ChatModelEnum.*;
import static org.junit.Assert.*;

import org.junit.Test;

public class ChatModelEnumTest {
    @Test
    public void lookupsMatchAliasElseFallBack() {
        assertSame(V40, findByName("V40"));
        assertSame(KIMIAI_128K, findByOrdinal(KIMIAI_128K.ordinal()));
        assertTrue(containsByName("ZhiPu_GLM4") && containsByOrdinal(0));
        for (String s : new String[]{"智慧4.0模型", "v40", null}) {
            assertSame(ONE_TO_ONE, findByName(s));
            assertFalse(containsByName(s));
        }
        for (int i : new int[]{-1, values().length}) {
            assertSame(ONE_TO_ONE, findByOrdinal(i));
            assertFalse(containsByOrdinal(i));
        }
    }
}
