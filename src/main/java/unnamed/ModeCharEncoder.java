package unnamed;

public final class ModeCharEncoder extends CharEncoder {
    public final int variant;

    public ModeCharEncoder(int i) {
        super(4);
        this.variant = i;
    }

    @Override
    public final int encodeChar(char c, StringBuilder sb) {
        switch (this.variant) {
            case 0:
                if (c == ' ') {
                    sb.append((char) 3);
                } else if (c >= '0' && c <= '9') {
                    sb.append((char) (c - ','));
                } else {
                    if (c < 'a' || c > 'z') {
                        if (c < ' ') {
                            sb.append((char) 0);
                            sb.append(c);
                            return 2;
                        }
                        if (c >= '!' && c <= '/') {
                            sb.append((char) 1);
                            sb.append((char) (c - '!'));
                            return 2;
                        }
                        if (c >= ':' && c <= '@') {
                            sb.append((char) 1);
                            sb.append((char) (c - '+'));
                            return 2;
                        }
                        if (c >= '[' && c <= '_') {
                            sb.append((char) 1);
                            sb.append((char) (c - 'E'));
                            return 2;
                        }
                        if (c == '`') {
                            sb.append((char) 2);
                            sb.append((char) (c - '`'));
                            return 2;
                        }
                        if (c >= 'A' && c <= 'Z') {
                            sb.append((char) 2);
                            sb.append((char) (c - '@'));
                            return 2;
                        }
                        if (c >= '{' && c <= '\u007f') {
                            sb.append((char) 2);
                            sb.append((char) (c - '`'));
                            return 2;
                        }
                        // Characters above 127 are shifted down and prefixed
                        sb.append("\u0001\u001e");
                        return 2 + encodeChar((char) (c - 128), sb);
                    }
                    sb.append((char) (c - 'S'));
                }
                return 1;
            default:
                if (c != '\r') {
                    if (c != ' ') {
                        if (c != '*') {
                            if (c != '>') {
                                if (c >= '0' && c <= '9') {
                                    sb.append((char) (c - ','));
                                } else {
                                    if (c < 'A' || c > 'Z') {
                                        EncodingUtil.illegalCharacter(c);
                                        throw null;
                                    }
                                    sb.append((char) (c - '3'));
                                }
                            } else {
                                sb.append((char) 2);
                            }
                        } else {
                            sb.append((char) 1);
                        }
                    } else {
                        sb.append((char) 3);
                    }
                } else {
                    sb.append((char) 0);
                }
                return 1;
        }
    }

    @Override
    public final int getEncodingMode() {
        switch (this.variant) {
            case 0:
                return 2;
            default:
                return 3;
        }
    }

    @Override
    public void handleEnd(EncodingState encodingState, StringBuilder sb) {
        switch (this.variant) {
            case 1:
                StringBuilder sb2 = encodingState.codewords;
                encodingState.updateSymbolInfo(sb2.length());
                int length2 = encodingState.symbolInfo.dataCapacity - sb2.length();
                int length3 = sb.length();
                encodingState.pos -= length3;
                String str = encodingState.message;
                if ((str.length() - encodingState.skipAtEnd) - encodingState.pos > 1 || length2 > 1 || (str.length() - encodingState.skipAtEnd) - encodingState.pos != length2) {
                    encodingState.writeCodeword((char) 254);
                }
                if (encodingState.newEncoding < 0) {
                    encodingState.newEncoding = 0;
                }
                break;
            default:
                super.handleEnd(encodingState, sb);
                break;
        }
    }

    @Override
    public void encode(EncodingState encodingState) {
        switch (this.variant) {
            case 1:
                StringBuilder sb = new StringBuilder();
                while (encodingState.hasMoreCharacters()) {
                    char current = encodingState.currentChar();
                    encodingState.pos++;
                    encodeChar(current, sb);
                    if (sb.length() % 3 == 0) {
                        CharEncoder.writeNextTriplet(encodingState, sb);
                        if (EncodingUtil.lookAheadMode(encodingState.message, encodingState.pos, 3) != 3) {
                            encodingState.newEncoding = 0;
                            break;
                        }
                    }
                }
                handleEnd(encodingState, sb);
                break;
            default:
                super.encode(encodingState);
                break;
        }
    }
}
