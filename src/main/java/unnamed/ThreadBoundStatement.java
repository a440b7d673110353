/*
 * Wraps a Statement so it can be used only from the thread that created the wrapper and only while
 * its owning pool is not recycled. Every bind, read, step, reset and close runs that check first
 * and then forwards the call to the delegate unchanged.
 */
package unnamed;

import java.util.Objects;

public final class ThreadBoundStatement implements Statement {
    public final StatementPool owner;
    public final Statement delegate;
    public final long threadId;

    public ThreadBoundStatement(StatementPool statementPool, Statement statement) {
        Objects.requireNonNull(statement);
        this.owner = statementPool;
        this.delegate = statement;
        // The thread id is taken here, so the wrapper must be built on the thread that will use
        // it.
        this.threadId = ParentActivityResolver.currentThreadId();
    }

    /**
     * Recycling is tested before the thread, so a recycled pool reports that error even when
     * called from the wrong thread.
     */
    private void checkThreadAfterOperation() {
        if (owner.recycled) {
            CollectionUtils.throwError(21, "Statement is recycled");
            throw null;
        }
        if (threadId != ParentActivityResolver.currentThreadId()) {
            CollectionUtils.throwError(21, "Attempted to use statement on a different thread");
            throw null;
        }
    }

    @Override
    public final void bindBlob(byte[] bArr, int i) {
        // A null array fails before the checks, so it throws a NullPointerException on any thread.
        Objects.requireNonNull(bArr);
        checkThreadAfterOperation();
        delegate.bindBlob(bArr, i);
    }

    @Override
    public final void bindLong(int i, long j) {
        checkThreadAfterOperation();
        delegate.bindLong(i, j);
    }

    @Override
    public final void bindNull(int i) {
        checkThreadAfterOperation();
        delegate.bindNull(i);
    }

    @Override
    public final void bindText(int i, String str) {
        // A null string likewise fails before the checks.
        Objects.requireNonNull(str);
        checkThreadAfterOperation();
        delegate.bindText(i, str);
    }

    @Override
    public final void clearBindings() {
        checkThreadAfterOperation();
        delegate.clearBindings();
    }

    @Override
    public final void close() {
        try {
            // A failed check or any throwable from the delegate's close passes through unchanged,
            // checked ones included.
            checkThreadAfterOperation();
            delegate.close();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public final byte[] getBlob(int i) {
        checkThreadAfterOperation();
        return delegate.getBlob(i);
    }

    @Override
    public final int getColumnCount() {
        checkThreadAfterOperation();
        return delegate.getColumnCount();
    }

    @Override
    public final String getColumnName(int i) {
        checkThreadAfterOperation();
        return delegate.getColumnName(i);
    }

    @Override
    public final long getLong(int i) {
        checkThreadAfterOperation();
        return delegate.getLong(i);
    }

    @Override
    public final String getText(int i) {
        checkThreadAfterOperation();
        return delegate.getText(i);
    }

    @Override
    public final boolean isNull(int i) {
        checkThreadAfterOperation();
        return delegate.isNull(i);
    }

    @Override
    public final void reset() {
        checkThreadAfterOperation();
        delegate.reset();
    }

    @Override
    public final boolean step() {
        checkThreadAfterOperation();
        return delegate.step();
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
