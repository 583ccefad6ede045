/*
 * Reads primitives through the DataInput interface with multi-byte values decoded little-endian,
 * least significant byte first. Fixed-width integer reads fill one shared 8-byte scratch buffer
 * with readFully and rebuild the value with shifts, so concurrent reads on one instance would
 * overwrite each other's bytes. Float and double reuse the int and long readers through bit
 * conversion. Single bytes, lines, UTF strings and skips pass straight to the wrapped
 * DataInputStream.
 */
package app.io.data;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class LittleEndianDataInput implements DataInput {

	protected final DataInputStream stream;
	protected final byte[] buffer;

	public LittleEndianDataInput(InputStream is) {
		stream = new DataInputStream(is);
		buffer = new byte[8];
	}

	@Override
	public final boolean readBoolean() throws IOException {
		return stream.readBoolean();
	}

	@Override
	public final byte readByte() throws IOException {
		return stream.readByte();
	}

	@Override
	public final char readChar() throws IOException {
		stream.readFully(buffer, 0, 2);
		// Bytes 0x34 0x12 give char 0x1234; masking with 0xFF stops a negative byte from
		// sign-extending into the high bits.
		return (char) (
				(buffer[1] & 0xFF) << 8 |
				(buffer[0] & 0xFF));		
	}

	@Override
	public final double readDouble() throws IOException {
		// Going through readLong gives doubles the same byte order as longs.
		return Double.longBitsToDouble(readLong());
	}

	@Override
	public final float readFloat() throws IOException {
		return Float.intBitsToFloat(readInt());
	}

	@Override
	public final void readFully(byte[] b) throws IOException {
		stream.readFully(b, 0, b.length);		
	}
	
	@Override
	public final void readFully(byte[] b, int off, int len) throws IOException {
		stream.readFully(b, off, len);		
	}

	@Override
	public final int readInt() throws IOException {
		stream.readFully(buffer, 0, 4);
		// The top byte needs no mask because the shift by 24 pushes its extended sign bits out of
		// the int, so FF FF FF FF reads as -1.
		return (
			buffer[3] << 24 |
			(buffer[2] & 0xFF) << 16 |
			(buffer[1] & 0xFF) << 8 |
			(buffer[0] & 0xFF));
	}

	@Override
	public final String readLine() throws IOException {
		return stream.readLine();
	}

	@Override
	public final long readLong() throws IOException {
		stream.readFully(buffer, 0, 8);
		// The top byte is cast before shifting so it reaches bits 56 to 63 of the long.
		return (
			(long) buffer[7] << 56 |
			(long) (buffer[6] & 0xFF) << 48 |
			(long) (buffer[5] & 0xFF) << 40 |
			(long) (buffer[4] & 0xFF) << 32 |
			(long) (buffer[3] & 0xFF) << 24 |
			(long) (buffer[2] & 0xFF) << 16 |
			(long) (buffer[1] & 0xFF) << 8 |
			(long) (buffer[0] & 0xFF));
	}

	@Override
	public final short readShort() throws IOException {
		stream.readFully(buffer, 0, 2);
		// The cast keeps bit 15 as the sign, so FF FF reads as -1, while readUnsignedShort returns
		// 65535 for the same bytes.
		return (short) (
				(buffer[1] & 0xFF) << 8 |
				(buffer[0] & 0xFF));		
	}

	@Override
	public final String readUTF() throws IOException {
		// DataInputStream reads the two-byte length prefix big-endian, unlike the numeric reads
		// here.
		return stream.readUTF();
	}

	@Override
	public final int readUnsignedByte() throws IOException {
		return stream.readUnsignedByte();
	}

	@Override
	public final int readUnsignedShort() throws IOException {
		stream.readFully(buffer, 0, 2);
		return (
				(buffer[1] & 0xFF) << 8 |
				(buffer[0] & 0xFF));		
	}

	@Override
	public final int skipBytes(int n) throws IOException {
		// As with DataInputStream, fewer than n bytes may be skipped; the return value is the
		// count actually skipped.
		return stream.skipBytes(n);
	}
	
}
