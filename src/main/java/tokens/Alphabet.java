package tokens;

/** Cuts a device id into pairs of characters, as the bytes of a MAC address are written. */
public final class Alphabet {
    /**
     * A text of odd length ends in a one-character piece.
     */
    public final int size = 2;
}
