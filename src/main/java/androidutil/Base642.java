/*
 * Encodes bytes as standard Base64 text using the A–Z, a–z, 0–9, '+', '/' alphabet built once in
 * the static initializer. encode and encodeString both go through encodeWithLength, which turns
 * each group of up to three bytes into four characters and pads a short final group with '='. The
 * initializer also fills a reverse table for ASCII codes.
 */
package androidutil;

/**
 * Base64 convert class
 * 
 */
public abstract class Base642 {
    /**
     * Sized 64 because '@' is char 64; position i holds the character for the 6-bit value i.
     */
    private static char[] alphabet = new char['@'];

    /**
     * Indexed by ASCII code below 128; each alphabet character maps to its index and every other
     * code to -1.
     */
    private static byte[] decodeTable;

    static {
        char pos = 0;
        for (char ch = 'A'; ch <= 'Z'; pos++)
            alphabet[pos] = ch++;
        for (char ch = 'a'; ch <= 'z'; pos++)
            alphabet[pos] = ch++;
        for (char ch = '0'; ch <= '9'; pos++)
            alphabet[pos] = ch++;
        alphabet[pos++] = '+';
        alphabet[pos] = '/';

        // Create the decode table and initialise it to -1 (illegal value).
        decodeTable = new byte['\u0080'];

        for (int i = 0; i < decodeTable.length; ++i)
            decodeTable[i] = -1;

        // Put in the positive values for the values that are valid.
        for (int i = 0; i < 64; ++i)
            decodeTable[alphabet[i]] = (byte) i;
    }

    public static char[] encode(final byte[] data) {
        return encodeWithLength(data, data.length);
    }

    public static char[] encodeWithLength(final byte[] data, final int length) {
        // This many characters carry data and the rest become '=': a length of 1 gives 2 of 4, and
        // a length of 5 gives 7 of 8.
        final int outputLength = (length * 4 + 2) / 3;
        final char[] out = new char[(length + 2) / 3 * 4];
        int inPos = 0;

        for (int outPos = 0; inPos < length; ) {
            // The & 255 removes sign extension so bytes above 127 read as 0–255; length must not
            // exceed data.length.
            final int in0 = data[inPos++] & 255;
            int in1 = 0;
            int in2 = 0;
            if (inPos < length) {
                in1 = data[inPos++] & 255;
            }

            if (inPos < length) {
                in2 = data[inPos++] & 255;
            }

            final int out0 = in0 >>> 2;
            final int out1 = (in0 & 3) << 4 | in1 >>> 4;
            final int out2 = (in1 & 15) << 2 | in2 >>> 6;
            final int out3 = in2 & 63;
            out[outPos++] = alphabet[out0];
            out[outPos++] = alphabet[out1];
            out[outPos] = outPos < outputLength ? alphabet[out2] : '=';
            outPos++;
            out[outPos] = outPos < outputLength ? alphabet[out3] : '=';
            outPos++;
        }

        return out;
    }

    public static String encodeString(final String data) {
        return new String(encode(data.getBytes()));
    }

}
