/*
 * Iterator that cuts the text into consecutive pieces of alphabet.size characters, counting from
 * position, which starts at 0.
 */
package tokens;

/** Walks a text in pieces of the alphabet's size: "a1b2c3" gives "a1", "b2", "c3". */
public final class PermutationIterator implements SequenceIterator<String> {
    public final Alphabet alphabet;
    public final PermutationGenerator generator;
    public final String text;
    public int position;

    public PermutationIterator(Alphabet alphabet, PermutationGenerator generator, String text) {
        this.alphabet = alphabet;
        this.generator = generator;
        this.text = text;
    }

    @Override
    public boolean hasNext() {
        // position grows by the piece size on each call, so this turns false once it reaches or
        // passes the end.
        return position < text.length();
    }

    @Override
    public String next() {
        // The end index is clamped to the length, so the last piece may be shorter. For example,
        // "abc" with size 2 gives "ab", then "c".
        String piece = text.substring(position, Math.min(position + alphabet.size, text.length()));
        position += alphabet.size;
        return piece;
    }
}
