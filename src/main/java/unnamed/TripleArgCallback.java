package unnamed;

public final class TripleArgCallback implements zq0 {
    public final IntTripleHandler handler;
    public final Integer value;

    public TripleArgCallback(IntTripleHandler handler, Integer value) {
        this.handler = handler;
        this.value = value;
    }

    @Override
    public final Object a(Object arg1, Object arg2, Object arg3) {
        Integer first = (Integer) arg1;
        Integer second = (Integer) arg2;
        Integer third = (Integer) arg3;
        // The first argument is cast but not passed on; the stored value takes its place.
        handler.handle(value, second, third);
        return mj2.a;
    }
}
