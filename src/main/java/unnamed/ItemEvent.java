package unnamed;

/** An event of StatusViewModel for the main screen. */
public final class ItemEvent {
    public final ItemState state;

    public ItemEvent(ItemState state) {
        this.state = state;
    }
}
