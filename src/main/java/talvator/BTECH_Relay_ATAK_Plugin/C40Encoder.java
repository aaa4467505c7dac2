package talvator.BTECH_Relay_ATAK_Plugin;

class C40Encoder implements Encoder {

  @Override
  public int getEncodingMode() {
    return 1;
  }

  private int backtrackAndEncode(final EncoderContext context, final StringBuilder buffer, final StringBuilder removed, final int lastCharSize) {
    final int originalLen = buffer.length();
    buffer.delete(originalLen - lastCharSize, originalLen);
    context.pos--;
    final char c = context.getCurrentChar();
    final int newLastCharSize = encodeChar(c, removed);
    context.resetSymbolInfo();
    return newLastCharSize;
  }

  /**
   * Encode the content starting at current position in C40.
   */
  @Override
  public void encode(final EncoderContext context) {
    final StringBuilder buffer = new StringBuilder();
    while (context.hasMoreCharacters()) {
      final char c = context.getCurrentChar();
      context.pos++;
      int lastCharSize = encodeChar(c, buffer);

      final int unwrittenCharsSize =
              buffer.length() / 3 * 2;
      final int curCodewordCount = context.getCodewordCount() + unwrittenCharsSize;
      context.updateSymbolInfo(curCodewordCount);
      final int available = context.getSymbolInfo().getDataCapacity() - curCodewordCount;

      if (!context.hasMoreCharacters()) {
        //Avoid having a single C40 value in the last triplet
        final StringBuilder removed = new StringBuilder();
        if ((buffer.length() % 3) == 2) {
          if (available != 2) {
            lastCharSize = backtrackAndEncode(context, buffer, removed, lastCharSize);
          }
        }
        while ((buffer.length() % 3) == 1 && ((lastCharSize > 3 || available != 1))) {
          lastCharSize = backtrackAndEncode(context, buffer, removed, lastCharSize);
        }
        break;
      }

      if ((buffer.length() % 3) == 0) {
        final int newMode = HighLevelEncoder.lookAheadTest(context.getMessage(), context.pos, getEncodingMode());
        if (newMode != getEncodingMode()) {
          // Switch back to ASCII encodation
          context.signalEncoderChange(0);
          break;
        }
      }
    }
    handleEndOfData(context, buffer);
  }

  int encodeChar(final char c, final StringBuilder sb) {
    if (c == ' ') {
      sb.append('\u0003');
      return 1;
    }
    if (c >= '0' && c <= '9') {
      sb.append((char) (c - 48 + 4));
      return 1;
    }
    if (c >= 'A' && c <= 'Z') {
      sb.append((char) (c - 65 + 14));
      return 1;
    }
    if (c < ' ') {
      sb.append('\u0000'); //Shift 1 Set
      sb.append(c);
      return 2;
    }
    if (c <= '/') {
      sb.append('\u0001'); //Shift 2 Set
      sb.append((char) (c - 33));
      return 2;
    }
    if (c <= '@') {
      sb.append('\u0001'); //Shift 2 Set
      sb.append((char) (c - 58 + 15));
      return 2;
    }
    if (c <= '_') {
      sb.append('\u0001'); //Shift 2 Set
      sb.append((char) (c - 91 + 22));
      return 2;
    }
    if (c <= '\u007f') {
      sb.append('\u0002'); //Shift 3 Set
      sb.append((char) (c - 96));
      return 2;
    }
    sb.append("\u0001\u001e"); //Shift 2, Upper Shift
    int len = 2;
    len += encodeChar((char) (c - 128), sb);
    return len;
  }

  void encodeTail(final EncoderContext context) {
    final StringBuilder buffer = new StringBuilder();

    /* start of the input not encoded */
    int endOfNotEncoded = context.pos;

    int charLen = 0;
    int lastCharSize = 0;
    while (context.hasMoreCharacters()) {
      final char c = context.getCurrentChar();
      context.pos++;
      lastCharSize = encodeChar(c, buffer);
      if ((buffer.length() % 3) == 0) {
        /* 'buffer' contains all encoded : 3 c40 char encoded */
        endOfNotEncoded = context.pos;
        charLen = buffer.length();
      }
    }
    if (charLen != buffer.length()) {
      final int unwrittenCharsSize =
              buffer.length() / 3 * 2;
      final int curCodewordCount = context.getCodewordCount() + unwrittenCharsSize + 1;
      context.updateSymbolInfo(curCodewordCount);
      final int numRemaining = context.getSymbolInfo().getDataCapacity() - curCodewordCount;
      final int restChars = buffer.length() % 3;
      if ((restChars == 2 && numRemaining != 2) || (restChars == 1 && (lastCharSize > 3 || numRemaining != 1))) {
        /* rewind to last end of not encoded */
        buffer.setLength(charLen);
        context.pos = endOfNotEncoded;
      }
    }
    if (buffer.length() > 0) {
      context.writeCodeword('\u00e6'); //Latch to C40 (230)
    }
    handleEndOfData(context, buffer);
  }

  void handleEndOfData(final EncoderContext context, final StringBuilder buffer) {
    final int unwrittenCharsSize =
            buffer.length() / 3 * 2;
    final int restChars = buffer.length() % 3;

    final int curCodewordCount = context.getCodewordCount() + unwrittenCharsSize;
    context.updateSymbolInfo(curCodewordCount);
    final int availableSymbolCharacters = context.getSymbolInfo().getDataCapacity() - curCodewordCount;

    if (restChars == 2) {
      buffer.append('\u0000'); //Shift 1
      while (buffer.length() >= 3) {
        writeTriplet(context, buffer);
      }
      if (context.hasMoreCharacters()) {
        context.writeCodeword('\u00fe'); //Unlatch (254)
      }
    } else if ((availableSymbolCharacters == 1 && restChars == 1)) {
      while (buffer.length() >= 3) {
        writeTriplet(context, buffer);
      }
      if (context.hasMoreCharacters()) {
        context.writeCodeword('\u00fe'); //Unlatch (254)
      }
      /* no unlatch after this char, but reencode it in ASCII */
      context.pos--;
    } else if (restChars == 0) {
      while (buffer.length() >= 3) {
        writeTriplet(context, buffer);
      }
      if (availableSymbolCharacters > 0 || context.hasMoreCharacters()) {
        context.writeCodeword('\u00fe'); //Unlatch
      }
    } else {
      throw new IllegalStateException("Unexpected case. Please report!");
    }
    context.signalEncoderChange(0);
  }
  private static String encodeTriplet(final CharSequence c40Chars) {
    final int value = 1600 * c40Chars.charAt(0) + 40 * c40Chars.charAt(1) + c40Chars.charAt(2) + 1;
    final char cw1 = (char) (value / 256);
    final char cw2 = (char) (value % 256);
    return new String(new char[] { cw1, cw2 });
  }

  static void writeTriplet(final EncoderContext context, final StringBuilder buffer) {
    context.writeCodewords(encodeTriplet(buffer));
    buffer.delete(0, 3);
  }
}
