/*
 * Checks ReportContext's attribute map: values are set, read and removed by key, and null keys or
 * null values are refused. It also checks that a key iterator taken before later additions still
 * yields every key once and removes through itself.
 */
package org.zalsavan.reporting;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.junit.jupiter.api.Test;

class ReportContextTest {

	@Test
	void keepsAttributesAndRefusesNulls() {
		ReportContext context = new ReportContext(new Report());
		context.setAttribute("a", 1);
		assertEquals(1, context.getAttribute("a"));
		context.removeAttribute("a");
		assertNull(context.getAttribute("a"));
		assertThrows(IllegalArgumentException.class, () -> context.setAttribute(null, 1));
		assertThrows(IllegalArgumentException.class, () -> context.setAttribute("a", null));
		assertThrows(IllegalArgumentException.class, () -> context.getAttribute(null));
		assertThrows(IllegalArgumentException.class, () -> context.removeAttribute(null));
	}

	@Test
	void attributeKeysKeepGoingAndRemoveAfterTheAttributesChange() {
		ReportContext context = new ReportContext(new Report());
		for (String name : new String[] { "a", "b", "c" }) {
			context.setAttribute(name, name);
		}
		Iterator<Object> keys = context.attributeKeys();
		Set<Object> seen = new HashSet<Object>();
		seen.add(keys.next());
		// "d" is added while the iterator is open, yet the loop still sees it, and no key twice.
		context.setAttribute("d", "d");
		while (keys.hasNext()) {
			assertTrue(seen.add(keys.next()));
		}
		assertEquals(Set.of("a", "b", "c", "d"), seen);
		context.setAttribute("e", "e");
		// remove drops the key that next returned last, one of "a" to "d", so four keys remain and
		// the later "e" is among them.
		keys.remove();
		seen.clear();
		context.attributeKeys().forEachRemaining(seen::add);
		assertEquals(4, seen.size());
		assertTrue(seen.contains("e"));
	}
}
