/*
 * Runs a font fetch for a family name, context and style, either for a single query or for a list
 * of entries, as chosen by kind.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

public final class TypefaceCallable implements Callable {
    public final String familyName;
    public final Context context;
    public final Object entries;
    public final int style;
    public final int kind;

    public TypefaceCallable(String str, Context context, Object object, int i, int i2) {
        this.kind = i2;
        this.familyName = str;
        this.context = context;
        this.entries = object;
        this.style = i;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0:
                // Kind 0 casts entries to one FontQuery and wraps it in an unmodifiable
                // one-element list; a null query throws before fetching, and any failure in fetch
                // reaches the caller.
                Object[] queries = {(FontQuery) entries};
                ArrayList list = new ArrayList<>(1);
                Object query = queries[0];
                Objects.requireNonNull(query);
                list.add(query);
                return FontFetcher.fetch(familyName, context, Collections.unmodifiableList(list), style);
            default:
                FontFetchResult result;
                try {
                    result = FontFetcher.fetch(familyName, context, (List) entries, style);
                } catch (Throwable th) {
                    // In the list case any throwable, unchecked ones included, becomes a
                    // FontFetchResult built with -3 instead of propagating.
                    result = new FontFetchResult(-3);
                }
                return result;
        }
    }
}
