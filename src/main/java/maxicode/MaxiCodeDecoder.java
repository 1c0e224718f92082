package maxicode;

import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.common.reedsolomon.ReedSolomonException;

import java.util.Map;

import barcode.BitMatrix;
import barcode.DecoderResult;
import reedsolomon.GaloisField;
import reedsolomon.ReedSolomonDecoder;

public final class MaxiCodeDecoder {

    private static final int ALL = 0;
    private static final int EVEN = 1;
    private static final int ODD = 2;

    private final ReedSolomonDecoder rsDecoder;

    public MaxiCodeDecoder() {
        rsDecoder = new ReedSolomonDecoder(GaloisField.MAXICODE_FIELD);
    }

    /**
     * Corrects one Reed-Solomon block in place. In EVEN or ODD mode only every other codeword from
     * start belongs to the block, so both counts are halved.
     */
    private void correctErrors(byte[] codewordBytes,
                               int start,
                               int dataCodewords,
                               int ecCodewords,
                               int mode) throws ChecksumException {
        int codewords = dataCodewords + ecCodewords;

        // in EVEN or ODD mode only half the codewords
        int divisor = mode == ALL ? 1 : 2;

        // First read into an array of ints
        int[] codewordsInts = new int[codewords / divisor];
        for (int i = 0; i < codewords; i++) {
            // mode - 1 maps EVEN to parity 0 and ODD to 1, counted from start: EVEN takes offsets
            // 0, 2, 4.
            if ((mode == ALL) || (i % 2 == (mode - 1))) {
                codewordsInts[i / divisor] = codewordBytes[i + start] & 0xFF;
            }
        }
        try {
            // For example 84 data plus 40 EC codewords in EVEN mode gives a 62-value block with 20
            // EC codewords.
            rsDecoder.decode(codewordsInts, ecCodewords / divisor);
        } catch (ReedSolomonException ignored) {
            // Any decoding failure is reported as a checksum error.
            throw ChecksumException.getChecksumInstance();
        }
        // Copy back into array of bytes -- only need to worry about the bytes that were data
        // We don't care about errors in the error-correction codewords
        for (int i = 0; i < dataCodewords; i++) {
            if ((mode == ALL) || (i % 2 == (mode - 1))) {
                codewordBytes[i + start] = (byte) codewordsInts[i / divisor];
            }
        }
    }

    public DecoderResult decode(BitMatrix bits, Map hints)
            throws ChecksumException, FormatException {

        // Read the codewords from the bit matrix
        BitMatrixParser parser = new BitMatrixParser(bits);
        byte[] codewords = parser.readCodewords();

        // Separate into data codewords and error-correction codewords
        // and perform error correction in each of the three interleaved blocks
        // 10 characters of primary message *always* to be decoded for all modes
        correctErrors(codewords, 0, 10, 10, ALL);
        // The mode is the low four bits of the first codeword, read only after the primary block
        // is corrected.
        int mode = codewords[0] & 0x0F;
        byte[] datawords;
        switch (mode) {
            // Both parities start at 20 and cover codewords 20 to 143; 84 + 40 and 68 + 56 both
            // give 124.
            case 2, 3, 4 -> {
                // 84 characters even/odd plus 10 char primary message
                correctErrors(codewords, 20, 84, 40, EVEN);
                correctErrors(codewords, 20, 84, 40, ODD);
                datawords = new byte[94];
            }
            case 5 -> {
                // 68 characters even/odd plus 10 char primary message
                correctErrors(codewords, 20, 68, 56, EVEN);
                correctErrors(codewords, 20, 68, 56, ODD);
                datawords = new byte[78];
            }
            // Any other mode fails before secondary correction runs.
            default -> throw FormatException.getFormatInstance();
        }
        System.arraycopy(codewords, 0, datawords, 0, 10);
        // The primary EC codewords at 10 to 19 are skipped; mode 5 copies 68 bytes from offset 20.
        System.arraycopy(codewords, 20, datawords, 10, datawords.length - 10);
        return DecodedBitStreamParser.decode(datawords, mode);

    }

}
