/*
 * Maps JSON onto classes with public fields by name. This covers nested objects, typed ArrayLists
 * of strings or of classes to any depth, float, double, long and boolean. An optional node name
 * selects one value of the top object. Malformed text or a missing node gives null, and a value of
 * the wrong type leaves only its own field at its initial value.
 */
package com.talrilio.util.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonPaserTest {

	public static class Owner {
		public String uid;
		/**
		 * -1 lets the tests tell a value never set from one parsed as 0.
		 */
		public int age = -1;
		/**
		 * Arrays and raw lists are not filled; the last test expects both to stay null.
		 */
		public String[] keys;
		@SuppressWarnings("rawtypes")
		public ArrayList raw;
	}

	public static class Item {
		public String name;
		public float price;
		public double weight;
		public long count;
		public boolean hot;
		public Owner owner;
		public ArrayList<String> tags;
		public ArrayList<Item> parts;
	}

	private static final String ITEM = "{\"name\":\"box\",\"price\":2.5,\"weight\":1.25,\"count\":3,\"hot\":true,"
			+ "\"owner\":{\"uid\":\"u1\",\"age\":30},\"tags\":[\"a\",\"b\"],"
			+ "\"parts\":[{\"name\":\"lid\",\"price\":0.5,\"parts\":[{\"name\":\"knob\"}]},{\"name\":\"base\"}]}";

	@Test
	public void parsesNestedObjectsListsAndFloats() {
		Item item = JsonPaser.parseObject(ITEM, Item.class);
		assertEquals("box", item.name);
		assertEquals(2.5f, item.price, 0f);
		assertEquals(1.25, item.weight, 0);
		assertEquals(3L, item.count);
		assertEquals(true, item.hot);
		assertEquals("u1", item.owner.uid);
		assertEquals(30, item.owner.age);
		assertEquals("[a, b]", item.tags.toString());
		assertEquals(2, item.parts.size());
		assertEquals(0.5f, item.parts.get(0).price, 0f);
		assertEquals("knob", item.parts.get(0).parts.get(0).name);
		assertEquals("base", item.parts.get(1).name);
		// A key that is absent leaves the list null, not empty.
		assertNull(item.parts.get(1).parts);

		Owner owner = JsonPaser.parseObject("{\"userinfo\":{\"uid\":\"u2\"},\"token\":\"t\"}", "userinfo", Owner.class);
		assertEquals("u2", owner.uid);
		assertEquals(-1, owner.age);
		// a node that is not an object comes back as it is
		String token = JsonPaser.parseObject("{\"userinfo\":{\"uid\":\"u2\"},\"token\":\"t\"}", "token", String.class);
		assertEquals("t", token);
	}

	@Test
	public void parsesListsWithAndWithoutNode() {
		ArrayList<Owner> owners = JsonPaser.parseList("{\"reader\":[{\"uid\":\"a\",\"age\":1},{\"uid\":\"b\"}]}",
				"reader", Owner.class);
		assertEquals(2, owners.size());
		assertEquals("a", owners.get(0).uid);
		assertEquals(1, owners.get(0).age);
		assertEquals(-1, owners.get(1).age);

		ArrayList<Owner> bare = JsonPaser.parseList("[{\"uid\":\"c\"}]", Owner.class);
		assertEquals("c", bare.get(0).uid);
	}

	@Test
	public void malformedJsonOrAMissingNodeGivesNull() {
		// The named node must exist; an empty list under another name does not count.
		assertNull(JsonPaser.parseList("{\"reader\":[]}", "missing", Owner.class));
		assertNull(JsonPaser.parseList("not json", Owner.class));
		assertNull(JsonPaser.parseObject("{\"userinfo\":{}}", "missing", Owner.class));
		assertNull(JsonPaser.parseObject("not json", Owner.class));
	}

	@Test
	public void wrongTypedValueKeepsItsDefaultAndTheRestIsSet() {
		Owner owner = JsonPaser.parseObject("{\"age\":\"old\",\"keys\":[\"k\"],\"raw\":[1],\"uid\":\"u3\"}", Owner.class);
		// A string where an int is expected keeps -1, and the bad field does not stop uid, which
		// comes after it, from being set.
		assertEquals(-1, owner.age);
		assertNull(owner.keys);
		assertNull(owner.raw);
		assertEquals("u3", owner.uid);

		Item item = JsonPaser.parseObject("{\"count\":1.5,\"name\":7,\"hot\":false}", Item.class);
		// 1.5 is not cut down to 1 for a long, and the number 7 is not turned into text for a
		// String field.
		assertEquals(0L, item.count);
		assertNull(item.name);
		assertEquals(false, item.hot);
	}
}
