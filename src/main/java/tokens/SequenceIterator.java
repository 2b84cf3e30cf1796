package tokens;

import java.util.Iterator;

/** Iterator over the pieces of a device id. */
public interface SequenceIterator<T> extends Iterator<T> {
}
