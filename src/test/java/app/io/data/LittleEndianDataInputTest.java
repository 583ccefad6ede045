/*
 * Checks that LittleEndianDataInput reads values least significant byte first, and that it throws
 * EOFException when the input runs out.
 */
package app.io.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;

public class LittleEndianDataInputTest {

    /**
     * Bytes are written as ints so that values like 0xFE need no cast; (byte) keeps the low 8
     * bits.
     */
    private static LittleEndianDataInput of(int... bytes) {
        byte[] data = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) data[i] = (byte) bytes[i];
        return new LittleEndianDataInput(new ByteArrayInputStream(data));
    }

    @Test
    public void readsLeastSignificantByteFirst() throws IOException {
        // Bytes 01 00 00 80 give 0x80000001, and FE FF gives 0xFFFE, which is -2 as a signed
        // short.
        LittleEndianDataInput in = of(0x01, 0x00, 0x00, 0x80, 0xFE, 0xFF, 0xFE, 0xFF,
                0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x07, 0x88);
        assertEquals(0x80000001, in.readInt());
        assertEquals(-2, in.readShort());
        assertEquals(0xFFFE, in.readUnsignedShort());
        assertEquals(0x8807060504030201L, in.readLong());
    }

    @Test
    public void shortInputEnds() {
        assertThrows(EOFException.class, () -> of(0x01, 0x02, 0x03).readInt());
    }
}
