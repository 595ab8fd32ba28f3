/*
 * Checks that ResourceSerializer, writing through StreamResourceWriter and reading back through
 * StreamResourceReader, restores annotated fields of many kinds: optional, nested, polymorphic
 * list, map, date and enum. It also checks that the writer produces fixed byte arrays. The nested
 * static classes are the layouts under test: each SerializableField gives a position and a type
 * code. Shape's PolymorphicObject lists the subclasses whose getType value picks the concrete
 * class on read. The write and read helpers take the same serializer, so both directions use one
 * layout.
 */
package com.pelmeria.android.ifxcore.serialization;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.pelmeria.android.ifxcore.annotations.PolymorphicObject;
import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.resources.Polymorphic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The serialization rules every synced resource rests on, through ResourceSerializer and the
 * stream reader/writer, with the byte form of the wire format pinned.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourceSerializerTest {

	public enum Color { RED, GREEN }

	public static class Inner {
		@SerializableField(position = 0, type = 6)
		int n;
	}

	@PolymorphicObject(classes = { Circle.class, Square.class })
	public abstract static class Shape implements Polymorphic {
		@SerializableField(position = 0, type = 13)
		String name;
	}

	/**
	 * Circle and Square each start their own positions at 0 again; the polymorphic bytes below
	 * show the base's name is written before the subclass's fields.
	 */
	public static class Circle extends Shape {
		@SerializableField(position = 0, type = 12)
		double radius;

		public int getType() { return 0; }
	}

	public static class Square extends Shape {
		@SerializableField(position = 0, type = 6)
		int side;

		/**
		 * The value returned here is the type byte written ahead of the fields, so Square's 1 is
		 * the leading 0x01 in the polymorphic bytes.
		 */
		public int getType() { return 1; }
	}

	/**
	 * Only the optional fields may be left null: remark stays unset and must come back null, while
	 * every other field is given a value before writing.
	 */
	public static class Order {
		@SerializableField(position = 0, type = 13, optional = true)
		String remark;
		@SerializableField(position = 1, type = 6, optional = true)
		Integer count;
		@SerializableField(position = 2, type = 22, optional = true)
		Inner inner;
		@SerializableField(position = 3, type = 24)
		List<Shape> shapes;
		@SerializableField(position = 4, type = 29)
		Map<Integer, Inner> byId;
		@SerializableField(position = 5, type = 14)
		Date date;
		@SerializableField(position = 6, type = 28)
		Color color;
	}

	/**
	 * Serializes into memory so the result can be compared byte for byte or passed straight to
	 * read.
	 */
	private static byte[] write(ObjectSerializer serializer, Object obj) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		serializer.serializeInstance(obj, new StreamResourceWriter(out));
		return out.toByteArray();
	}

	private static Object read(ObjectSerializer serializer, byte[] bytes) throws Exception {
		return serializer.createInstance(new StreamResourceReader(new ByteArrayInputStream(bytes)));
	}

	/**
	 * Narrows each int to a byte so literals above 0x7F, such as 0xC3, need no cast at the call
	 * site.
	 */
	private static byte[] bytes(int... values) {
		byte[] result = new byte[values.length];
		for (int i = 0; i < values.length; i++) {
			result[i] = (byte) values[i];
		}
		return result;
	}

	@Test
	public void fieldsOfEveryKindSurviveTheRoundTrip() throws Exception {
		Order order = new Order();
		order.count = 7;
		order.inner = new Inner();
		order.inner.n = -5;
		Circle circle = new Circle();
		circle.name = "c";
		circle.radius = 2.5;
		Square square = new Square();
		square.name = "s";
		square.side = 3;
		order.shapes = new ArrayList<>(Arrays.asList(circle, square));
		Inner mapped = new Inner();
		mapped.n = 42;
		order.byId = new LinkedHashMap<>();
		order.byId.put(1, mapped);
		// A null map value must come back as a present key mapped to null, and LinkedHashMap keeps
		// the key order 1, 2 that the key-set assertion compares against.
		order.byId.put(2, null);
		order.date = new Date(1_700_000_000_000L);
		order.color = Color.GREEN;

		ResourceSerializer serializer = new ResourceSerializer(Order.class, null);
		Order copy = (Order) read(serializer, write(serializer, order));

		assertNull(copy.remark);
		assertEquals(Integer.valueOf(7), copy.count);
		assertEquals(-5, copy.inner.n);
		assertEquals(2.5, ((Circle) copy.shapes.get(0)).radius, 0);
		assertEquals("c", copy.shapes.get(0).name);
		assertEquals(3, ((Square) copy.shapes.get(1)).side);
		assertEquals(Arrays.asList(1, 2), new ArrayList<>(copy.byId.keySet()));
		assertEquals(42, copy.byId.get(1).n);
		assertTrue(copy.byId.containsKey(2) && copy.byId.get(2) == null);
		assertEquals(order.date, copy.date);
		assertEquals(Color.GREEN, copy.color);
	}

	@Test
	public void theWireFormatIsPinned() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		StreamResourceWriter writer = new StreamResourceWriter(out);
		// Trace: 600 >> 7 is 4 and 600 & 0x7F is 88, so the bytes are 0x84 (4 with the
		// continuation bit) and then 0x58.
		writer.writeInt(300);          // zig-zag 600: 7-bit groups, most significant first
		writer.writeInt(-1);           // zig-zag 1
		// 128 needs two groups: 1 with the continuation bit gives 0x81, and the remainder 0 gives
		// 0x00.
		writer.writeLength(128);       // unsigned, no zig-zag
		// 1.0 has the IEEE 754 bits 0x3FF0000000000000, so six zero bytes come before 0xF0 0x3F.
		writer.writeDouble(1.0);       // 8 bytes little-endian
		// é is two UTF-8 bytes, 0xC3 0xA9, so the count byte is 0x02.
		writer.writeString("é");       // UTF-8 byte count, then the bytes
		writer.writeOptionalInt(null); // flag only
		writer.writeBoolean(true);
		assertArrayEquals(bytes(0x84, 0x58, 0x01, 0x81, 0x00,
				0, 0, 0, 0, 0, 0, 0xF0, 0x3F, 0x02, 0xC3, 0xA9, 0x00, 0x01), out.toByteArray());

		// A polymorphic base writes the subclass's type byte, then the fields, superclass first.
		Square square = new Square();
		square.name = "s";
		square.side = -2;
		ResourceSerializer shapes = new ResourceSerializer(Shape.class, null);
		// 0x01 is Square's getType, then name as length 1 and 's', then side -2 zig-zagged to 3.
		assertArrayEquals(bytes(0x01, 0x01, 's', 0x03), write(shapes, square));
		// Reading the same bytes through the base serializer must give back a Square, chosen by
		// the leading type byte.
		assertEquals(-2, ((Square) read(shapes, bytes(0x01, 0x01, 's', 0x03))).side);
	}
}
