package tokens;

/** Holds the alphabet that PermutationIterator cuts an id with. */
public final class PermutationGenerator {
    /**
     * Typed Object; PermutationIterator keeps its own Alphabet for the size.
     */
    public final Object alphabet;

    public PermutationGenerator(Alphabet alphabet) {
        this.alphabet = alphabet;
    }
}
