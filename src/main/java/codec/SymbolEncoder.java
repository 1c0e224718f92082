/*
 * Maps input characters to small symbol codes and passes them on in groups of three. decode reads
 * characters from the DecodeReader and appends each code to a buffer. It emits a chunk whenever
 * the buffer length is a multiple of three. It stops early when SymbolTable.checkChunk finds fewer
 * than three usable characters ahead, and finish always runs afterwards.
 */
package codec;

final class SymbolEncoder extends SymbolCodec {
  SymbolEncoder() {
  }

  @Override public void decode(DecodeReader encoder) {
    StringBuilder sb = new StringBuilder();
    while (encoder.hasNext()) {
      char ch = encoder.nextChar();
      encoder.position++;
      appendSymbol(ch, sb);

      if ((sb.length() % 3) != 0) continue;

      emitChunk(encoder, sb);
      if (SymbolTable.checkChunk(encoder.getInput(), encoder.position, getChunkSize()) !=
          getChunkSize()) {
        encoder.setState(0);
        break;
      }
    }

    finish(encoder, sb);
  }

  /**
   * Carriage return, '*', '>' and space give 0–3, digits give 4–13 and A–Z give 14–39, so 'C'
   * gives 16. Other characters are reported and add nothing, yet 1 is still returned.
   */
  @Override int appendSymbol(char e, StringBuilder sb) {
    switch (e) {
      case '\r':
        sb.append((char) 0x00);
        break;
      case ' ':
        sb.append((char) 0x03);
        break;
      case '*':
        sb.append((char) 0x01);
        break;
      case '>':
        sb.append((char) 0x02);
        break;
      default:
        if (e >= '0' && e <= '9') {
          sb.append((char) (e - '0' + 0x04));
        }
        else if (e >= 'A' && e <= 'Z') {
          sb.append((char) (e - 'A' + 0x0E));
        }
        else {
          SymbolTable.reportInvalid(e);
        }
        break;
    }

    return 1;
  }

  @Override public int getChunkSize() {
    return 3;
  }

  @Override void finish(DecodeReader encoder, StringBuilder sb) {
    encoder.consumeRemaining();

    int finalBlockBits = encoder.getTable().count() - encoder.getOffset();

    int remaining = sb.length();
    // Steps the position back over codes that are still in the buffer and were not emitted.
    encoder.position -= remaining;

    if (encoder.getPadding() > 1 || finalBlockBits > 1 ||
        encoder.getPadding() != finalBlockBits) {
      encoder.write('\u00fe');
    }
    if (encoder.getBits() < 0) {
      encoder.setState(0);
    }
  }
}
