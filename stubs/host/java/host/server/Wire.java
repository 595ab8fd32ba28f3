/*
 * Stands in for: the binary wire format of the shop server (the app's "serialization/" format,
 * DESIGN §4), written from that description for the shop server stand-in. It is not the app's
 * serializer: the server encodes and decodes through the schemas of its own data file.
 *
 * Varints: most significant 7-bit group first, 0x80 on every byte but the last. int/long/short:
 * zig-zag then varint. Lengths: unsigned varint. boolean/byte: one byte. double: 8 bytes little
 * endian. String: length + UTF-8. Date: millis as zig-zag long. Optional: flag byte, then value.
 */
package host.server;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public final class Wire {
	private Wire() {}

	/** Writes values in the wire format. */
	public static final class Out {
		private final ByteArrayOutputStream _bytes = new ByteArrayOutputStream();

		public Out uvarint(long v) {
			int groups = 1;
			while (groups < 10 && (v >>> (7 * groups)) != 0) groups++;
			for (int g = groups - 1; g >= 0; g--) {
				int b = (int) ((v >>> (7 * g)) & 0x7F);
				_bytes.write(g == 0 ? b : b | 0x80);
			}
			return this;
		}

		public Out zint(long v) { return uvarint((v << 1) ^ (v >> 63)); }

		public Out bool(boolean v) { _bytes.write(v ? 1 : 0); return this; }

		public Out b(int v) { _bytes.write(v & 0xFF); return this; }

		public Out dbl(double v) {
			_bytes.writeBytes(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putDouble(v).array());
			return this;
		}

		public Out str(String s) {
			byte[] utf8 = s.getBytes(StandardCharsets.UTF_8);
			uvarint(utf8.length);
			_bytes.writeBytes(utf8);
			return this;
		}

		public Out bytes(byte[] data) { uvarint(data.length); _bytes.writeBytes(data); return this; }

		public Out raw(byte[] data) { _bytes.writeBytes(data); return this; }

		public byte[] toByteArray() { return _bytes.toByteArray(); }
	}

	/** Reads values in the wire format. */
	public static final class In {
		private final byte[] _data;
		private int _pos;

		public In(byte[] data) { _data = data; }

		public boolean atEnd() { return _pos >= _data.length; }

		public int b() {
			if (_pos >= _data.length) throw new IllegalStateException("end of data");
			return _data[_pos++];
		}

		public long uvarint() {
			long v = 0;
			int cur;
			do {
				cur = b();
				v = (v << 7) | (cur & 0x7F);
			} while ((cur & 0x80) != 0);
			return v;
		}

		public long zint() { long n = uvarint(); return -(n & 1) ^ (n >>> 1); }

		public boolean bool() { return b() == 1; }

		public double dbl() {
			double d = ByteBuffer.wrap(_data, _pos, 8).order(ByteOrder.LITTLE_ENDIAN).getDouble();
			_pos += 8;
			return d;
		}

		public byte[] raw(int n) {
			byte[] r = new byte[n];
			System.arraycopy(_data, _pos, r, 0, n);
			_pos += n;
			return r;
		}

		public byte[] bytes() { return raw((int) uvarint()); }

		public String str() { return new String(bytes(), StandardCharsets.UTF_8); }

		public byte[] rest() { return raw(_data.length - _pos); }
	}
}
